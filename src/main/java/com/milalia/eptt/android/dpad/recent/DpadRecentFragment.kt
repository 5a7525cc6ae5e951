/*
 * Drives the recent-call list on D-pad devices by keeping the adapter's scroll position and
 * selection in step with the focused id in ContactFocusState, where that id is an entry's
 * timestamp rather than a list index. Recent-list updates from the view model, adapter dataset
 * changes, drawer close and resume each scroll back to that id, and some of them also reselect it.
 * Key events from DpadDevice and toolbar command events are collected only while the view is
 * STARTED, each through its own collector. onDestroyView removes the listener, observers and job
 * that onViewCreated set up and unregisters a RecentList action group.
 */
package com.milalia.eptt.android.dpad.recent

import actions.ActionGroup
import actions.ActionGroupBuilder
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch.SoftKeyManager
import app.dpad.recent.DpadRecentKeyCollector
import actions.ScreenActionController
import dpad.channels.callbacks.FragmentObserverCallback
import app.focus.ContactFocusState
import com.milalia.eptt.android.common.BaseCallEntry
import com.milalia.eptt.android.di.base.BaseRecentListFragment
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.DpadUiUtilKt.focusFirstAfterDrawerClose
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.messaging.state.UiMessageReceiver
import app.helpers.AppHelpers.applyDefaultSoftKeys
import util.Utils.isSonimOrKyocera

/**
 * Manages the recently called list on D-pad devices.
 */
class DpadRecentFragment : BaseRecentListFragment() {

    @Inject
    internal lateinit var dpadSoftKeyMng: SoftKeyManager

    @Inject
    internal lateinit var navigation: ESChatNavigation

    @Inject
    internal lateinit var dpadDevice: DpadDevice

    @Inject
    internal lateinit var screenActions: ScreenActionController

    @Inject
    lateinit var toolbarController: ESChatToolbarController

    @Inject
    lateinit var listFocusUseCase: ContactFocusState

    /**
     * seekTo clears this on the first focus change it sees while it is set, whatever the current
     * screen, so exactly one selection is skipped.
     */
    @JvmField var ignoreFocusChange = false    // Skips selecting on the next focus change

    /**
     * Kept so onDestroyView can unregister the same observer instance; it is null before
     * onViewCreated and after onDestroyView.
     */
    private var datasetObserver: FragmentObserverCallback? = null
    /**
     * Holds the Job from focusFirstAfterDrawerClose so onDestroyView can cancel it.
     */
    private var focusJob: Job? = null

    /**
     * When true, the next recent-list update scrolls to the focused entry once and then clears the
     * flag.
     */
    private var pendingFocusSync = false

    /**
     * Reads through to the injected listFocusUseCase on every access, so both names share one
     * focusedId.
     */
    private val listFocusState: ContactFocusState get() = listFocusUseCase

