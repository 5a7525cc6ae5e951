/*
 * Reacts to call events by updating the channel list's model, which is held in a
 * ChannelListUseCase. One invoke call first refreshes the channels of all active calls. It then
 * does the work for the event type: tx selection for emergency and floor events, removal of an
 * ended call from its channel, and upkeep of the rx priority queue and dwell timers kept by the
 * use case's RxPriorityManager. It finishes by refreshing the same channels again. Everything it
 * changes (channelMap entries, emergencyPending flags, dwell timers, rxQueue and lastSeenTimes)
 * belongs to the use case or its rx manager, so the handler keeps nothing but the use case
 * reference.
 */
package com.milalia.eptt.android.domain.channels;


import app.channel.core.ChannelListListener;

import app.contacts.ChannelItem2;
import app.contacts.DwellTimer;

import app.core.CallManagerUseCase;

import events.CallCreatedEvent;
import app.events2.CallEndedEvent;
import events.CallStartedEvent;
import events.CallUpdatedEvent;
import app.events2.EmergencyCallEvent;
import app.events2.EmergencyCancelEvent;
import app.events2.EmergencyErrorEvent;
import app.events2.EmergencyEscalateEvent;
import app.events2.FloorDenyEvent;
import app.events2.FloorGrantedEvent;
import app.events2.FloorIdleEvent;
import app.events2.FloorRevokeEvent;
import app.events2.FloorTakenEvent;
import app.events2.ParticipantsUpdatedEvent;

import app.injection.TextHelpers;

import listeners.ListenerList;

import app.tunables.UiTunables;

import app.util.StringUtils;

import com.milalia.eptt.android.model.DwellTimer$State;
import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.CallDropReason;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * CallEventHandler handles the call events for the channel list.
 * It refreshes the channels of the active calls, deletes ended calls from their channels
 * and keeps the rx queue up to date.
 */
