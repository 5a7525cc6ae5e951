/*
 * Starts a call from an entry picked in the recents list, using call-history helpers to tell
 * incoming from outgoing entries and the group list to check whether an outgoing group entry may
 * be initiated. With a recent selected, originateCallToSelectedEntries first makes the entry's
 * channel the tx channel for non-incoming entries when capability 23 is present, then asks the
 * bound chat service's call manager to originate the recent call. With nothing selected it falls
 * back to a tx call under capability 23, else to the default callee. canStartCall refuses while a
 * call is active.
 */
package app.call.originate;

import app.contacts.ChannelItem2;
import app.talnedor.helpers.CallHistoryUtil;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import util.Utils;

import app.util.StringUtils;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Handles the logic for starting a call from the recents menu.
 */
public final class RecentCallOriginator extends CallOriginator {

    public final GroupListUseCase groups;

    public BaseCallEntry selectedRecent;

    public RecentCallOriginator(@NotNull GroupListUseCase groups) {
        this.groups = groups;
    }

    /**
     * Can the user start a call?
     */
    @Override
    public boolean canStartCall() {
        Debugger.i("OCR", "canStartCall selectedRecent=" + selectedRecent);
        if (isCallActive()) return false;

        BaseCallEntry recent = selectedRecent;
        // A selected recent is callable when canOriginateNewCall allows it, given whether the
        // entry was incoming, or when the feature flag is on and the classic-mode match check is
        // not TRUE; a null result from that check counts as no match.
        if (recent != null &&
                (canOriginateNewCall(recent != null && CallHistoryUtil.isIncomingCall(recent)) ||
                        ( Utils.isFeatureEnabled() && !Objects.equals(CallHistoryUtil.matchesCurrentCallClassicMode(recent), Boolean.TRUE)))) {
            return true;
        }

        return super.canStartCall();
    }

    @Override
    public boolean isPttPressable() {

        boolean isDefaultCalleeSet = super.isPttPressable();

        BaseCallEntry fSelectedRecent = selectedRecent;
        boolean isCallableGroupEntry = false;
        // Only outgoing entries reach this test; one that is also incoming counts as initiable,
        // otherwise the canInitiate flag of the entry's group decides.
        if (fSelectedRecent != null && CallHistoryUtil.isOutgoingCall(fSelectedRecent)) {
            Boolean canInitiate;
            if (CallHistoryUtil.isIncomingCall(fSelectedRecent)) {
                canInitiate = Boolean.TRUE;
            } else {
                GroupList.Entry entry = groups.getGroupEntryByGid(fSelectedRecent.groupId);
                if (entry != null) {
                    TextHelpers.debugInfoBoolean("canInitiate=", "OCR", entry.canInitiate);
                    canInitiate = entry.canInitiate;
                } else {
                    canInitiate = null;
                }
            }
            // A group missing from the list leaves canInitiate null, which is treated as false
            // rather than unboxed.
            isCallableGroupEntry = canInitiate != null && canInitiate;
        }

        BaseCallEntry fSelectedRecent2 = selectedRecent;
        // Since the argument is evaluated only after the entry is known to be incoming, this
        // amounts to canOriginateNewCall(true) for incoming entries.
        boolean isCallableAdhocEntry = fSelectedRecent2 != null && CallHistoryUtil.isIncomingCall(fSelectedRecent2) && canOriginateNewCall(fSelectedRecent2 != null && CallHistoryUtil.isIncomingCall(fSelectedRecent2));
        StringUtils.logBooleanPair(new StringBuilder("isPttPressable selectedRecent=").append(selectedRecent).append(" isDefaultCalleeSet=").append(isDefaultCalleeSet).append(" isCallableGroupEntry="), isCallableGroupEntry, " isCallableAdhocEntry=", isCallableAdhocEntry, "OCR");
        // Example: default callee unset and an outgoing entry whose group has canInitiate true
        // gives true; the same entry with an unknown group id gives false.
        return isDefaultCalleeSet || selectedRecent != null && (isCallableGroupEntry || isCallableAdhocEntry);
    }

    @Override
    public boolean originateCallToSelectedEntries() {

        boolean started;

        // canStartCall is evaluated here only for the log message; its result does not gate the
        // attempt.
        Debugger.i("OCR", "originateCallToSelectedEntries canStartCall=" + canStartCall() + " selectedRecent=" + selectedRecent);

        //allow any call to attempt starting.
        if (selectedRecent != null) {
            // select the channel of the recent group call as tx channel
            if(getCommonUseCase().hasCapability(23)) {
                BaseCallEntry recent = selectedRecent;
                if(recent != null && !CallHistoryUtil.isIncomingCall(recent)) {
                    // The channel is looked up by the entry's groupId; when none is found the tx
                    // selection is left unchanged.
                    ChannelItem2 i = getChannelListUseCase().channelMap.get(recent.groupId);
                    if (i != null) getChannelListUseCase().selectTxChannel(i, ChannelListUseCase$TxSelectionType.USER, "recent group call selected");
                }
            }

            // A NullPointerException raised while originating is logged and not rethrown, and
            // started is still set to true.
            try
            {
                BaseCallEntry recent = selectedRecent;
                if (recent != null) {
                    getCallManager();
                    if (ServiceBinder.bound) {
                        ChatServiceBinder binder = ServiceBinder.service;
                        if (binder != null) {
                            ESChatManager chatManager = binder.service.chatManager;
                            if (chatManager != null) {
                                Debugger.i("CMUC", "originateRecentCall");
                                chatManager.callManager.originateRecentCall(recent);
                            }
                        }
                    }
                }
            }
            catch (NullPointerException ex)
            {
                Debugger.e("OCR", "unable to call recent", ex);
            }
            // True whenever a recent was selected, even if the service was unbound and nothing was
            // originated.
            started = true;
        } else {
            started = getCommonUseCase().hasCapability(23) ? originateTxCall(): makeDefaultCalleeCallIfApplicable();
        }

        return started;
    }

    @NotNull
    @Override
    public String toString() {
        return "OCR";
    }
}
