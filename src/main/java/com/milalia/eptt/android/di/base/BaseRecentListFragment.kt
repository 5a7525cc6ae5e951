/*
 * Base fragment that shows a list of recent calls, lets the user play their recorded talk bursts,
 * and handles the list's context menu. onCreateView inflates the binding and onViewCreated builds
 * the adapter, restores the stored selection and starts two observers. recentListLiveData is split
 * into group or individual calls, depending on the activity-scoped CallViewModel, and passed back
 * through setRecentCalls. The result comes out of recentListHistory into the adapter. The selected
 * call's timestamp is kept in default preferences under SELECTED_ITEM_ID, and listener
 * registrations made in onViewCreated are undone in onDestroyView.
 */
package com.milalia.eptt.android.di.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.channellist.adapter.PlaybackController
import app.channellist.adapter.RecentCallAdapter
import app.tunables.UiTunables
import app.binding.RecyclerBinding
import app.dialog.DialogHelper
import app.messaging.model.MessagingEvent
import app.talnedor.helpers.CallHistoryUtil
import app.injection.ServiceBinder
import app.injection.TextHelpers
import logging.LogHelpers
import app.messaging.state.UiMessageReceiver
import app.presenter.RecentCallsListener
import app.presenter.RecentCallsAction
import app.presenter.RecentCallsViewModel
import app.ui.snackbar.PlayBackState
import app.core.CommonUseCase
import app.core.ReceiveCapabilities
import app.util4.AppUtils

import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.BaseCallEntry
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.RecentListUseCaseImpl
import com.milalia.eptt.android.domain.CallPlaybackUseCase
import com.milalia.eptt.android.fragment.RecentsListFragment
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewmodel.CallPlaybackViewModel
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.viewmodel.RecentsListViewModel
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.DndState
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.ListManagementResponse
import com.milalia.eptt.jcommon.Debugger

/**
 * Abstract list screen that acts as both the rows' RecentCallsListener and their
 * PlaybackController, passing itself to RecentCallAdapter; subclasses may override
 * onRecentListUpdated.
 */
