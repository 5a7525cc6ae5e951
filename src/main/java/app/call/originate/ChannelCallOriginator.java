/*
 * Originates calls in channel mode, where the target is the transmit channel chosen in the channel
 * list. canStartCall is narrowed to that channel, and the talk button may be pressed when the
 * channel can initiate. Special channel ids are mapped to a default call or to nothing. startCall
 * goes straight to the base originateTxCall, so originateCallToSelectedEntries runs only when
 * called directly.
 */
package app.call.originate;

import app.contacts.ChannelItem2;
import app.injection.TextHelpers;
import app.util.StringUtils;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import state.StateNames;

public final class ChannelCallOriginator extends CallOriginator {

    /** Requires a transmit channel. The transmit channel also needs to be able to take a call. */
    @Override
    public final boolean canStartCall() {
        // res is settled before logging, and the log block re-reads every value without changing
        // it. It needs a set transmit channel, a call count not above getMaxCalls(), an idle
        // channel and a group that can initiate.
        boolean res = false;
        if (getChannelListUseCase().hasTxChannel()) {
            int numberOfActiveCalls = getCallManager().getCallCount();
            if (numberOfActiveCalls <= StateNames.getMaxCalls()) {
                ChannelItem2 txChannel = getChannelListUseCase().getTxChannel();
                res = !(txChannel != null && txChannel.isActive()) && canInitiateTxChannel();
            }
        }

        boolean isTxSet = getChannelListUseCase().hasTxChannel();
        int numberOfActiveCalls = getCallManager().getCallCount();
        int maxCalls = StateNames.getMaxCalls();
        ChannelItem2 txChannel1 = getChannelListUseCase().getTxChannel();
        ChannelItem2 txChannel2 = getChannelListUseCase().getTxChannel();
        Boolean txChannelIsActive = txChannel2 != null ? Boolean.valueOf(txChannel2.isActive()) : null;
        boolean txChannelCanInitiate = canInitiateTxChannel();
        StringBuilder buildBoolMessage = StringUtils.buildBoolMessage("canStartCall ", res, " isTxSet=", isTxSet, ",numberOfActiveCalls=");
        StringUtils.appendInts(buildBoolMessage, numberOfActiveCalls, ",MAX_CALLS=", maxCalls, ",txChannel=");
        TextHelpers.appendAndDebugInfo(buildBoolMessage.append(txChannel1).append(",txChannelIsActive=").append(txChannelIsActive).append(",txChannelCanInitiate="), txChannelCanInitiate, "OCCH");

        return res;
    }

    /** Returns true if a transmit channel is set that can initiate, otherwise defers to the base check. */
    @Override
    public final boolean isPttPressable() {
        boolean canPressCommon = getChannelListUseCase().hasTxChannel() && canInitiateTxChannel();
        // The fallback uses the base rules, which depend on capability 23.
        return canPressCommon || super.isPttPressable();
    }

    /** Sends call request for the transmit channel selection. */
    @Override
    public final boolean originateCallToSelectedEntries() {
        ChannelItem2 txChannel = getChannelListUseCase().getTxChannel();
        Integer txCid = txChannel != null ? Integer.valueOf(txChannel.group.id) : null;
        ChannelItem2 txChannel2 = getChannelListUseCase().getTxChannel();
        Boolean txActive = txChannel2 != null ? Boolean.valueOf(txChannel2.isActive()) : null;
        Debugger.i("OCCH", "originateCallToSelectedEntries tx=" + txCid + " active=" + txActive);
        ChannelItem2 txChannel1 = getChannelListUseCase().getTxChannel();
        if (txChannel1 == null) {
            return false;
        }
        GroupList.Entry group = txChannel1.group;
        // -3 goes through the default call, -2 never originates
        switch (group.id) {
            case -3:
                if (txChannel1.isActive()) {
                    return false;
                }
                getCallManager().originateDefaultCall();
                return true;
            case -2:
                return false;
            default:
                if (txChannel1.isActive()) {
                    return false;
                }
                getCallManager().originateGroupCall(group, "call selected channel");
                return true;
        }
    }

    /**
     * A null channel or a null group both give false.
     */
    public final boolean canInitiateTxChannel() {
        ChannelItem2 txChannel = getChannelListUseCase().getTxChannel();
        return txChannel != null && txChannel.group != null && txChannel.group.canInitiate;
    }

    @Override
    public final boolean startCall() {
        // Skips originateCallToSelectedEntries and the capability choice made by the base
        // startCall.
        return originateTxCall();
    }

    @Override
    public final String toString() {
        return "OCCH";
    }

}
