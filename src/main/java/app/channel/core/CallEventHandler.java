/*
 * Reacts to call-manager events from a coroutine flow by updating the shared ChannelListUseCase. A
 * started call is first attached to a channel: the group's existing channel, a new channel stored
 * under key -2 when a group call has no group entry, or an adhoc channel. After that the code may
 * notify the active-group listener, refreshes presence, and then decides TX selection before RX
 * selection. A TX-group change event is forwarded to selectTxGroup, and an adhoc cancel makes the
 * use case pick a TX channel after the call. Any other event is ignored, and emit returns Unit
 * without suspending.
 */
package app.channel.core;

import app.viewstate.ContactListViewState;
import app.viewstate.RecentsListViewState;
import app.contacts.DwellTimer;
import app.contacts.ChannelItem2;
import app.di.actions.ClearableViewModel;
import app.events2.AdhocCallCanceled;
import app.events2.CallStartedEvent;
import app.events2.SelectedGroupTxChangedEvent;
import app.injection.TextHelpers;
import app.util.StringUtils;
import app.tunables.UiTunables;
import listeners.ListenerList;

import com.milalia.eptt.android.domain.RefreshPresenceUseCase.UiRequestReason;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.domain.channels.RxPriorityManager;
import com.milalia.eptt.android.model.DwellTimer$State;
import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.model.ESChatChannel$TxState;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.core.common.FloorState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public final class CallEventHandler implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Every step in emit reads and changes state held by this use case; this handler keeps no
     * state of its own.
     */
    public final ChannelListUseCase channelUseCase;

    public CallEventHandler(ChannelListUseCase channelListUseCase) {
        this.channelUseCase = channelListUseCase;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // The collected flow must deliver CallManagerEvent values, because the unchecked cast here
        // rejects any other type with ClassCastException.
        CallManagerEvent callManagerEvent = (CallManagerEvent) obj;
        StringUtils.infoConcat("channel core use case ", callManagerEvent.getName(), "CHLUC");
        boolean isCallStarted = callManagerEvent instanceof CallStartedEvent;
        ChannelListUseCase channelListUseCase = this.channelUseCase;
        if (isCallStarted) {
            // This flag feeds only the diagnostic line below and does not steer anything else in
            // this branch.
            boolean inBackground = channelListUseCase.backgroundUseCase.isInBackground();
            ActiveCall call = ((CallStartedEvent) callManagerEvent).call;
            Debugger.i("CHLUC", "new call background=" + inBackground + ",index=" + call.callSession.instanceId + ",groupCall=" + call.callSession.isGroupCall() + PlatformLog.beSensitive(",title=".concat(call.getTitle())));
            // This lookup runs before the call is attached below and serves only the log line, so
            // a missing channel shows up there as null channel, tx and rx.
            ChannelItem2 channelForCall = channelListUseCase.getChannelForCall(call);
            int callIndex = call.callSession.instanceId;
            String concatSensitive = TextHelpers.concatSensitive("channel=", channelForCall != null ? channelForCall.getDisplayName() : null, ",");
            boolean isGroupCall = call.callSession.isGroupCall();
            ESChatChannel$TxState txState = channelForCall != null ? channelForCall.txState : null;
            ESChatChannel$RxState rxState = channelForCall != null ? channelForCall.rxState : null;
            StringBuilder sb = TextHelpers.concatIntStringIntString(callIndex, "addCallToChannel index=", ",", concatSensitive, "groupCall=");
            sb.append(isGroupCall);
            sb.append(",tx=");
            sb.append(txState);
            sb.append(",rx=");
            sb.append(rxState);
            Debugger.i("CHLUC", sb.toString());
            TxChannelManager txChannelManager = channelListUseCase.txChannelManager;
            // Group calls go through the channel map, while non-group calls are handed to
            // addAdhocCallToChannel.
            if (call.callSession.isGroupCall()) {
                Debugger.i("CHLUC", "call is for a group");
                List.Entry groupEntry = call.getGroupEntry();
                ConcurrentHashMap concurrentHashMap = channelListUseCase.channelMap;
                // The channel listeners (ChannelListListener.onListChanged) hear the call; this
                // read the TX listeners (TxListener: RxPriorityManager), a ClassCastException.
                ListenerList listenerList = channelListUseCase.channelListeners;
                if (groupEntry != null) {
                    StringUtils.infoConcat("addGroupCallToChannel ", PlatformLog.beSensitive("title=".concat(call.getTitle())), "CHLUC");
                    int groupId = groupEntry.id;
                    // Channels are keyed by group id. When a group entry exists but the map has no
                    // channel for it, the call is attached nowhere and no listener is told.
                    ChannelItem2 channelItem = (ChannelItem2) concurrentHashMap.get(Integer.valueOf(groupId));
                    if (channelItem != null) {
                        // The call is stored on the item before the listeners run, so
                        // onListChanged already sees the new call.
                        channelItem.call = call;
                        // Holding the list's monitor keeps this iteration consistent with other
                        // code that locks the same ListenerList, as ChannelEventCollector does.
                        synchronized (listenerList) {
                            for (ChannelListListener listener : (ArrayList<ChannelListListener>) listenerList.items) {
                                listener.onListChanged();
                            }
                        }
                        channelListUseCase.notifyChannelUpdate(groupId, "addCallToChannel");
                    }
                } else {
                    Debugger.w("CHLUC", "No channel exists to hold call " + call.callSession.instanceId + ", creating unknown channel to hold it.");
                    Debugger.i("CHLUC", "createUnknownChannel callIndex=" + call.callSession.instanceId);
                    // The placeholder uses -2 for both id and channel number and goes into the map
                    // under key -2. A later group call without a group entry therefore replaces it
                    // through put.
                    GroupList.Entry entry = new GroupList.Entry();
                    entry.id = -2;
                    entry.channelNumber = -2;
                    entry.presence = 2;
                    entry.rxMessages = false;
                    // getClass() only forces a NullPointerException when uiTunables is null,
                    // because isSingleChannelMode is called statically.
                    channelListUseCase.uiTunables.getClass();
                    ESChatChannel$RxState unknownRxState = UiTunables.isSingleChannelMode() ? ESChatChannel$RxState.SINGLE_CHANNEL_MODE : ESChatChannel$RxState.ENABLED;
                    // The placeholder starts TX-selected only when the TX manager's current group
                    // id is -3, the same value this method passes to selectTx for adhoc calls.
                    ESChatChannel$TxState unknownTxState = txChannelManager.txGroupId.get() == -3 ? ESChatChannel$TxState.SELECTED : ESChatChannel$TxState.NOT_SELECTED;
                    UiTunables uiTunables = channelListUseCase.uiTunables;
                    ChannelItem2 unknownChannel = new ChannelItem2(entry, call, unknownRxState, unknownTxState, false, false, uiTunables, channelListUseCase.currentTx, false, false, 259056);
                    // Listeners hear onChannelChanged before the put below. A listener that looks
                    // up key -2 at that moment gets the previous placeholder or nothing.
                    synchronized (listenerList) {
                        for (ChannelListListener listener : (ArrayList<ChannelListListener>) listenerList.items) {
                            listener.onChannelChanged(unknownChannel);
                        }
                    }
                    concurrentHashMap.put(-2, unknownChannel);
                    // The structure change is announced before the per-channel update, after the
                    // map already holds the new channel.
                    channelListUseCase.notifyStructureChange("addGroupCallToChannel", false);
                    channelListUseCase.notifyChannelUpdate(-2, "addGroupCallToChannel");
                }
            } else {
                Debugger.i("CHLUC", "call is adhoc, make a new adhoc channel for it");
                // The adhoc use case creates and stores the channel. The second lookup further
                // down relies on that to find it.
                channelListUseCase.addAdhocCallToChannel(call);
            }
            // Group calls only qualify when the group is of type 6; all qualifying calls must also be adhoc.
            boolean notifyActiveGroup = false;
            if (call.callSession.isGroupCall()) {
                GroupList.Entry groupEntry2 = call.getGroupEntry();
                if (groupEntry2 != null && groupEntry2.groupType == 6) {
                    notifyActiveGroup = call.callSession.isAdhocCall();
                }
            } else if (call.callSession.isAdhocCall()) {
                notifyActiveGroup = true;
            }
            // Only on the contact list or recents screen is the selection state told. The id falls
            // back to -3 when the call has no group entry, for example a plain adhoc call.
            if (notifyActiveGroup) {
                ViewState viewState = channelListUseCase.viewStateManager.currentState;
                if (kotlin.jvm.internal.Intrinsics.areEqual(viewState, ContactListViewState.instance) || kotlin.jvm.internal.Intrinsics.areEqual(viewState, RecentsListViewState.INSTANCE)) {
                    // callSelectionState must implement ActiveGroupListener, because it is cast
                    // without a check.
                    ClearableViewModel clearableViewModel = channelListUseCase.callSelectionState;
                    if (clearableViewModel != null) {
                        List.Entry groupEntry3 = call.getGroupEntry();
                        ((ActiveGroupListener) clearableViewModel).onActiveGroupChanged(groupEntry3 != null ? groupEntry3.id : -3);
                    }
                }
            }
            // Presence is refreshed for every started call, whatever the outcome of the checks
            // above.
            channelListUseCase.refreshPresenceUseCase.refreshPresence(false, UiRequestReason.ShowChannelAsActive);
            // The channel is looked up again after attachment, so a channel created moments ago
            // for this call is found here.
            ChannelItem2 channelForCall2 = channelListUseCase.getChannelForCall(call);
            if (channelForCall2 != null) {
                ChannelItem2 tx = channelListUseCase.getTxChannel();
                DwellTimer dwellTimer = tx != null ? tx.dwellTimer : null;
                // While the current TX channel's dwell timer is DWELLING, TX selection is left
                // alone. A missing TX channel or timer counts as not dwelling.
                if ((dwellTimer == null ? null : dwellTimer.state) != DwellTimer$State.DWELLING) {
                    if (channelForCall2.isAdhoc()) {
                        boolean shouldAutoSelectAdhocForTx = channelListUseCase.shouldAutoSelectAdhocForTx(call);
                        TextHelpers.appendAndDebugInfo(TextHelpers.concat("selectTxOnCallStartIfApplicable: adhoc call ", PlatformLog.beSensitive("title=".concat(call.getTitle())), " classicMode=", ChannelListUseCase.isClassicModeOnChannelScreen(), " autoSelect="), shouldAutoSelectAdhocForTx, "CHLUC");
                        if (shouldAutoSelectAdhocForTx) {
                            // For adhoc calls, TX moves to -3 only when shouldAutoSelectAdhocForTx
                            // agrees.
                            channelListUseCase.selectTx(-3, ChannelListUseCase$TxSelectionType.APP, "add adhoc call to channel");
                        }
                    } else if (channelForCall2.isTxSelected()) {
                        String channelName = channelForCall2.getDisplayName();
                        String title = call.getTitle();
                        String name = FloorState.getName(call.getPosition());
                        Debugger.v("CHLUC", StringUtils.buildStringMessage("selectTxOnCallStartIfApplicable: ", channelName, " already set for TX call=", title, ",floor=").append(name).toString());
                        // A channel that already holds TX is applied again through setTx, so the
                        // TX manager sees this call.
                        txChannelManager.setTx(channelForCall2, 5, false);
                    } else {
                        Debugger.v("CHLUC", "selectTxOnCallStartIfApplicable: do nothing");
                    }
                } else {
                    // In the dwelling case the channel and TX ids are resolved only to report why
                    // the selection was skipped.
                    ChannelItem2 channelForCall3 = channelListUseCase.getChannelForCall(call);
                    Integer callGroupId = channelForCall3 != null ? Integer.valueOf(channelForCall3.entry.id) : null;
                    ChannelItem2 tx2 = channelListUseCase.getTxChannel();
                    Integer txGroupId = tx2 != null ? Integer.valueOf(tx2.entry.id) : null;
                    Debugger.i("CHLUC", "selectTxOnCallStartIfApplicable: gid=" + callGroupId + " ignore because tx=" + txGroupId + " is dwelling");
                }
            } else {
                StringUtils.infoWithInt(call.callSession.instanceId, "selectTxOnCallStartIfApplicable no channel to select call i=", "CHLUC");
            }
            // While a swiped call is held, the new call is not considered for RX at all.
            if (channelListUseCase.swipedCall == null) {
                RxPriorityManager rxPriorityManager = channelListUseCase.rxChannelManager;
                ChannelItem2 scanForHighestRxPriorityChannel = rxPriorityManager.scanForHighestRxPriorityChannel();
                ActiveCall activeCall = scanForHighestRxPriorityChannel != null ? scanForHighestRxPriorityChannel.call : null;
                // RX is taken when the best RX channel has no call, when the new call scores
                // strictly higher than that call, or when the RX queue is empty and the use case
                // is idle. For example, scores of 3 against 3 with one queued call leave RX
                // unchanged.
                boolean selectForRx = activeCall == null || rxPriorityManager.getScore(call) > rxPriorityManager.getScore(activeCall) || (rxPriorityManager.rxQueue.size() == 0 && channelListUseCase.isIdle());
                Debugger.i("CHLUC", "selectRxOnCallStart " + selectForRx + " i=" + call.callSession.instanceId);
                if (selectForRx) {
                    PriorityBlockingQueue priorityBlockingQueue = rxPriorityManager.rxQueue;
                    ActiveCall queuedCall = (ActiveCall) priorityBlockingQueue.peek();
                    // The flag is true only when the queue's head ranks above the new call under
                    // the queue's own comparator. An empty queue gives false.
                    channelListUseCase.selectForRx(call, queuedCall != null && priorityBlockingQueue.comparator().compare(queuedCall, call) > 0, "new call");
                }
            } else {
                Debugger.i("CHLUC", "at call detail, ignore selecting Call[" + call.callSession.instanceId + "] for RX");
            }
        } else if (callManagerEvent instanceof SelectedGroupTxChangedEvent) {
            SelectedGroupTxChangedEvent selectedGroupTxChangedEvent = (SelectedGroupTxChangedEvent) callManagerEvent;
            // The reason string carries the group id and the name passed through beSensitive, for
            // the use case's logging.
            channelListUseCase.selectTxGroup(selectedGroupTxChangedEvent.group, ChannelListUseCase$TxSelectionType.APP, "selectGroupTxChanged " + selectedGroupTxChangedEvent.group.id + " " + PlatformLog.beSensitive(selectedGroupTxChangedEvent.group.name));
        } else if (callManagerEvent instanceof AdhocCallCanceled) {
            Debugger.i("CHLUC", "adhocCallCanceled");
            ESChatChannel$RxState rxState3 = ChannelListUseCase.defaultRxState;
            // A canceled adhoc call has no call object, so null is passed and the use case chooses
            // the TX channel by itself.
            channelListUseCase.selectTxAfterCall(null, false);
        }
        // Every path finishes synchronously, so the flow never sees a suspension from this
        // collector.
        return kotlin.Unit.INSTANCE;
    }
}
