/*
 * Tracks which group is selected for transmit (TX) and which one is dwelling, and pushes TX
 * changes to ChannelListUseCase, CallManagerUseCase and the stored TX preference. setTx selects
 * the group's active call if it has one, records the new id, then chooses a group selection, a
 * null selection, or the ad hoc path for id -3. clearTx resets everything to -1 and clears the
 * preference.
 */
package app.channel.core;

import app.contacts.ChannelItem2;
import app.core.CallManagerUseCase;
import app.data.messages.TimerManager;
import app.injection.ServiceBinder;
import app.util.StringUtils;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.RxPriorityManager;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import java.util.concurrent.atomic.AtomicInteger;

public final class TxChannelManager {
    private static final String TAG = "CHLUC.TXCM";

    public final ChannelListUseCase channelManager;
    /**
     * Group id chosen for TX, where -1 means none. It is atomic so the compare-and-set in setTx
     * sees the latest value.
     */
    public final AtomicInteger txGroupId = new AtomicInteger(-1);
    /**
     * Group id of the channel whose dwell timer is running, where -1 means none.
     */
    public final AtomicInteger dwellGroupId = new AtomicInteger(-1);

    public TxChannelManager(ChannelListUseCase channelListUseCase) {
        this.channelManager = channelListUseCase;
        TimerManager.logInfo(TAG, "init");
    }

    /**
     * The reason is used only in the log. The steps reset the id, deselect the call, clear the
     * call manager's group TX with source 4, and set the stored preference to -1.
     */
    public final void clearTx(int reason) {
        AtomicInteger atomicInteger = this.txGroupId;
        Debugger.i(TAG, "clear TX reason=" + reason + " : TX=" + atomicInteger.get() + " -> -1");
        Debugger.v(TAG, "setTX gid=-1");
        atomicInteger.set(-1);
        ChannelListUseCase channelListUseCase = this.channelManager;
        // Deselects any call without interrupting.
        channelListUseCase.selectCall(null, false);
        channelListUseCase.callManager.getClass();
        CallManagerUseCase.setSelectedGroupTx(null, 4);
        Debugger.i(TAG, "clear TX " + atomicInteger);
        // The TX channel is read twice only to log its id and name before the preference is
        // cleared.
        ChannelItem2 txChannel = channelListUseCase.getTxChannel();
        Integer txId = txChannel != null ? Integer.valueOf(txChannel.entry.id) : null;
        ChannelItem2 txChannel2 = channelListUseCase.getTxChannel();
        String txName = PlatformLog.beSensitive("name=" + (txChannel2 != null ? txChannel2.displayName() : null));
        Debugger.i("CHLUC", "clearTxChannelPref " + txId + " " + txName);
        TxChannelController txChannelController = channelListUseCase.currentTx;
        txChannelController.getClass();
        Debugger.i("CHLTX", "clearTxPref");
        txChannelController.setTxChannelPref(-1);
    }

    /**
     * Returns false only when the group is already the TX group, and returns true after any
     * change. The boolean passed to selectCall interrupts only for automatic changes while more
     * than one call is queued for receive.
     */
    public final boolean setTx(ChannelItem2 channelItem, int source, boolean userDriven) {
        int groupId = channelItem.entry.id;
        ChannelListUseCase channelListUseCase = this.channelManager;
        // The group's own call comes from channelMap, and a group that is not mapped or has no
        // call skips selection.
        ChannelItem2 mappedChannel = (ChannelItem2) channelListUseCase.channelMap.get(groupId);
        ActiveCall activeCall = mappedChannel != null ? mappedChannel.call : null;
        Debugger.v(TAG, StringUtils.buildIntBoolMessage("selectCallForTx gid=", groupId, ",user=", userDriven, ",call=").append(activeCall).toString());
        boolean callSelected;
        if (activeCall != null) {
            RxPriorityManager rxPriorityManager = channelListUseCase.rxChannelManager;
            boolean interrupt = !userDriven && rxPriorityManager.rxQueue.size() > 1;
            callSelected = false;
            try {
                callSelected = channelListUseCase.selectCall(activeCall, interrupt);
                Debugger.i(TAG, "selectCallForTx " + callSelected + ",gid=" + groupId + ",interrupt=" + interrupt + ",user=" + userDriven + ",rxCount=" + rxPriorityManager.rxQueue.size());
            } catch (NullPointerException e) {
                Debugger.e(TAG, "selectCallForTx gid=" + groupId + " error: call is null", e);
            }
        } else {
            callSelected = false;
        }
        AtomicInteger atomicInteger = this.txGroupId;
        Debugger.v(TAG, StringUtils.buildTwoIntMessage("set: gid=", groupId, ",current=", atomicInteger.get(), ",source=").append(source).append(",userDriven=").append(userDriven).append(",call=").append(callSelected).append("}").toString());
        // Setting the same group again is a no-op, so repeated user taps do not reselect or
        // rewrite the preference.
        if (atomicInteger.get() == groupId) {
            Debugger.i(TAG, "set: ignore");
            return false;
        }
        StringUtils.verboseWithInt(groupId, "setTX gid=", TAG);
        atomicInteger.set(groupId);
        // Only user-driven changes are saved, and id -2 is never saved.
        if (userDriven && groupId != -2) {
            ChannelItem2 txChannel = channelListUseCase.getTxChannel();
            // The saved id is whatever getTxChannel reports now, or -1 when it returns null.
            channelListUseCase.storeTxChannelToPref(txChannel != null ? txChannel.entry.id : -1);
        }
        GroupList.Entry groupById = channelListUseCase.groups.getGroupEntryByGid(groupId);
        CallManagerUseCase callManagerUseCase = channelListUseCase.callManager;
        if (groupById != null) {
            Debugger.v(TAG, "set: group selection");
            callManagerUseCase.getClass();
            // A known group is handed to the call manager. A null result falls through to the
            // branches below.
            if (CallManagerUseCase.setSelectedGroupTx(groupById, source) != null) {
                return true;
            }
        }
        // Any id other than -3 that is missing locally, or whose group selection returned null,
        // clears the call manager's TX group.
        if (groupId != -3) {
            Debugger.v(TAG, "set: null selection because " + groupId + " is not in local list");
            callManagerUseCase.getClass();
            CallManagerUseCase.setSelectedGroupTx(null, source);
            return true;
        }
        Debugger.v(TAG, "set: adhoc selection");
        callManagerUseCase.getClass();
        // For -3, the first available call becomes the ad hoc call, provided the service is bound
        // and has a chat manager. The method returns true even if nothing was set.
        if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                ESChatManager eSChatManager = service.service.chatManager;
                if (eSChatManager != null) {
                    ActiveCall firstAvailableCall = CallManagerUseCase.getFirstAvailableCall();
                    if (firstAvailableCall != null) {
                        Debugger.i("CMUC", "setAdhocCallForTx");
                        eSChatManager.callManager.setAdhocCall(firstAvailableCall);
                    } else {
                        Debugger.w("CMUC", "setAdhocCallForTx: No adhoc call");
                    }
                }
            }
        }
        return true;
    }

    /**
     * A null channel clears the dwell id to -1.
     */
    public final void setDwell(ChannelItem2 channelItem) {
        Integer groupId = channelItem != null ? Integer.valueOf(channelItem.entry.id) : null;
        String name = PlatformLog.beSensitive("name=" + (channelItem != null ? channelItem.displayName() : null));
        Debugger.i(TAG, "setDwell " + groupId + "," + name);
        this.dwellGroupId.set(channelItem != null ? channelItem.entry.id : -1);
    }
}