public final class CallEventHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Owner of every piece of state the handler changes; the rx manager and its callController are
     * reached through it.
     */
    public final ChannelListUseCase useCase;

    public CallEventHandler(ChannelListUseCase useCase) {
        this.useCase = useCase;
    }

    /**
     * Runs once per event as a Kotlin Function1 and always returns Unit. Created, started and
     * updated call events skip all work. Every other event runs the steps in order, and later
     * steps read state that earlier steps changed: a tx move made by checkCsmTx is what the
     * floor-taken rx code sees when it compares the tx channel's call with the taken call.
     */
    @Override
    public final Object invoke(Object o) {
        CallEvent it = (CallEvent) o;
        if (!(it instanceof CallStartedEvent) && !(it instanceof CallUpdatedEvent) && !(it instanceof CallCreatedEvent)) {
            // Refresh the channels of the active calls
            ActiveCall[] calls = CallManagerUseCase.getCalls();
            // Channel ids are captured before any handling, and the same list drives the refresh
            // at the end. So a channel whose call ends in this event is still refreshed
            // afterwards. ids stays null when getCalls returns null, which skips both refresh
            // passes; calls without a matching channel are left out.
            ArrayList<Integer> ids;
            if (calls != null) {
                ids = new ArrayList<>();
                for (ActiveCall call : calls) {
                    ChannelItem2 channelFound = useCase.getChannelForCall(call);
                    Integer id = (channelFound != null) ? Integer.valueOf(channelFound.entry.id) : null;
                    if (id != null) {
                        ids.add(id);
                    }
                }
            } else {
                ids = null;
            }
            if (ids != null) {
                for (Integer id : ids) {
                    useCase.notifyChannelUpdate(id, "refresh active calls before");
                }
            }

            // Participant changes are handed to a coroutine launched in the use case's own scope,
            // so that work runs outside this call; no tx or channel change is made here for them.
            if (it instanceof ParticipantsUpdatedEvent) {
                kotlinx.coroutines.BuildersKt.launch(useCase, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$onCallEvent$1(useCase, null));
            } else if ((it instanceof EmergencyCallEvent) || (it instanceof EmergencyEscalateEvent) || (it instanceof EmergencyCancelEvent) || (it instanceof EmergencyErrorEvent) ||
                    (it instanceof FloorGrantedEvent) || (it instanceof FloorDenyEvent) || (it instanceof FloorRevokeEvent) || (it instanceof FloorIdleEvent) || (it instanceof FloorTakenEvent)) {

                Debugger.i("CHLUC", "onCallEvent " + it.getName());
                ActiveCall call = it.getCall();
                // Every emergency and floor event reports a call change for its call before the
                // type-specific tx work below.
                useCase.notifyCallChange("call event: " + it.getName(), call);

                // possible move tx
                if (it instanceof FloorIdleEvent || it instanceof FloorTakenEvent) {

                    // Find pending emergency call in csm mode
                    LinkedHashMap<Integer, ChannelItem2> container = new LinkedHashMap<>();
                    // Collects channels flagged emergencyPending, in channelMap's iteration order.
                    // The flag is set only by the EmergencyCallEvent branch below (outside SCI
                    // mode with the selector attached), so this step finishes what an earlier
                    // emergency event started.
                    for (Map.Entry<Integer, ChannelItem2> entry : useCase.channelMap.entrySet()) {
                        if (entry.getValue().emergencyPending) {
                            container.put(entry.getKey(), entry.getValue());
                        }
                    }

                    // Only the first pending channel is handled per floor idle or taken event; any
                    // other pending channels keep their flag until a later event.
                    ChannelItem2 emergencyChannel = kotlin.collections.CollectionsKt.firstOrNull(container.values());
                    Boolean isPending = (emergencyChannel != null) ? Boolean.valueOf(emergencyChannel.emergencyPending) : null;
                    String nameConcatenated = TextHelpers.concatSensitive("name=", (emergencyChannel != null ? emergencyChannel.getName() : null), ",");
                    Integer id = (emergencyChannel != null ? Integer.valueOf(emergencyChannel.entry.id) : null);
                    Debugger.i("CHLUC", "checkCsmTx pending=" + isPending + "," + nameConcatenated + "id=" + id);

                    if (emergencyChannel != null) {
                        // The flag is cleared before the tx check, so a channel that already holds
                        // tx is consumed without a move.
                        emergencyChannel.emergencyPending = false;

                        if (!emergencyChannel.isTx()) {
                            // The current tx channel is read only for the log line; the move
                            // itself is done by selectTxChannel with the USER_CSM selection type.
                            ChannelItem2 txChannel = useCase.getTxChannel();
                            Integer gid2 = txChannel != null ? Integer.valueOf(txChannel.entry.id) : null;
                            ChannelItem2 currentTxChannel = useCase.getTxChannel();
                            String concatenatedName = PlatformLog.beSensitive(currentTxChannel != null ? currentTxChannel.getName() : null);

                            int id2 = emergencyChannel.entry.id;
                            String d = PlatformLog.beSensitive(emergencyChannel.getName());

                            Debugger.i("CHLUC", "checkCsmTx move tx: " + gid2 + "," + concatenatedName + " -> " + id2 + "," + d);

                            useCase.selectTxChannel(emergencyChannel, ChannelListUseCase$TxSelectionType.USER_CSM, "checkCsmTx");
                        }
                    }
                } else if (it instanceof EmergencyCallEvent) {
                    // An sos call takes tx while in sci
                    if (UiTunables.isSciMode()) {
                        // In SCI mode the sos call's channel becomes tx at once, with the APP
                        // selection type, instead of waiting for a floor event.
                        ChannelItem2 sciChannel = useCase.getChannelForCall(it.getCall());
                        if (sciChannel != null) {
                            useCase.selectTxChannel(sciChannel, ChannelListUseCase$TxSelectionType.APP, "received sos call while in sci");
                        }
                    }
                    // With the channel selector attached the sos call's channel takes tx once the
                    // floor settles (checkCsmTx above).
                    if (!UiTunables.isSciMode() && useCase.uiTunables.featureFlags.isAttached()) {
                        // Outside SCI mode the channel is only marked pending here; nothing is
                        // selected until a later floor idle or taken event reaches checkCsmTx.
                        ChannelItem2 sosChannel = useCase.getChannelForCall(it.getCall());
                        if (sosChannel != null) {
                            sosChannel.emergencyPending = true;
                        }
                    }
                }
            } else if (it instanceof CallEndedEvent) {
                // The values gathered here feed only the diagnostic log line; the deletion below
                // looks the channel up again.
                ActiveCall endedCall = it.getCall();
                ChannelItem2 channel = useCase.getChannelForCall(endedCall);
                Integer gid = (channel != null) ? Integer.valueOf(channel.entry.id) : null;
                // index is the call session's instanceId, the same key the rx code uses to match
                // calls and to index lastSeenTimes.
                int index = endedCall.callSession.instanceId;
                boolean adhocNull = useCase.getAdhocChannel() == null;
                boolean inCall = CallManagerUseCase.isMediaActive();
                ActiveCall[] activeCalls = CallManagerUseCase.getCalls();
                Integer activeCount = (activeCalls != null) ? Integer.valueOf(activeCalls.length) : null;
                int userSet = useCase.userSetTx;
                Integer currentCsm = ChannelListUseCase.getActiveChannelNumber();
                UiTunables uiTunables = useCase.uiTunables;

                boolean csmAvailable = uiTunables.featureFlags.isAttached();
                boolean csmInfinite = uiTunables.isCsmInfinite();
                CallEndedEvent endedEvent = (CallEndedEvent) it;
                // The end reason and drop reason are turned into names only for the log.
                int endReason = endedEvent.reason;
                String d = CallEndReason.getName(endReason);
                // the drop reason is only logged for end reason 12
                String concatenated = (endReason == 12 ? StringUtils.concatStrings(", CDR=", CallDropReason.getName(endedEvent.dropReason)) : "");
                StringBuilder builder = new StringBuilder("ended: gid=");
                builder.append(gid);
                builder.append(",index=");
                builder.append(index);
                builder.append(",adhocNull=");
                StringUtils.appendBooleanPair(builder, adhocNull, ",inCall=", inCall, ",activeCount=");
                Debugger.i("CHLUC", builder.append(activeCount).append(",userSet=").append(userSet).append(",currentCsm=")
                        .append(currentCsm).append(",csmAvailable=").append(csmAvailable).append(",csmInfinite=").append(csmInfinite)
                        .append(",CER=").append(d).append(concatenated).toString());

                // Removes the ended call from the channel it was mapped to by clearing callActive
                // and setting the channel's call to null. If no channel maps to the call, this
                // block is skipped and only tx reselection and the final listener pass follow.
                ChannelItem2 callChannel = useCase.getChannelForCall(endedCall);
                TextHelpers.debugInfoBoolean("deleteCallFromChannelL channelExists=", "CHLUC", callChannel != null);
                ListenerList<ChannelListListener> listeners = useCase.channelListeners;
                if (callChannel != null) {
                    List.Entry channelData = callChannel.entry;
                    int channelId = channelData.id;
                    String mapCallName = TextHelpers.concatSensitive("mapCallName=", callChannel.getName(), ",");
                    String name = TextHelpers.concatSensitive("callToDeleteName=", useCase.channelDisplayName.callDisplayName(endedCall), ",");
                    // -3 is the id of the adhoc channel
                    ChannelItem2 mapChannel = useCase.channelMap.get(-3);
                    // mapCallId and callToDeleteId are sort keys read only for the log, so the
                    // adhoc channel's call can be told apart from the one being deleted.
                    ActiveCall mapCall = mapChannel != null ? mapChannel.call : null;
                    Integer mapCallId = mapCall != null ? Integer.valueOf(mapCall.getSortKey()) : null;
                    int callToDeleteId = endedCall.getSortKey();
                    Debugger.i("CHLUC", TextHelpers.concatIntStringIntString(channelId, "deleteCallFromChannel: gid=", ",", mapCallName, name)
                            .append("mapCallId=").append(mapCallId).append(",callToDeleteId=").append(callToDeleteId).toString());
                    callChannel.callActive = false;
                    // For the adhoc channel the channel itself is deleted, but only when the ended
                    // call's session is no longer active; with an active session the channel stays
                    // and just loses its call.
                    if (channelData.id == -3) {
                        ChannelItem2 adhocChannel = useCase.channelMap.get(-3);
                        ActiveCall adhocCall = adhocChannel != null ? adhocChannel.call : null;
                        Integer adhocInd = adhocCall != null ? Integer.valueOf(adhocCall.callSession.instanceId) : null;
                        Debugger.i("CHLUC", "deleteCallFromChannel: adhocInd=" + adhocInd);
                        if (!endedCall.callSession.isActive()) {
                            useCase.deleteAdhocChannel(false);
                        }
                    }
                    callChannel.call = null;
                    // Listeners are iterated while holding the ListenerList's monitor, so code
                    // that synchronizes on the same object cannot change items mid-loop.
                    synchronized (listeners) {
                        for (ChannelListListener listener : listeners.items) {
                            listener.onListChanged();
                        }
                    }
                    useCase.notifyCallChange("deleteCallFromChannel", endedCall);
                }

                // Select a new tx call if need be
                useCase.selectTxAfterCall(endedCall, endedEvent.stopCondition);

                // Check if the user's TX channel was the same as this call that ended.
                // If so then, we want to turn off the user's implicit dwell timer if it is present
                ChannelItem2 endedChannel = useCase.getChannelForCall(endedCall);
                // The lookup runs again after selectTxAfterCall and after the call was cleared
                // from its channel. Objects.equals treats two nulls as equal: when no channel maps
                // to the ended call and there is no tx channel, the implicit dwell timer is
                // disabled too.
                Integer gid2 = endedChannel != null ? Integer.valueOf(endedChannel.entry.id) : null;
                ChannelItem2 txChannel = useCase.getTxChannel();
                Integer gid3 = txChannel != null ? Integer.valueOf(txChannel.entry.id) : null;
                if (Objects.equals(gid2, gid3)) {
                    Debugger.i("CHLUC", "ended: disable implicit dwell timer");
                    useCase.disableImplicitDwellTimer();
                }

                // A second listener pass runs after tx reselection and dwell changes, whether or
                // not a channel was found for the ended call.
                synchronized (listeners) {
                    for (ChannelListListener listener : listeners.items) {
                        listener.onListChanged();
                    }
                }
            }

            // The emergency branch above may already have changed tx, so the tx channel is read
            // afresh here. Tx is selected by the call's group entry id only when it differs from
            // the tx channel's id.
            if (it instanceof EmergencyCallEvent) {
                boolean isSci = ChannelListUseCase.isClassicModeOnChannelScreen();
                ChannelItem2 channel = useCase.getTxChannel();
                Integer gid1 = channel != null ? Integer.valueOf(channel.entry.id) : null;
                List.Entry entry = it.getCall().getGroupEntry();
                Integer gid2 = entry != null ? Integer.valueOf(entry.id) : null;

                Debugger.i("CHLUC", "onCallEvent " + isSci + " " + gid1 + " " + gid2);

                if (ChannelListUseCase.isClassicModeOnChannelScreen()) {
                    ChannelItem2 sciChannel = useCase.getTxChannel();
                    Integer gid3 = sciChannel != null ? Integer.valueOf(sciChannel.entry.id) : null;
                    List.Entry groupEntry = it.getCall().getGroupEntry();
                    // Ids are compared as boxed values. No tx channel (null) against a call with a
                    // group entry counts as different and triggers selection. A call without a
                    // group entry never selects anything.
                    if (!Objects.equals(gid3, groupEntry != null ? Integer.valueOf(groupEntry.id) : null)) {
                        List.Entry emergencyEntry = it.getCall().getGroupEntry();
                        if (emergencyEntry != null) {
                            useCase.selectTx(emergencyEntry.id, ChannelListUseCase$TxSelectionType.APP, "select for emergency");
                        }
                    }
                }
            }

            // The rx manager and its callController are read once. Every rx step below works on
            // this same queue object, whose head is its least element under the queue's
            // comparator.
            RxPriorityManager rxManager = useCase.rxChannelManager;
            PriorityBlockingQueue<ActiveCall> rxQueue = rxManager.rxQueue;
            ChannelListUseCase callController = rxManager.callController;
            if (it instanceof FloorIdleEvent) {
                // The selected queued call is found only for the log. PriorityBlockingQueue
                // iteration order is not priority order, so this is the first selected call met,
                // not the highest-ranked one.
                ActiveCall selectedCall = null;
                for (ActiveCall queuedCall : rxQueue) {
                    if (queuedCall.isSelected()) {
                        selectedCall = queuedCall;
                        break;
                    }
                }

                int callIndex = it.getCall().callSession.instanceId;
                ChannelItem2 selected = callController.getChannelForCall(it.getCall());
                String selectedName = TextHelpers.concatSensitive("name=", (selected != null ? selected.getName() : null), ",");
                Integer selectedRxIndex = selectedCall != null ? Integer.valueOf(selectedCall.callSession.instanceId) : null;
                Debugger.i("CHLUC.RXPM", TextHelpers.concatIntStringIntString(callIndex, "floorIdle -> remove call from rx queue index=", ",", selectedName, "selectedRxIndex=")
                        .append(selectedRxIndex).toString());

                // Any channel with a dwell timer counts; the scan stops at the first one in
                // channelMap's value order.
                ChannelItem2 timerChannel = null;
                for (ChannelItem2 candidate : callController.channelMap.values()) {
                    if (candidate.dwellTimer != null) {
                        timerChannel = candidate;
                        break;
                    }
                }

                // An implicit timer is created only when the tx channel's call has the same
                // instanceId as the idle call and no channel already has a timer.
                if (UiTunables.isImplicitDwellEnabled()) {
                    ChannelItem2 item = callController.getTxChannel();
                    if (item != null) {
                        ActiveCall txCall = item.call;
                        if (txCall != null && txCall.callSession.instanceId == it.getCall().callSession.instanceId && timerChannel == null) {
                            rxManager.setupImplicitDwellTimer(it.getCall());
                        }
                    }
                }

                // The scan runs again because setupImplicitDwellTimer above may have just given a
                // channel a timer.
                ActiveCall call = it.getCall();
                ChannelItem2 currentTimerChannel = null;
                for (ChannelItem2 candidate : callController.channelMap.values()) {
                    if (candidate.dwellTimer != null) {
                        currentTimerChannel = candidate;
                        break;
                    }
                }

                // When the timer channel is the tx channel, startDwellTimer runs only if the idle
                // call belongs to that same channel. A timer on a non-tx channel is resumed
                // directly, whichever call went idle.
                if (currentTimerChannel != null && currentTimerChannel.isTx()) {
                    ChannelItem2 callChannel = callController.getChannelForCall(call);
                    if (callChannel != null && callChannel.entry.id == currentTimerChannel.entry.id) {
                        callController.startDwellTimer();
                    }
                } else if (currentTimerChannel != null) {
                    DwellTimer timer = currentTimerChannel.dwellTimer;
                    if (timer != null) {
                        timer.start();
                        callController.notifyChannelUpdate(currentTimerChannel.entry.id, "resumePausedDwellTimer");
                        int resumedIndex = call.callSession.instanceId;
                        ChannelItem2 callChannel = callController.getChannelForCall(call);
                        Integer resumedGid = callChannel != null ? Integer.valueOf(callChannel.entry.id) : null;
                        ChannelItem2 namedChannel = callController.getChannelForCall(call);
                        String resumedName = TextHelpers.concatSensitive("name=", (namedChannel != null ? namedChannel.getName() : null), ",");
                        long duration = timer.dwellDuration;
                        DwellTimer$State state = timer.state;
                        Debugger.i("CHLUC.RXPM", "floorIdle -> resume timer index=" + resumedIndex + "gid=" + resumedGid + "," + resumedName + "duration=" + duration + ",state=" + state);
                    } else {
                        Debugger.i("CHLUC.RXPM", "floorIdle -> timer channel is null so no timer was resumed.");
                    }
                } else {
                    Debugger.i("CHLUC.RXPM", "floorIdle -> timer channel is null so no timer was resumed.");
                }
                // The call leaves the rx queue only after the timer decisions, which still use it
                // through getChannelForCall and its instanceId.
                rxManager.popCallFromRxQueue(it.getCall());
            } else if (it instanceof FloorGrantedEvent) {
                // The timer channel is found before any implicit timer is set up, and the cancel
                // at the end acts on that channel.
                ChannelItem2 timerChannel = null;
                for (ChannelItem2 candidate : callController.channelMap.values()) {
                    if (candidate.dwellTimer != null) {
                        timerChannel = candidate;
                        break;
                    }
                }

                int callIndex = it.getCall().callSession.instanceId;
                ChannelItem2 selected = callController.getChannelForCall(it.getCall());
                String selectedName = TextHelpers.concatSensitive("name=", (selected != null ? selected.getName() : null), ",");
                Integer timerChannelId = timerChannel != null ? Integer.valueOf(timerChannel.entry.id) : null;
                String name = PlatformLog.beSensitive(",name=" + (timerChannel != null ? timerChannel.getName() : null));
                Debugger.i("CHLUC.RXPM", TextHelpers.concatIntStringIntString(callIndex, "floorGrant -> remove call from rx queue index=", ",", selectedName, "timer=")
                        .append(timerChannelId).append(name).toString());

                // When the granted call is the tx channel's call, implicit dwell timing is set up
                // for it.
                ChannelItem2 txChannel = callController.getTxChannel();
                if (txChannel != null) {
                    ActiveCall txCall = txChannel.call;
                    if (txCall != null && txCall.callSession.instanceId == it.getCall().callSession.instanceId) {
                        if (UiTunables.isImplicitDwellEnabled()) {
                            rxManager.setupImplicitDwellTimer(it.getCall());
                        }
                    }
                }
                if (timerChannel != null) {
                    DwellTimer timer = timerChannel.dwellTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            } else if (!(it instanceof FloorRevokeEvent) && !(it instanceof FloorDenyEvent)) {
                if (it instanceof FloorTakenEvent) {
                    FloorTakenEvent takenEvent = (FloorTakenEvent) it;
                    // Records when this call took the floor, keyed by instanceId; the entry is
                    // dropped when the call ends.
                    rxManager.lastSeenTimes.put(takenEvent.getCall().callSession.instanceId, System.currentTimeMillis());
                    ActiveCall takenCall = takenEvent.getCall();
                    Debugger.i("CHLUC.RXPM", "addExt " + takenCall.callSession.instanceId);
                    // Removing and re-adding makes the call's place reflect its current ranking,
                    // since the queue places an element only when it is inserted.
                    if (rxQueue.contains(takenCall)) {
                        rxQueue.remove(takenCall);
                    }

                    ActiveCall head = rxQueue.peek();
                    ActiveCall firstQueued = rxManager.rxQueue.peek();
                    boolean isInterrupt;
                    // Decided before the add. The taken call interrupts when the current head
                    // compares greater than it, so the taken call will sort ahead and become the
                    // new head. With an empty queue there is no head and no interrupt.
                    if (firstQueued != null && rxManager.rxQueue.comparator().compare(firstQueued, takenCall) > 0) {
                        isInterrupt = true;
                    } else {
                        isInterrupt = false;
                    }
                    if (head != null) {
                        String compare = takenCall.getTitle();
                        String title = head.getTitle();
                        int result = rxQueue.comparator().compare(head, takenCall);
                        int rxSize = rxQueue.size();
                        StringUtils.appendIntAndLog(StringUtils.buildFiveStringMessage("compare ", compare, " with ", title, ": result=")
                                .append(result).append(" isInterrupt=").append(isInterrupt).append(" rxSize="), rxSize, "CHLUC.RXPM");
                    }
                    rxQueue.add(takenCall);
                    rxManager.updateRxSelection(rxQueue, isInterrupt);

                    // Found after the queue update and reused below for both the score comparison
                    // and the final cancel.
                    ChannelItem2 timerChannel = null;
                    for (ChannelItem2 candidate : callController.channelMap.values()) {
                        if (candidate.dwellTimer != null) {
                            timerChannel = candidate;
                            break;
                        }
                    }

                    ChannelItem2 selected = callController.getChannelForCall(takenEvent.getCall());
                    int callIndex = takenEvent.getCall().callSession.instanceId;
                    Integer channelId = selected != null ? Integer.valueOf(selected.entry.id) : null;
                    String selectedName = TextHelpers.concatSensitive("name=", (selected != null ? selected.getName() : null), ",");
                    Integer timerChannelId = timerChannel != null ? Integer.valueOf(timerChannel.entry.id) : null;
                    String timerName = PlatformLog.beSensitive(",name=" + (timerChannel != null ? timerChannel.getName() : null));
                    String gid = String.valueOf(channelId);
                    // rx and tx are flags carried by the event; rx decides below whether the
                    // channel is published to channelFlow.
                    boolean isSelectedRx = takenEvent.rx;
                    boolean isSelectedTx = takenEvent.tx;
                    Debugger.i("CHLUC.RXPM", "floorTaken -> push call to rx queue index=" + callIndex + ",gid=" + gid + "," + selectedName
                            + "isSelectedRx=" + isSelectedRx + ",isSelectedTx=" + isSelectedTx + ",timerChannelId=" + timerChannelId + timerName);

                    // The head after the add decides rx: it is the taken call or a call ranked
                    // ahead of it. The labeled block lets the implicit-timer case exit early once
                    // it has dwelled.
                    ActiveCall selectedCall = rxQueue.peek();
                    determineRx:
                    {
                        if (selectedCall != null) {
                            Debugger.i("CHLUC.RXPM", "determine rx");
                            // shouldDwell takes precedence over all implicit-dwell and score
                            // checks. Dwelling needs a channel for the call, so a head with no
                            // channel is not dwelled on.
                            if (callController.shouldDwell(selectedCall)) {
                                Debugger.i("CHLUC.RXPM", "dwell call i=" + selectedCall.callSession.instanceId);
                                ChannelItem2 dwellChannel = callController.getChannelForCall(selectedCall);
                                if (dwellChannel != null) {
                                    callController.dwell(dwellChannel);
                                }
                            } else {
                                if (UiTunables.isImplicitDwellEnabled()) {
                                    ChannelItem2 txChannel = rxManager.callController.getTxChannel();
                                    DwellTimer$State txTimerState;
                                    DwellTimer txTimer;
                                    if (txChannel != null && (txTimer = txChannel.dwellTimer) != null) {
                                        txTimerState = txTimer.state;
                                    } else {
                                        txTimerState = null;
                                    }

                                    // Only a DWELLING implicit timer on the tx channel can be
                                    // overridden. A head score of 7 against a timer call score of
                                    // 5 cancels the timer and dwells on the head's channel; at 5
                                    // against 5 the timer stays. With no timer call the bar is 0,
                                    // so any positive score overrides.
                                    if (txTimerState == DwellTimer$State.DWELLING) {
                                        int score = rxManager.getScore(selectedCall);
                                        int timerScore;
                                        ActiveCall timerCall;
                                        if (timerChannel != null && (timerCall = timerChannel.call) != null) {
                                            timerScore = rxManager.getScore(timerCall);
                                        } else {
                                            timerScore = 0;
                                        }
                                        if (score > timerScore) {
                                            Debugger.i("CHLUC.RXPM", "cancel implicit timer");
                                            callController.disableImplicitDwellTimer();
                                            ChannelItem2 dwellChannel = callController.getChannelForCall(selectedCall);
                                            if (dwellChannel != null) {
                                                callController.dwell(dwellChannel);
                                            }
                                            break determineRx;
                                        }
                                    }
                                }

                                // Without implicit dwell, rx is chosen directly, but only when
                                // nothing is transmitting and no call is swiped.
                                if (!UiTunables.isImplicitDwellEnabled()) {
                                    if (!CallManagerUseCase.isTransmitting() && callController.swipedCall == null) {
                                        Debugger.i("CHLUC.RXPM", "floorTaken dwell=0, selected=" + isSelectedRx + ",selectedTx=" + isSelectedTx);
                                        ActiveCall[] currentCalls = CallManagerUseCase.getCalls();
                                        if (currentCalls != null) {
                                            ArrayList<ActiveCall> positionedCalls = new ArrayList<>();
                                            for (ActiveCall candidate : currentCalls) {
                                                // Only calls whose getPosition() returns 3 are
                                                // candidates.
                                                if (candidate.getPosition() == 3) {
                                                    positionedCalls.add(candidate);
                                                }
                                            }

                                            // Pick the call with the highest score
                                            Iterator<ActiveCall> iterator = positionedCalls.iterator();
                                            // The strict comparison keeps the earlier call on a
                                            // tie: scores 4, 7, 7 choose the first call scoring 7.
                                            // With a single candidate its score is never read.
                                            ActiveCall bestCall;
                                            if (!iterator.hasNext()) {
                                                bestCall = null;
                                            } else {
                                                bestCall = iterator.next();
                                                if (iterator.hasNext()) {
                                                    int bestScore = rxManager.getScore(bestCall);
                                                    do {
                                                        ActiveCall nextCall = iterator.next();
                                                        int nextScore = rxManager.getScore(nextCall);
                                                        if (bestScore < nextScore) {
                                                            bestCall = nextCall;
                                                            bestScore = nextScore;
                                                        }
                                                    } while (iterator.hasNext());
                                                }
                                            }

                                            // With no candidates the queue head stays the choice.
                                            if (bestCall != null) {
                                                selectedCall = bestCall;
                                            }
                                        }

                                        callController.selectForRx(selectedCall, false, "floorTaken: swiped call matches best rx and dwell is 0");
                                    }
                                }
                            }
                        }
                    }

                    ChannelItem2 txChannel = callController.getTxChannel();
                    // Checked after rx selection: a taken call that is the tx channel's call gets
                    // an implicit dwell timer when that mode is on.
                    if (Objects.equals(txChannel != null ? txChannel.call : null, takenEvent.getCall())) {
                        if (UiTunables.isImplicitDwellEnabled()) {
                            Debugger.i("CHLUC.RXPM", "create implicit timer");
                            rxManager.setupImplicitDwellTimer(takenEvent.getCall());
                        }
                    }

                    ChannelItem2 dwellingTxChannel = callController.getDwellingTxChannel();
                    // When the dwelling tx channel's call took the floor, the timer on the channel
                    // found by the earlier scan is cancelled.
                    if (Objects.equals(dwellingTxChannel != null ? dwellingTxChannel.call : null, takenEvent.getCall())) {
                        Debugger.i("CHLUC.RXPM", "cancel timer");
                        if (timerChannel != null) {
                            DwellTimer timer = timerChannel.dwellTimer;
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    }

                    if (selected != null) {
                        List.Entry selectedData = selected.entry;
                        // Only events flagged rx push the channel into channelFlow; the channel
                        // update is sent either way.
                        if (isSelectedRx) {
                            StringUtils.logValue(selectedData.id, "selected for rx ", "CHLUC.RXPM");
                            callController.channelFlow.setValue(selected);
                        }
                        callController.notifyChannelUpdate(selectedData.id, "floor taken");
                    }
                } else if (it instanceof CallEndedEvent) {
                    // On call end the dwell timer is started first. Dwell is then turned off when
                    // the ended call's channel cannot initiate calls and is the dwelling tx
                    // channel.
                    CallEndedEvent endedEvent = (CallEndedEvent) it;
                    int endReason = endedEvent.reason;
                    String d = CallEndReason.getName(endReason);
                    String concatenated = (endReason == 12 ? StringUtils.concatStrings(", CDR=", CallDropReason.getName(endedEvent.dropReason)) : "");
                    Debugger.i("CHLUC.RXPM", "Call ended byMe=" + endedEvent.byMe + " for CER=" + d + concatenated);
                    callController.startDwellTimer();
                    ChannelItem2 endedChannel = callController.getChannelForCall(endedEvent.getCall());
                    if (endedChannel != null && !endedChannel.entry.canInitiate && Objects.equals(callController.getDwellingTxChannel(), endedChannel)) {
                        callController.disableDwell(true);
                    }

                    // The call leaves the queue and its floor-taken timestamp is dropped, so no
                    // per-call rx entry outlives the call.
                    rxManager.removeFromQueue(rxQueue, endedEvent.getCall());
                    rxManager.lastSeenTimes.remove(Integer.valueOf(endedEvent.getCall().callSession.instanceId));
                }
            } else {
                // A revoked or denied floor removes the call from the rx queue without touching
                // dwell timers.
                rxManager.popCallFromRxQueue(it.getCall());
            }

            // Uses the ids captured at the start, so channels of calls that began during handling
            // are not refreshed here.
            if (ids != null) {
                for (Integer id : ids) {
                    useCase.notifyChannelUpdate(id, "refresh active calls after");
                }
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
