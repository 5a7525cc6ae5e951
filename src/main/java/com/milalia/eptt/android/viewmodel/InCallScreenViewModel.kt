package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import app.core.StateProbe
import app.dispatch.Dispatcher
import app.messaging.model.InCallMessageStatus
import app.messaging.state.GroupMessagePolicy
import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.core.common.Participant
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tasks.Task
import ui.menu.InCallNavigator

/**
 * The in-call screen's view model: the call on screen, its group or participants, and whether an
 * in-call message can be sent and is waiting unread (the helpers in InCallScreenViewModel*.kt).
 */
class InCallScreenViewModel(
    @JvmField val conversationThreadUseCase: ConversationThreadUseCase,
    @JvmField val messageUseCase: StateProbe,
    @JvmField val commonUseCase: CommonUseCase,
    @JvmField val callManagerUseCase: CallManagerUseCase,
    @JvmField val channelListUseCase: ChannelListUseCase,
    @JvmField val inCallNavigator: InCallNavigator,
    @JvmField val messageManagerEventListener: MessageManagerEventListener,
    @JvmField val dispatcher: Dispatcher,
    @JvmField val appScope: CoroutineScope,
    @JvmField val groupMessagingBlocked: GroupMessagePolicy
) : ViewModel() {

    /** Group id of the call on screen, -1 for a call without a group. */
    @JvmField
    var groupId: Int = -1

    /** User ids of the participants of a call without a group. */
    @JvmField
    val inCallUserIds = ArrayList<Int>()

    /** Message context of the call, -1 while none is known. */
    var unreadMessageCxt: Long = -1L

    /** Whether an in-call message can be sent for the call on screen. */
    @JvmField
    val userIdsLiveData = MutableLiveData<Boolean>()

    /** New, read and unread message state of the call's message context. */
    @JvmField
    val groupIdLiveData = MutableLiveData<InCallMessageStatus>()

    private var unreadMessage = false
    private var messageJob: Job? = null

    /** The call on screen; setting it looks its message context up. */
    var activeCall: ActiveCall? = null
        set(call) {
            field = call
            groupId = call?.getGroupEntry()?.id ?: -1
            inCallUserIds.clear()
            if (call != null && groupId == -1) {
                call.getParticipants()?.forEach { inCallUserIds.add(it.userId) }
            }
            Debugger.i(TAG, "setActiveCall groupId=$groupId users=${inCallUserIds.size}")
            appScope.launch(dispatcher.main) { InCallScreenViewModelSetActiveCall1(this@InCallScreenViewModel)() }
        }

    /** The participants of the call on screen. */
    val adhocParticipants: List<Participant>
        get() = activeCall?.getParticipants()?.filterNotNull() ?: emptyList()

    fun getUnreadMessForCxt(): Boolean = unreadMessage

    /** Keeps the unread state of the call's messages from a message status. */
    fun setCallMessageBoxVisibility(status: InCallMessageStatus) {
        unreadMessage = status.newMessage || (status.prevUnreadMess && !status.messageRead)
        Debugger.i(TAG, "setCallMessageBoxVisibility status=$status unread=$unreadMessage")
    }

    /** Follows message events for the call ([enable] true) or stops following them. */
    fun setUpMessageListeners(enable: Boolean) {
        messageJob?.cancel()
        messageJob = if (enable) {
            appScope.launch(dispatcher.main) { InCallScreenViewModelSetUpMessageListeners1(this@InCallScreenViewModel)() }
        } else null
    }

    /**
     * Ends the call on screen with [reason], and the in-call navigator (the one the view model is
     * given) takes the pager back from the in-call screen (the recents list in its slot again).
     */
    fun endCall(reason: Int) {
        Debugger.i(TAG, "endCall reason=$reason")
        // The core's call is ended on the core's own queue, as its other requests are (e.g.
        // CallManagerUseCase.originateGroupCall's SelectGroupAction). Ended from here, on the main
        // thread, the end raced the queue's thread: that one took the server's cancel
        // acknowledgement while the call was still leaving Trying ("unexpected onCancelAck"), and
        // the Cancel state then waited for it and resent the cancel.
        activeCall?.callSession?.let { session ->
            session.taskQueue.execute(object : Task() {
                override fun run() = session.endCall(reason, false, true)
            })
        }
        inCallNavigator.endCall()
    }

    /** Ends the group call and turns its do-not-disturb setting over. */
    fun blockCall() {
        val entry = activeCall?.getGroupEntry()
        Debugger.i(TAG, " blockGroupCall : blocking group in call.")
        endCall(10)
        if (entry != null) {
            CommonUseCase.setDndState(entry, !entry.blocked)
        }
    }

    override fun onCleared() {
        messageJob?.cancel()
        super.onCleared()
    }

    private companion object {
        private const val TAG = "ICVM"
    }
}