    @Suppress("CognitiveComplexMethod", "LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debugger.i("DRF", "onViewCreated")
        Debugger.v("DRF", "observeRecentList")
        // The observer is tied to the view lifecycle, and the pending scroll runs only after the
        // new list has been handed to makeRecentEntries.
        recentsViewModel.recentListHistory.observe(
            viewLifecycleOwner,
            Observer {
                Debugger.i(
                    "DRF",
                    ";; recent list updated, updating dataset: count=${it.size} ff=${callViewModel.displayIndividualHistory}",
                )
                makeRecentEntries(it)
                if (pendingFocusSync) {
                    pendingFocusSync = false
                    scrollToFocusedEntry()
                }
            },
        )

        Debugger.v("DRF", "setupView")
        focusJob = focusFirstAfterDrawerClose(this, toolbarController) {
            scrollToFocusedEntry()
        }
        updateSoftKeyState()

        Debugger.v("DRF", "observeScreenActionEvents")
        // repeatOnLifecycle cancels the collection when the view stops and starts it again on the
        // next start, so toolbar commands are handled only while the view is STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolbarController.commandEvents.collect { event ->
                    processScreenActionEvent(event)
                }
            }
        }

        Debugger.v("DRF", "setupDatasetObserver")
        // After every adapter dataset change, this scrolls to the focused timestamp, reselects it,
        // and adds the fragment to the adapter's listeners.
        datasetObserver = FragmentObserverCallback {
            Debugger.i("DLV", "FragmentObserverCallback updated: count=${it?.size ?: -1}")
            scrollToFocusedEntry()
            selectRecentCall(listFocusState.focusedId)
            viewAdapter.listeners.add(this@DpadRecentFragment)
        }
            .also { viewAdapter.registerAdapterDataObserver(it) }

        // onDestroyView clears this by passing null.
        setKyoceraSoftKeyListener(
            this,
            KyoceraSoftKeyManager.INSTANCE,
        )
        kyoceraMenuSoftKey(this, ::answerKeyCode)

        // process keycodes
        Debugger.v("DRF", "setup processKeyCode")
        // A new DpadRecentKeyCollector is created each time the view reaches STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dpadDevice.keyEvents.collect(DpadRecentKeyCollector(this@DpadRecentFragment))
            }
        }
    }

    override fun onParticipantsUpdated(
        participants: Array<UiMessageReceiver>?,
        sgcEntry: GroupList.Entry?,
    ) {
        Debugger.v("DRF", "sendMessage ${participants?.size} ${sgcEntry?.id}")
        // The message is sent before navigating to Compose.
        sendRecentMessage(participants, sgcEntry)
        navigation.navigateTo(ESChatScreen.Compose)
    }

    override fun onCallEntrySelected(recentCall: BaseCallEntry) {
        Debugger.v("DRF", "onPlayClick ${recentCall.timestamp}")
        // The playback screen opens when the selection changes the playing call (PlayBackState's
        // playBackChanged). The list selects its stored entry again each time its view comes back
        // (setListData): that is the playing call, so Back, or the playback's delete, which goes to
        // this list (before the reloaded list drops the deleted call), does not reopen the playback.
        if (onPlayClick(recentCall).playBackChanged) {
            navigation.navigateTo(ESChatScreen.Playback)
        }
    }

    /**
     * Returns the focused entry's timestamp, not an adapter index.
     */
    override fun getPosition(): Long {
        return listFocusState.focusedId
    }

    /**
     * Scrolls to and selects the focused entry once the list adapter is ready.
     */
    override fun onRecentListUpdated() {
        Debugger.v("DRF", "onListAdapter")
        scrollToFocusedEntry()
        selectRecentCall(listFocusState.focusedId)
    }

    /** Set by each new recent list (DpadRecentFunction1 kind 0); the EmptyRecentList action shows while true. */
    @JvmField
    var hasRecentItems = false

    /**
     * A new recent list: the EmptyRecentList action is registered while the list has entries (and
     * unregistered when it is empty), and the first entry is focused when none is (DpadRecentFunction1 kind 0).
     */
    private fun makeRecentEntries(list: List<*>) {
        app.dpad.recent.DpadRecentFunction1(this, 0).invoke(list)
    }

    /**
     * The menu soft key answers as the call key: DpadRecentKeyCollector's KEYCODE_CALL branch
     * (a circuit-switched call to the recent call's contact, or the toast when it has no number).
     */
    private fun answerKeyCode() {
        // emit is a suspend call, so it runs in a coroutine in the view's lifecycle scope; the
        // synthetic event carries the fragment's current view.
        viewLifecycleOwner.lifecycleScope.launch {
            DpadRecentKeyCollector(this@DpadRecentFragment)
                .emit(input.KeyEventData(view, android.view.KeyEvent.KEYCODE_CALL, null))
        }
    }

    /** A toolbar command: EmptyRecentList asks to delete all recents (app.dispatch.ActionDispatcher kind 15). */
    private suspend fun processScreenActionEvent(event: com.milalia.eptt.android.navigation.ScreenAction) {
        app.dispatch.ActionDispatcher(15, this).emit(event)
    }

    /**
     * Maps the focused timestamp to its adapter index through indexOfId and scrolls there without
     * changing the selection.
     */
    fun scrollToFocusedEntry() {
        val id = listFocusState.focusedId
        Debugger.v("DRF", "scrollToFocusedEntry focus=$id,pos=${viewAdapter.indexOfId(id)}")
        binding.recyclerView.scrollToPosition(viewAdapter.indexOfId(listFocusState.focusedId))
    }

    /**
     * position is a timestamp; if the adapter's selected entry already has it, the method returns
     * early and toggleSelection is not called again.
     */
    private fun selectRecentCall(position: Long) {
        Debugger.v("DRF", "selectRecentCall $position")
        viewAdapter.selectedEntry?.let { cur ->
            if (cur.timestamp == position) {
                return
            }
        }

        // This runs as a coroutine posted to Main in the fragment's own lifecycleScope, so it
        // happens after this call returns; focusedId is stored before the lookup, so it keeps the
        // new timestamp even when no entry matches.
        lifecycleScope.launch(Dispatchers.Main) {
            listFocusState.focusedId = position
            Debugger.i("RLV", "select $position")
            viewAdapter.entries.firstOrNull { it.entry.timestamp == position }?.let {
                Debugger.i("RLV", "select: found call")
                val pos = viewAdapter.indexOfId(position)
                // For example, with entries stamped 300 and 500, selecting 500 finds the entry at
                // index 1 and toggles it, while selecting 400 only sets focusedId to 400.
                if (pos > -1) {
                    Debugger.i("RLV", "select: found position")
                    viewAdapter.toggleSelection(it, pos)
                }
            }
        }
    }

    private fun updateSoftKeyState() {
        // Default soft keys are applied only on Sonim or Kyocera devices; activityWindow is null
        // when the fragment has no activity.
        if (isSonimOrKyocera()) {
            Debugger.v("DRF", "setSoftKeyState")
            val activityWindow: Window? = activity?.window
            applyDefaultSoftKeys(dpadSoftKeyMng, activityWindow)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Debugger.v("DRF", "onDestroyView")
        Debugger.v("DRF", "cleanUpFragmentResources")
        setKyoceraSoftKeyListener(this, null)

        // The fragment is removed from the adapter's listeners, and the dataset observer is
        // unregistered so later adapter changes cannot call back into the destroyed view.
        viewAdapter.listeners.remove(this)
        datasetObserver?.let { viewAdapter.unregisterAdapterDataObserver(it) }
        datasetObserver = null

        focusJob?.cancel()
        focusJob = null

        recentsViewModel.recentListHistory.removeObservers(viewLifecycleOwner)
        binding.unbind()

        // Builds an ActionGroup with the RecentList screen id and a single logging action, then
        // passes it to unregister.
        screenActions.unregister(
            ActionGroupBuilder().run {
                screenId = ESChatScreen.RecentList.id
                Debugger.v("DRF", "screenId=$screenId")

                action {
                    Debugger.i("DRF", "health check processed")
                }
                ActionGroup(actions, screenId)
            },
        )
    }

    override fun seekTo(position: Long) {
        Debugger.v("DRF", "onFocusChanged $position")
        // A focus change selects only while the RecentList screen is current and the skip flag is
        // clear; when the flag is set, the change is dropped and the flag is reset.
        if (navigation.currentScreen == ESChatScreen.RecentList && !ignoreFocusChange) {
            selectRecentCall(position)
        } else if (ignoreFocusChange) {
            ignoreFocusChange = false
        }
    }

    /**
     * Repeats the scroll and soft-key setup from onViewCreated each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        Debugger.i("DRF", "onResume")
        scrollToFocusedEntry()
        updateSoftKeyState()
    }
}
