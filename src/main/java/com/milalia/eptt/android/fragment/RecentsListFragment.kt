/*
 * Shows the recent calls list and turns row, participant and menu actions into base-class helpers
 * and recents view model calls. It opens the playback or compose pane on the right through
 * OrientationManager. Once the view exists, it registers with the group list buffer. It reloads
 * the recents whenever the activity's busy flag reports false, and on each display-name event
 * while started. onDestroyView undoes the registration and cancels the display-name job. Each
 * resume sets the tab title, may switch the view state to the recents list and reloads the
 * recents. The delete-all item is visible only while the loaded list has entries.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.BaseCallEntry
import com.milalia.eptt.android.di.base.BaseRecentListFragment
import com.milalia.eptt.android.domain.DisplayNameUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.PttActivityViewModel
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.launch
import app.messaging.state.UiMessageReceiver
import app.presenter.ListFragmentListener
import app.di.actions.ViewStateProvider
import app.viewstate.ComposeViewState
import app.viewstate.PlaybackViewState
import app.viewstate.RecentsListViewState
import app.viewstate.ViewStateController
import javax.inject.Inject

class RecentsListFragment : BaseRecentListFragment(), ListFragmentListener,
    ViewStateProvider {

    @Inject
    lateinit var displayNameUseCase: DisplayNameUseCase

    @Inject
    lateinit var viewStateManager: ViewStateController

    @Inject
    lateinit var tabTitleUseCase: TabTitleUseCase

    @Inject
    lateinit var googleMapUseCase: MapContextUpdater

    @Inject
    lateinit var googleMapRepository: MapNavigationUseCase

    @Inject
    lateinit var orientationManager: OrientationManager

    /**
     * Shared with the activity through activityViewModels, so isBusy reflects the activity-wide
     * state rather than this fragment's.
     */
    private val pttViewModel: PttActivityViewModel by activityViewModels { viewModelFactory }

    /** The map tab navigation (= googleMapRepository): a recent call shown on the map opens the map tab first. */
    val mapNavUsc: MapNavigationUseCase get() = googleMapRepository

    /** What the map shows (= googleMapUseCase): the recent call's group or its participants. */
    val mapContactUseCase: MapContextUpdater get() = googleMapUseCase

    /** The base's dialog factory, called with named arguments (NamedDialogs). */
    internal val dialogHelper get() = NamedDialogs(dialogFactory)

    /**
     * Returns the singleton that the menu and PTT checks below compare against by identity.
     */
    override fun getViewState(): ViewState =
        RecentsListViewState.INSTANCE

    /**
     * The base's onPlayClick decides the outcome; the playback pane opens only when
     * showPlayBackScreen is true, with playBackChanged passed through as the third argument.
     */
    override fun onCallEntrySelected(recentCall: BaseCallEntry) {
        val playState = onPlayClick(recentCall = recentCall)
        Debugger.i(
            "RLF",
            "onPlayClick onPlayClick playState =${playState.showPlayBackScreen} playBackChanged = ${playState.playBackChanged}"
        )
        if (playState.showPlayBackScreen) {
            orientationManager.showRightFragment(PlaybackViewState.INSTANCE, true, playState.playBackChanged)
        }
    }

    /**
     * Always -1 and seekTo does nothing: this list keeps no playback position of its own.
     */
    override fun getPosition(): Long = -1

    override fun seekTo(position: Long) {}

    override fun onParticipantsUpdated(
        activeRecipient: Array<UiMessageReceiver>?,
        contactEntry: GroupList.Entry?,
    ) {
        // Unlike a play click, the compose pane is always opened here; only the flag returned by
        // sendRecentMessage varies.
        val flag = sendRecentMessage(
            uiReceivers = activeRecipient,
            group = contactEntry
        )
        orientationManager.showRightFragment(
            ComposeViewState.INSTANCE,
            true,
            flag
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.v(GROUP, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Signals the view model before the observers below start calling refresh().
        recentsViewModel.onStarted()

        // Paired with unregister in onDestroyView so the buffer does not keep a destroyed view's
        // fragment.
        menuHandler.groupListBuffer.register(this)

        Debugger.v(GROUP, "observeOffTabNavigation")
        // Emissions of true are ignored and each false emission reloads the list, e.g. a true then
        // false sequence causes exactly one refresh.
        pttViewModel.isBusy.observe(viewLifecycleOwner, Observer { isBusy ->
            if (isBusy) {
                return@Observer
            }
            refresh()
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled on stop and
            // restarts from a new collect at the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                displayNameUseCase.eventFlow.collect {
                    refresh()
                }
            }
        }
    }

    /** Off-tab navigation reached this screen (ActionDispatcher kind 9): as the base's kind 22. */
    fun onOffTabNavigation() {
        updatePttButtonDisplay()
    }

    /** Loads the recent calls again (after a busy period or a display name change). */
    private fun refresh() {
        recentsViewModel.refreshRecents()
    }

    /**
     * Tries a contact first; only when no contact has this id is it looked up as a group id, and
     * if neither matches setDefaultCallee receives null.
     */
    fun setDefaultCalleeContact(contactId: Int) {
        Debugger.i(GROUP, "listener setDefaultCalleeContact contactId=$contactId")
        val viewModel = recentsViewModel
        val entry = viewModel.contactsUseCase.getContact(contactId)
        Debugger.i(
            "RLVM",
            "setDefaultCalleeContact entryContact.id=${entry?.id ?: -1}  contactId=$contactId"
        )
        // A group call's row passes its group's id (the menu handler's branch for a group call),
        // which names no contact: the group is the callee.
        val group = if (entry == null) menuHandler.groupSelectionUseCase.getGroupEntryByGid(contactId) else null
        if (group != null) {
            viewModel.defaultCalleeUseCase.setDefaultCallee(group)
            return
        }
        viewModel.defaultCalleeUseCase.setDefaultCallee(entry)
    }

    /**
     * The recents menu's block item: toggles the block on what the call came from, its group for a
     * group call and the remote contact otherwise (the in-call screen toggles a group the same way).
     */
    fun onBlockCallEntry(callEntry: BaseCallEntry) {
        // A non-adhoc entry resolves through its groupId; an adhoc entry resolves to its remote
        // participant's contact entry, or null when there is none.
        val entry: com.milalia.eptt.core.common.List.Entry? = if (!app.talnedor.helpers.CallHistoryUtil.isAdhocCall(callEntry)) {
            menuHandler.groupSelectionUseCase.getGroupEntryByGid(callEntry.groupId)
        } else {
            app.talnedor.helpers.CallHistoryUtil.getRemoteParticipant(callEntry)
                ?.let { contactListUseCase.getContactEntry(it.userId) }
        }
        // Sets the DND state to the opposite of the entry's current blocked flag; nothing happens
        // when no entry was found.
        if (entry != null) app.core.CommonUseCase.setDndState(entry, !entry.blocked)
    }

    fun updatePttButtonDisplay() {
        // Both values come from the current originating call; isPttPressable is only logged.
        val isPttPressable = callViewModel.currentOriginateCall().isPttPressable()
        val canStartCall = callViewModel.currentOriginateCall().canStartCall()
        val viewState = RecentsListViewState.INSTANCE
        Debugger.i(
            GROUP,
            "updatePttButtonDisplay isPttPressable=$isPttPressable canStartCall=$canStartCall viewState=${viewState.getName()}",
        )
        // The view state changes to the recents list only when a call can start and the controller
        // is not locked.
        if (canStartCall) {
            if (!viewStateManager.isViewLocked) {
                viewStateManager.changeViewState(viewState)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Debugger.v(GROUP, "onCreateOptionsMenu")
        if (!isVisible) return
        // Inflated only while visible, so a hidden instance contributes no right-side items.
        inflater.inflate(R.menu.menu_call_fragment_right, menu)
    }

    override fun onDestroyView() {
        menuHandler.groupListBuffer.unregister(this)
        // Cancels the display-name job and clears the reference before super tears the view down.
        displayNameUseCase.job?.cancel()
        displayNameUseCase.job = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.delete_all -> {
            // Cancel does nothing. Delete launches deleteAllRecents on the fragment's
            // lifecycleScope, so it is tied to the fragment rather than to the view.
            dialogHelper.showThreeButtonDialog(
                title = getString(R.string.delete_messages_dialog_title),
                message = getString(R.string.delete_all_recents),
                negativeText = getString(R.string.cancel),
                negativeOnClick = {
                },
                positiveText = getString(R.string.delete),
                positiveOnClick = {
                    lifecycleScope.launch {
                        recentsViewModel.deleteAllRecents()
                    }
                },
                dialogId = "TAG_DELETE_RECENTS_ALL"
            )
            true
        }

        else -> false
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        val visible = isVisible
        Debugger.i(
            GROUP,
            "onPrepareOptionsMenu isVisible=$visible isCurrentViewState=${viewStateManager.currentState.getName()}"
        )

        // True when visible, or when attached and the call view model's state is the recents list,
        // or when the right-side strategy shows the recents list; e.g. a hidden fragment whose
        // right pane is the recents list still updates the item.
        val shouldShowDeleteButton =
            isVisible || (
                activity != null && isInMeRecentsListState()
                ) || isOrientationInRecentsListMode()

        // When false the delete item is left as it was.
        if (!shouldShowDeleteButton) return

        val deleteIcon = menu.findItem(R.id.delete_all)
        // Visible only for a non-null, non-empty list; a null value before the first load hides
        // it.
        deleteIcon?.isVisible = recentsViewModel.recentsLiveData
            .value?.isNotEmpty() == true
    }

    /**
     * Checks if the orientation strategy shows the recents list on the right side.
     */
    private fun isOrientationInRecentsListMode(): Boolean = orientationManager.currentStrategy
        .getRightViewState() == RecentsListViewState.INSTANCE

    /**
     * Checks if the PTT view model's current view state is the recents list.
     */
    private fun isInMeRecentsListState() = callViewModel.currentViewState
        .value == RecentsListViewState.INSTANCE

    override fun onResume() {
        Debugger.v(GROUP, "onResume")
        super.onResume()
        setHasOptionsMenu(true)
        tabTitleUseCase.updateTabTitle(getString(R.string.tab_recents))
        // Re-evaluates the PTT state on each return before reloading the recents.
        updatePttButtonDisplay()
        recentsViewModel.refreshRecents()
    }

    companion object {
        private const val GROUP = "RLF"
    }
}