abstract class BaseRecentListFragment() : ESChatDaggerFragment(),
    RecentCallsListener, PlaybackController {

    // Helper values
    val recentsViewModel: RecentsListViewModel by viewModels { viewModelFactory }
    /**
     * Activity-scoped, so the same instance is shared with other fragments of the host activity;
     * recentsViewModel above is scoped to this fragment.
     */
    val callViewModel: CallViewModel by activityViewModels { viewModelFactory }
    /**
     * Fragment-scoped, so the repeat check in sendRecentMessage only compares against events this
     * fragment instance stored.
     */
    private val sharedMessagingViewModel: SharedMessagingViewModel by viewModels { viewModelFactory }
    val callPlaybackViewModel: CallPlaybackViewModel by activityViewModels { viewModelFactory }

    @JvmField
    var selectedRecentCall: BaseCallEntry? = null

    /**
     * These lateinit fields must be assigned before onViewCreated runs; reading one that is
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var menuHandler: RecentCallsViewModel
    lateinit var groupListUseCase: GroupListUseCase
    lateinit var contactListUseCase: ContactListUseCase
    lateinit var commonUseCase: CommonUseCase
    lateinit var uiTunables: UiTunables
    lateinit var dialogFactory: DialogHelper
    lateinit var accountDomain: CallPlaybackUseCase
    lateinit var receiveCapabilities: ReceiveCapabilities
    /**
     * Assigned in onCreateView and read in onViewCreated and in the list observer's commit
     * callback.
     */
    lateinit var binding: RecyclerBinding
    /**
     * Created anew in each onViewCreated; onDestroyView and onContextItemSelected read it, so
     * neither may run before a view has been created.
     */
    lateinit var viewAdapter: RecentCallAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recentsViewModel.onStarted()

        Debugger.w("CPBVM", "onStarted")
        // Points the playback use case at the activity-scoped playback view model each time a view
        // is created.
        callPlaybackViewModel.playBackUseCase.playbackViewModel = callPlaybackViewModel

        Debugger.v("BaseRListFrag", "loadSelectedItemState")
        // Restores the selection only when the view model has none (selectedId == -1). The stored
        // value is the call timestamp written by saveSelectedItemId, and -1 comes back when
        // nothing is stored. Without a context the step is skipped.
        context?.let { contextLet ->
            recentsViewModel.let { viewModelLet ->
                if (viewModelLet.selectedId == -1L) {
                    val selectedItemId = AppUtils.getDefaultPreferences(contextLet).getLong("SELECTED_ITEM_ID", -1L)
                    viewModelLet.setSelected(selectedItemId)
                    Debugger.v("BaseRListFrag", "loadSelectedItemState: selected=${viewModelLet.selectedId}")
                }
            }
        }

        val recyclerView = binding.rvRecentList
        viewAdapter = RecentCallAdapter(this,
                uiTunables.showContextMenu,
                contactListUseCase,
                receiveCapabilities,
                )

        // recyclerView performance improvement.
        recyclerView.setHasFixedSize(true)
        // Stable ids must be switched on before the adapter is attached on the line below, because
        // RecyclerView.Adapter throws IllegalStateException once it has observers.
        viewAdapter.setHasStableIds(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        AppUtils.addLinearItemDecoration(recyclerView)
        recyclerView.adapter = viewAdapter
        // Gives the list the keypad focus; getFocusedItemId reports the entry that holds it.
        recyclerView.requestFocus()

        // Both registrations are removed in onDestroyView; otherwise the buffer and the adapter
        // would keep calling a fragment whose view is gone.
        menuHandler.contactListBuffer.register(this)
        viewAdapter.listeners.register(this)
        Debugger.v("BaseRListFrag", "observeRecentList setup")

        // Each update is split by isGroupCall and only one half goes back to the view model. For
        // example, with 5 entries of which 2 are group calls, the 2 group calls are kept when
        // displayIndividualHistory is false and the other 3 when it is true.
        recentsViewModel.recentListLiveData.observe(viewLifecycleOwner) { callEntries ->
            val privateCalls = callEntries.filter { !it.isGroupCall }
            val groupCalls = callEntries.filter { it.isGroupCall }
            if (!callViewModel.displayIndividualHistory) {
                Debugger.i("BaseRListFrag", "recentsViewModel.setRecentCalls unfilteredList")
                recentsViewModel.setRecentCalls(groupCalls)
            } else {
                Debugger.i("BaseRListFrag", "recentsViewModel.setRecentCalls unfilteredList")
                recentsViewModel.setRecentCalls(privateCalls)
            }
        }

        // submitList diffs the new list against the old one and runs the callback once the change
        // is committed, so the scroll to the top and the onRecentListUpdated hook see the new
        // rows.
        recentsViewModel.recentListHistory.observe(viewLifecycleOwner) { recentHistoryCalls ->
            Debugger.i("BaseRListFrag", "recentCallFilteredList.size=${recentHistoryCalls.size}")
            viewAdapter.submitList(recentHistoryCalls) {
                binding.rvRecentList.scrollToPosition(0)
                onRecentListUpdated()
            }
        }
    }

    /**
     * Returns whether the call has recordings and whether playback should start. With no player,
     * hasRecordedTalkBursts is false and both flags are false. Tapping the call that playingCall
     * already holds is treated as a repeat, so it reports false for playback and posts nothing.
     */
    fun onPlayClick(recentCall: BaseCallEntry): PlayBackState {
        val tag = "CPBVM"
        val player = callPlaybackViewModel.playBackUseCase.getPlayer()
        val hasRecordedTalkBursts = player?.player?.hasRecordedTalkBursts(recentCall) ?: false
        TextHelpers.debugInfoBoolean("hasRecordedTalkBursts=", tag, hasRecordedTalkBursts)
        var doCallPlayback = false
        if (hasRecordedTalkBursts) {
            Debugger.i("BaseRListFrag", "onPlayClick hasRecordedTalkBursts")
            // An entry with retries and no participants is swapped for the stored history entry
            // that has the same timestamp. When the service is not bound, that lookup yields null.
            if (recentCall.retryCount > 0 && recentCall.participants == null) {
                // look up the stored history entry for this call
                val actual = if (ServiceBinder.bound) {
                    ServiceBinder.service?.service?.chatManager?.callHistory?.getRecentCall(recentCall.timestamp)
                } else {
                    null
                }
                // Uses BaseCallEntry equality. Because postValue updates playingCall later on the
                // main thread, playingCall.value still holds the old call until then.
                val recentSkip = callPlaybackViewModel.playingCall.value == actual
                doCallPlayback = !recentSkip
                if (!recentSkip) {
                    callViewModel.setRecentSelection(actual)
                    actual?.let { recentValue ->
                        callPlaybackViewModel.playingCall.postValue(recentValue)
                    }
                } else {
                    Debugger.i("BaseRListFrag", "onPlayClick skip entry ${actual?.timestamp}")
                }
            } else {
                val localSkip = callPlaybackViewModel.playingCall.value == recentCall
                doCallPlayback = !localSkip
                if (!localSkip) {
                    callViewModel.setRecentSelection(recentCall)
                    callPlaybackViewModel.playingCall.postValue(recentCall)
                } else {
                    TextHelpers.debugInfoLong(recentCall.timestamp, "onPlayClick skip call ", "BaseRListFrag")
                }
            }
        } else {
            Debugger.i("BaseRListFrag", "onPlayClick no recordings to play")
        }
        return PlayBackState(hasRecordedTalkBursts, doCallPlayback)
    }

    /**
     * Hook run after each committed list update; empty by default.
     */
    open fun onRecentListUpdated() {}

    /** The recents menu and actions view model (injected as menuHandler), as the list rows read it. */
    fun getViewModel(): RecentCallsViewModel = menuHandler

    /** The id of the entry that has the keypad focus (getPosition: -1 on the touch screen). */
    fun getFocusedItemId(): Long = getPosition()

    /**
     * Exactly one of uiReceivers and group must be non-null; when both or neither are given,
     * nothing is sent and the method returns false. A true result means a new messaging event was
     * stored.
     */
    fun sendRecentMessage(uiReceivers: Array<UiMessageReceiver>?, group: GroupList.Entry?): Boolean {
        if (uiReceivers != null && group == null) {
            Debugger.i("BaseRListFrag", "sending an adhoc message")
            val ev = MessagingEvent(MessagingDestination.RECENT_LIST, uiReceivers)
            // In the context of the message list, repeated dispatch to adhoc message is ignored
            // unless receivers are different
            if (sharedMessagingViewModel.destination.value == MessagingDestination.RECENT_LIST) {
                // Receivers are compared by receiver.uid: the lists are the same when they have
                // equal size and each new uid matches exactly one stored uid. For example, a
                // stored [A,B] against a new [B,A] is a repeat and returns false, while [A,C] is
                // sent.
                val same: Boolean = (sharedMessagingViewModel.messagingEvent.value?.data as Array<UiMessageReceiver>?)?.let { destUiReceivers ->
                    (destUiReceivers.size == uiReceivers.size) && uiReceivers.all { newReceiver ->
                        destUiReceivers.filter { it.receiver.uid == newReceiver.receiver.uid }.size == 1
                    }
                } ?: false
                // In other cases, this is a repeat of dispatch to adhoc message
                if (same) {
                    return false
                }
            }
            // Destination is set before the event, and both stay in place for the next repeat
            // check.
            sharedMessagingViewModel.destination.value = MessagingDestination.RECENT_LIST
            sharedMessagingViewModel.messagingEvent.value = ev
            return true
        }
        else if (group != null && uiReceivers == null) {
            Debugger.i("BaseRListFrag", "sending a group message")
            // The result is whatever setMessagingGroup reports.
            return sharedMessagingViewModel.setMessagingGroup(MessagingEvent(MessagingDestination.RECENT_LIST, group))
        }
        return false
    }

    /**
     * A null call clears the field and the CallViewModel selection but leaves the stored
     * SELECTED_ITEM_ID in place.
     */
    fun setSelectedRecentCall(call: BaseCallEntry?) {
        Debugger.v("BaseRListFrag", "selectedRecentCall ${call?.timestamp}")
        selectedRecentCall = call
        call?.let {
            val callTimestamp = it.timestamp
            Debugger.v("BaseRListFrag", "save")
            saveSelectedItemId(callTimestamp)
        }
        callViewModel.setRecentSelection(selectedRecentCall)
    }

    /**
     * commit() writes synchronously on the calling thread and its boolean result is ignored. When
     * the fragment has no context, the value is only logged and not stored.
     */
    fun saveSelectedItemId(timeStamp: Long) {
        context?.let {
            Debugger.v("BaseRListFrag", "write to pref $timeStamp")
            AppUtils.getDefaultPreferences(it)
                    .edit()
                    .putLong("SELECTED_ITEM_ID", timeStamp)
                    .commit()
        } ?: Debugger.w("BaseRListFrag", "unable to write to pref v=$timeStamp")
    }

    /**
     * The list's delete item: the selected entry goes through the same confirmed delete as the
     * context menu's delete (RecentCallsAction kind 0). Nothing happens without a selection.
     */
    override fun onMultiDeleteCallEntries(entry: BaseCallEntry?) {
        if (entry == null) return
        RecentCallsAction(menuHandler, 0).invoke(this)
    }

    /**
     * Android offers context item selections to each fragment in turn. Returning false, when the
     * adapter has no selected entry or the item belongs to another menu group, lets another
     * handler take the item.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val selectedCall = viewAdapter.selectedEntry ?: return false
        // only items of the recent list's context menu group are handled here
        if (item.groupId != 4) {
            return false
        }
        Debugger.i("BaseRListFrag","context menu selected in dpad recent fragment")
        // Inside with(menuHandler), unqualified names such as contactListBuffer, selectedCallEntry
        // and selectedContact, and this, refer to menuHandler. Only the play item uses the
        // adapter's selectedCall.
        with(menuHandler) {
            // Ids not listed below, including the else branch, still return true, so every group 4
            // item counts as handled.
            return when (item.itemId) {

                R.id.recent_call_cm_play -> {
                    // Holds the buffer's monitor while calling each registered listener directly
                    // with the adapter's selected entry.
                    synchronized(contactListBuffer) {
                        contactListBuffer.elements.forEach { obs -> obs.onCallEntrySelected(selectedCall) }
                    }
                    true
                }
                R.id.recent_call_cm_delete -> {
                    // Same confirmed delete (kind 0) as onMultiDeleteCallEntries, but dispatched
                    // to each registered listener.
                    contactListBuffer.dispatch(RecentCallsAction(this, 0))
                    true
                }
                R.id.recent_call_cm_block -> {
                    selectedCallEntry?.let { callEntry ->
                        groupListBuffer.dispatch { listener -> (listener as RecentsListFragment).onBlockCallEntry(callEntry) }
                    }
                    true
                }
                R.id.item_delete -> {
                    // This class's handler returns at once when selectedCallEntry is null.
                    contactListBuffer.dispatch { listener -> listener.onMultiDeleteCallEntries(selectedCallEntry) }
                    true
                }
                R.id.recent_call_cm_dnd_dialog -> {
                    selectedCallEntry?.let { callEntry ->
                        when (CallHistoryUtil.isOutgoingCall(callEntry)) {
                            true -> dialogUseCase.groupListUseCase.getGroupEntryByGid(callEntry.groupId)?.let { groupEntry ->
                                dialogUseCase.showGroupBlockDialog(groupEntry, true)
                            }
                            false -> dialogUseCase.contactListUseCase.getContactEntry(CallHistoryUtil.getRemoteUserId(callEntry))?.let { contactEntry ->
                                dialogUseCase.showContactBlockDialog(contactEntry, true)
                            }
                        }
                    }
                    true
                }
                R.id.recent_call_cm_dnd -> {
                    selectedCallEntry?.let { callEntry ->
                        when (CallHistoryUtil.isOutgoingCall(callEntry)) {
                            true -> {
                                // The cast needs the lookup to find the group. DND is cleared only
                                // when the service is bound and DND is currently on for that
                                // group.
                                val groupEntry = groupSelectionUseCase.getGroupEntryByGid(callEntry.groupId) as GroupList.Entry
                                if (ServiceBinder.bound) {
                                    ServiceBinder.service?.service?.chatManager?.let {
                                        if (it.dndEnabled(groupEntry.id, groupEntry.name)) {
                                            it.setDndState(DndState(groupEntry, false))
                                        }
                                    }
                                }
                            }
                            // For calls that are not outgoing, the contact found for the remote
                            // user id is handed to the static setDndState; the cast needs that
                            // contact to exist.
                            false -> ContactListUseCase.setDndState(contactListUseCase.getContactEntry(CallHistoryUtil.getRemoteUserId(callEntry)) as ContactList.Entry)
                        }
                    }
                    true
                }
                R.id.context_message -> {
                    // The call's participants (or its group) go to the list, which opens the
                    // compose screen for them (RecentCallsAction's other kind).
                    contactListBuffer.dispatch(RecentCallsAction(this, 1))
                    true
                }
                R.id.call_manager_set_default_callee -> {
                    Debugger.i("RMH", "set default callee handled")
                    selectedCallEntry?.let { callEntry ->
                        when (CallHistoryUtil.isOutgoingCall(callEntry)) {
                            true -> {
                                LogHelpers.infoWithInt(callEntry.groupId, "set default callee group id=", "RMH")
                                synchronized(groupListBuffer) {
                                    groupListBuffer.elements.forEach { listener ->
                                        (listener as RecentsListFragment).setDefaultCalleeContact(callEntry.groupId)
                                    }
                                }
                            }
                            false -> {
                                if (CallHistoryUtil.isIncomingCall(callEntry)) {
                                    LogHelpers.infoWithInt(CallHistoryUtil.getRemoteUserId(callEntry), "set default callee contact id=", "RMH")
                                    synchronized(groupListBuffer) {
                                        groupListBuffer.elements.forEach { listener ->
                                            (listener as RecentsListFragment).setDefaultCalleeContact(CallHistoryUtil.getRemoteUserId(callEntry))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    true
                }
                R.id.call_manager_null_default_callee -> {
                    synchronized(groupListBuffer) {
                        // Each listener clears the default callee through its own
                        // recentsViewModel.
                        groupListBuffer.elements.forEach { listener ->
                            val fragment: BaseRecentListFragment = listener as RecentsListFragment
                            Debugger.i("RLF", "listener setDefaultCalleeNull")
                            fragment.recentsViewModel.defaultCalleeUseCase.setDefaultCallee(null)
                        }
                    }
                    true
                }
                R.id.call_manager_create_contact -> {
                    selectedCallEntry?.let { callEntry ->
                        CallHistoryUtil.getRemoteParticipant(callEntry)?.let { remoteParticipant ->
                            val contact = ContactList.Entry().apply {
                                id = remoteParticipant.userId
                                username = remoteParticipant.username
                            }
                            if (ServiceBinder.bound) {
                                ServiceBinder.service?.service?.chatManager?.listManagement?.let { listManagement ->
                                    val lmEntry = ListManagementResponse.LmEntry().apply {
                                        id = contact.id
                                        name = contact.username
                                    }
                                    listManagement.addEntry(lmEntry)
                                }
                            }
                            // ScreenConfigLambda kind 6: the list screen shows the adding-contact toast.
                            groupListBuffer.dispatch(app.dispatch.ScreenConfigLambda(6))
                        }
                    }
                    true
                }
                R.id.call_manager_call_new_number -> {
                    selectedCallEntry?.let { callEntry ->
                        CallHistoryUtil.getRemoteParticipant(callEntry)?.let { remoteParticipant ->
                            val contact = contactListUseCase.getContactEntry(remoteParticipant.userId)
                                    ?: ContactList.Entry().apply {
                                        id = remoteParticipant.userId
                                        username = remoteParticipant.username
                                    }
                            app.core.CallManagerUseCase.originateContactCall(contact)
                        }
                    }
                    true
                }
                R.id.call_manager_set_dtmf -> {
                    // Reads menuHandler's selected contact, not the call entry, and dispatches
                    // only when that contact has a phone number.
                    selectedContact?.let { contact ->
                        contact.phoneNumber?.let {
                            // ActionDispatcher kind 20: a voice call to the contact's number (CallLauncher).
                            contactListBuffer.dispatch(app.dpad.ActionDispatcher(20, contact))
                        }
                    }
                    true
                }
                else -> true
            }
        }
    }

    /**
     * Builds the binding with the fragment's own layoutInflater. attachToParent is false because
     * the fragment manager adds the returned root to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Removes both registrations made in onViewCreated; viewAdapter must already exist here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        menuHandler.contactListBuffer.unregister(this)
        viewAdapter.listeners.unregister(this)
    }
}
