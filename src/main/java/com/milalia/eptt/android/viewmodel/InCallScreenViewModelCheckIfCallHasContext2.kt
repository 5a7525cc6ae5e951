/*
 * Looks up the message context for the current call and publishes whether in-call messaging is
 * allowed. A group call with a groupId above -1 is looked up by group id, and a non-group call
 * with participants is looked up by their ids; otherwise unreadMessageCxt keeps its old value. The
 * status posted last reads the unread messages for that context, so the lookup has to come first.
 */
package com.milalia.eptt.android.viewmodel

import app.injection.TextHelpers
import app.messaging.model.InCallMessageStatus
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.jcommon.Debugger

internal class InCallScreenViewModelCheckIfCallHasContext2(private val viewModel: InCallScreenViewModel) {
    suspend operator fun invoke() {
        val isInCallSessionActive = viewModel.activeCall?.callSession?.isGroupCall() ?: false
        val currentId = viewModel.groupId
        if (isInCallSessionActive && currentId > -1) {
            viewModel.unreadMessageCxt = (viewModel.messageUseCase as MessageUseCaseImpl).getContextIdForUid(currentId)
            TextHelpers.debugInfoLong(viewModel.unreadMessageCxt, "checkIfCallHasContext : incall contextId for group is ", TAG)
        } else if (!isInCallSessionActive && viewModel.inCallUserIds.isNotEmpty()) {
            viewModel.unreadMessageCxt = (viewModel.messageUseCase as MessageUseCaseImpl).getContextIdForContactIds(viewModel.inCallUserIds)
            TextHelpers.debugInfoLong(viewModel.unreadMessageCxt, "checkIfCallHasContext : incall contextId for part is ", TAG)
        }
        // Messaging must be enabled, and a groupId of -1 or lower skips the group block check, so
        // groupId -1 yields true whenever messaging is enabled.
        val sendInCallMess = viewModel.commonUseCase.isMessagingEnabled() && (currentId <= -1 || viewModel.groupMessagingBlocked.canSendMessageToGroup(currentId))
        Debugger.i(TAG, "canSendInCallMessage sendInCallMess=$sendInCallMess currentGroupId=${viewModel.groupId}")
        viewModel.userIdsLiveData.postValue(sendInCallMess)
        viewModel.groupIdLiveData.postValue(InCallMessageStatus(3, false, false, viewModel.getUnreadMessForCxt()))
    }

    private companion object {
        private const val TAG = "ICVM"
    }
}
