/*
 * Keeps the incoming (RX) calls in a priority queue and decides which one the channel list selects
 * for receiving. The queue orders calls with a CompositeComparator over two CallOrderComparator
 * instances. getScore rates a call from its emergency, group, dwell and TX state, plus a bonus
 * when the call is marked. Removing a call (popCallFromRxQueue, removeFromQueue) refreshes the
 * selection through updateRxSelection, which picks the queue head only when no other call is
 * swiped. lastSeenTimes breaks score ties in scanForHighestRxPriorityChannel. applyConfig
 * registers the manager as a TX listener only while feature key 23 is set.
 */
package com.milalia.eptt.android.domain.channels;

import app.call.CallInstance;

import app.data.messages.TimerManager;

import app.ui.DispatchLambda;

import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;
import app.injection.ServiceBinder;

import app.contacts.ChannelItem2;
import app.contacts.DwellTimer;

import app.channel.core.CallOrderComparator;
import app.channel.core.TxChannelManager;
import app.channel.core.TxListener;

import app.reporting.CompositeComparator;

import app.util.StringUtils;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import state.StateNames;

import app.tunables.UiTunables;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import app.core.CallManagerUseCase;
import app.core.ContactListData;

public final class RxPriorityManager implements TxListener {
    /**
     * Ordered by the composite comparator built in the constructor. A PriorityBlockingQueue places
     * an element only when it is inserted, so a changed score takes effect only after reset
     * re-adds the calls.
     */
    public final PriorityBlockingQueue<ActiveCall> rxQueue;
    /**
     * Maps a call instance id to a timestamp. scanForHighestRxPriorityChannel reads it as a tie
     * breaker, and removeFromQueue drops a call's entry.
     */
    public final ConcurrentHashMap<Integer, Long> lastSeenTimes;
    /**
     * Set by removeFromQueue when the removed call was the head of rxQueue, so the last head call
     * is kept after it leaves the queue.
     */
    public ActiveCall lastBestRxCall;
    public final ChannelListUseCase callController;
    /** The RX queue as the channel list reads it (the same queue as rxQueue). */
    public final PriorityBlockingQueue<ActiveCall> rxCalls;
    /** The channel list use case as the channel list reads it (the same object as callController). */
    public final ChannelListUseCase useCase;

    /**
     * Builds the queue, starts a coroutine in the use case's scope, registers a bound callback
     * keyed by hashCode() and, when the service is already bound, applies the configuration at
     * once.
     */
    public RxPriorityManager(ChannelListUseCase channelListUseCase) {
        callController = channelListUseCase;
        ChannelItem2 txItem = callController.getTxChannel();
        GroupList.Entry group = txItem != null ? txItem.entry : null;
        String name = group != null ? group.externalAlias : null;
        if (name != null) {
            name.length();
        }
        name = group != null ? group.getName() : null;
        lastSeenTimes = new ConcurrentHashMap<>();
        Comparator<ActiveCall> scoreComparator = new CallOrderComparator(this, channelListUseCase, 0);

        Comparator<ActiveCall> arrivalComparator = new CallOrderComparator(this, channelListUseCase, 1);
        ESChatChannel$RxState rxState = ChannelListUseCase.defaultRxState;
        ArrayList<Comparator<ActiveCall>> comparators = CollectionsKt.arrayListOf(new Comparator[]{
                arrivalComparator,
                scoreComparator
        });
        // The initial capacity comes from StateNames.size(). A PriorityBlockingQueue grows past
        // it, so it only sizes the first backing array.
        rxQueue = new PriorityBlockingQueue<>(
                StateNames.size(),
                new CompositeComparator(
                        2,
                        comparators
                )
        );
        rxCalls = rxQueue;
        useCase = channelListUseCase;
        TimerManager.logInfo("CHLUC.RXPM", "init");
        kotlinx.coroutines.BuildersKt.launch(channelListUseCase, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$RxPriorityManager$1(this, channelListUseCase, null));
        int hashCode = hashCode();
        ServiceBinder serviceBinder = ServiceBinder.instance;
        ServiceBinder.registerBoundCallback(hashCode, 0, new ContactListData(4, this));
        if (ServiceBinder.bound) {
            applyConfig();
        }
    }

    public final void logIdleState() {
        String name;
        String name2;
        if (rxQueue.isEmpty()) {
            if (callController.getDwellTimerChannel() == null || callController.getDwellingTxChannel() == null) {
                ChannelItem2 txItem = callController.getTxChannel();
                GroupList.Entry group = txItem != null ? txItem.entry : null;
                name = group != null ? group.externalAlias : null;
                if (name != null) {
                    name.length();
                }
                name2 = group != null ? group.getName() : null;
            }
        }
    }

    /**
     * Logs one bracket per queued call with its instance id, score, last-seen time and
     * sensitive-wrapped title. Iterating the queue does not give priority order, so the listing is
     * not the selection order. Each getScore call also writes its own log line.
     */
    public final void dumpRxQueue(String tag) {
        StringBuilder out = new StringBuilder("rxQueue={");
        for (ActiveCall call: rxQueue) {
            CallInstance callSession = call.callSession;
            int score2 = getScore(call);
            Long last = lastSeenTimes.get(call.callSession.instanceId);
            String sensitive = PlatformLog.beSensitive(",n=".concat(call.getTitle()));
            out.append("[i=");
            out.append(callSession.instanceId);
            out.append(",s=");
            out.append(score2);
            out.append(",t=");
            out.append(last);
            out.append(sensitive);
            out.append("]");
        }
        out.append("}");
        String outString = out.toString();
        Debugger.i(tag, outString);
    }

    /**
     * Reads the head without removing it. Returns null when the queue is empty or
     * getChannelForCall finds no channel for the head.
     */
    public final ChannelItem2 peekBestTx() {
        ActiveCall bestRx = rxQueue.peek();
        return bestRx != null ? callController.getChannelForCall(bestRx) : null;
    }

    /** The channel of the RX queue's head call (peekBestTx), or null. */
    public final ChannelItem2 getBestRxChannel() {
        return peekBestTx();
    }

    /** The channel of the live call with the highest RX priority (scanForHighestRxPriorityChannel), or null. */
    public final ChannelItem2 getBestChannel() {
        return scanForHighestRxPriorityChannel();
    }

    /** The call's RX priority score (getScore). */
    public final int getPriority(ActiveCall call) {
        return getScore(call);
    }

    /** Logs the RX queue under the tag (dumpRxQueue). */
    public final void logState(String tag) {
        dumpRxQueue(tag);
    }

    /** Re-selects RX from the queue's head (updateRxSelection). */
    public final void updateRxCalls(PriorityBlockingQueue<ActiveCall> queue, boolean isBloop) {
        updateRxSelection(queue, isBloop);
    }

    /**
     * Base score by call type, then 15 more if the call is marked. Emergency: 20. Group call: 10
     * for the dwell group; 10 for the TX group while dwellGroupId is -1; otherwise the entry's
     * priority; 0 without an entry. Any other call: 10 when txGroupId is -3, else 5. Example: a
     * marked emergency call scores 35, and a marked non-group call with txGroupId 5 scores 20.
     */
    public final int getScore(ActiveCall call) {
        int score;
        int txId = callController.txChannelManager.txGroupId.get();
        TxChannelManager txChannelManager = callController.txChannelManager;
        Debugger.i("CHLUC.RXPM", "tx=" + txId + ",dwell=" + txChannelManager.dwellGroupId.get());
        boolean isEmergencyCall = call.callSession.isEmergencyCall();
        CallInstance callSession = call.callSession;
        if (isEmergencyCall) {
            score = 20;
        } else if (callSession.isGroupCall()) {
            GroupList.Entry entry = call.getGroupEntry();
            int weight = 0;
            if (entry == null) {
                weight = 0;
            } else {
                int groupId = entry.id;
                if (groupId == txChannelManager.dwellGroupId.get()) {
                    weight = 10;
                } else if (groupId == txChannelManager.txGroupId.get()) {
                    // The TX group keeps 10 only while no dwell group is set. During a dwell it
                    // falls back to its entry's own priority.
                    int i = 10;
                    if (txChannelManager.dwellGroupId.get() != -1) {
                        i = entry.priority;
                    }
                    weight = i;
                } else {
                    weight = entry.priority;
                }
            }
            score = weight;
        } else {
            if (txChannelManager.txGroupId.get() == -3) {
                score = 10;
            } else {
                score = 5;
            }
        }
        if (callSession.isCallMarked()) {
            score += 15;
        }
        // The channel lookups below only feed the log line and don't change the score.
        ChannelItem2 channel = callController.getChannelForCall(call);
        Integer priority = null;
        Integer groupId = channel != null ? Integer.valueOf(channel.entry.id) : null;
        ChannelItem2 channel2 = callController.getChannelForCall(call);
        String channelName = channel2 != null ? channel2.displayName() : null;
        ChannelItem2 channel3 = callController.getChannelForCall(call);
        if (channel3 != null) {
            GroupList.Entry entry2 = channel3.entry;
            if (entry2 != null) {
                priority = entry2.priority;
            }
        }
        String sensitive = PlatformLog.beSensitive("n=" + channelName + ",p=" + priority + ",");
        Long la = lastSeenTimes.get(callSession.instanceId);
        boolean callMarked = callSession.isCallMarked();
        Debugger.v("CHLUC.RXPM",
                "getScore: call i=" + callSession.instanceId + ",gid=$" + groupId + "," + sensitive +
                        "score=" + score + ",t=" + la + ",e=" + callMarked);
        return score;
    }

    /**
     * Removes the call, then acts on the new head: if the use case says to dwell on it, it dwells
     * on the head's channel. Otherwise, when UiTunables is off and no other call is swiped, it
     * selects the head for RX and notifies both the head and the previously selected call. Every
     * path ends with the idle log and a change notice for the removed call. removeFromQueue has
     * already run updateRxSelection whenever the call was in the queue.
     */
    public final void popCallFromRxQueue(ActiveCall call) {
        CallInstance callSession = call.callSession;
        List.Entry groupEntry = call.getGroupEntry();
        Integer num = groupEntry != null ? Integer.valueOf(groupEntry.id) : null;
        boolean groupCall = call.callSession.isGroupCall();
        String sensitive = PlatformLog.beSensitive(
                "name=" + callController.channelDisplayName.callDisplayName(call));
        Debugger.i("CHLUC.RXPM", "popCallFromRxQueue i=" + callSession.instanceId + " gid=" + num + " groupCall=" + groupCall + " " + sensitive);
        PriorityBlockingQueue<ActiveCall> queue = rxQueue;
        removeFromQueue(queue, call);
        ActiveCall best = queue.peek();
        if (best != null) {
            // Dwelling takes precedence over selecting the head. A head with no channel gets no
            // dwell.
            if (callController.shouldDwell(best)) {
                ChannelItem2 opportunist = callController.getChannelForCall(best);
                if (opportunist != null) {
                    callController.dwell(opportunist);
                }
            } else if (!UiTunables.isEnabled()) {
                ActiveCall activeCall = callController.swipedCall;
                // A swiped call other than the head blocks the switch. Only the idle log and the
                // removed call's notice follow, through the early return.
                if (activeCall == null || activeCall.callSession.instanceId == best.callSession.instanceId) {
                    // The currently selected call is found before selectForRx so it can be
                    // notified afterwards. The scan stops at the first selected call.
                    ActiveCall[] calls = CallManagerUseCase.getCalls();
                    ActiveCall currentRxCall = null;
                    if (calls != null) {
                        int i = 0;
                        int length = calls.length;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            ActiveCall candidate = calls[i];
                            if (candidate.isSelected()) {
                                currentRxCall = candidate;
                                break;
                            }
                            i++;
                        }
                    }
                    ActiveCall bestRxCall = best;
                    callController.selectForRx(bestRxCall, false, "pop call from rx queue");
                    callController.notifyCallChange("popCallFromRxQueue 1", best);
                    if (currentRxCall != null) {
                        callController.notifyCallChange("popCallFromRxQueue 2", currentRxCall);
                    }
                } else {
                    logIdleState();
                    callController.notifyCallChange("popCallFromRxQueue 3", call);
                    return;
                }
            }
        }
        logIdleState();
        callController.notifyCallChange("popCallFromRxQueue 3", call);
    }

    /**
     * The head test always reads rxQueue, whichever queue is passed. lastBestRxCall is set only
     * when q really held the call and the call was that head. The call's last-seen time is dropped
     * either way. Only a real removal re-runs updateRxSelection on q, without bloop.
     */
    public final void removeFromQueue(PriorityBlockingQueue<ActiveCall> q, ActiveCall call) {
        ActiveCall peek = rxQueue.peek();
        boolean wasTop = false;
        if (peek != null) {
            CallInstance other_call = peek.callSession;
            int instance = other_call.instanceId;
            CallInstance this_call = call.callSession;
            // The head is matched by instance id, while q.remove below matches with equals.
            if (instance == this_call.instanceId) {
                wasTop = true;
            }
        }
        boolean remove = q.remove(call);
        // save the top call on removal. checking that remove actually did something so its legit
        if (remove && wasTop) {
            Debugger.v("CHLUC.RXPM", "removeExt save call as last best RX call");
            lastBestRxCall = call;
        }
        ConcurrentHashMap<Integer, Long> concurrentHashMap = lastSeenTimes;
        boolean containsKey = concurrentHashMap.containsKey(call.callSession.instanceId);
        CallInstance callSession = call.callSession;
        if (containsKey) {
            concurrentHashMap.remove(callSession.instanceId);
        }
        ChannelItem2 channel = callController.getChannelForCall(call);
        String sensitive = PlatformLog.beSensitive(",ch=" + (channel != null ? channel.displayName() : null));
        Debugger.i("CHLUC.RXPM", "removeExt [i=" + callSession.instanceId + sensitive + "] removed=" + remove);
        if (remove) {
            updateRxSelection(q, false);
        }
    }

    /**
     * Walks the live calls and keeps the channel of the best one. Calls without a channel are
     * skipped. A call replaces best when it scores higher than best's call; when best has no call,
     * top is -1.
     */
    public final ChannelItem2 scanForHighestRxPriorityChannel() {
        ChannelItem2 best = null;
        ActiveCall[] calls = CallManagerUseCase.getCalls();
        if (calls != null) {
            // Seeding with the first call's channel means the first call meets itself in the loop
            // with equal score and time, so it stays unless another call beats it.
            ActiveCall activeCall = ArraysKt.firstOrNull(calls);
            if (activeCall != null) {
                best = callController.getChannelForCall(activeCall);
            }
        }
        ActiveCall[] calls2 = CallManagerUseCase.getCalls();
        if (calls2 != null) {
            for (ActiveCall call : calls2) {
                try {
                    ChannelItem2 channel = callController.getChannelForCall(call);
                    if (channel != null) {
                        if (best != null) {
                            int scoreForChannel = getScore(call);
                            ActiveCall activeCall2 = best.call;
                            int top = activeCall2 != null ? getScore(activeCall2) : -1;
                            // A call with a higher score replaces best. On equal scores the timestamps
                            // in lastSeenTimes decide, and a missing entry counts as -1.
                            if (scoreForChannel <= top) {
                                Long callTs = lastSeenTimes.get(call.callSession.instanceId);
                                long lastCallTs = callTs != null ? callTs.longValue() : -1L;
                                ConcurrentHashMap<Integer, Long> concurrentHashMap = lastSeenTimes;
                                ActiveCall activeCall3 = best.call;
                                Long bestTs = concurrentHashMap.get(activeCall3 != null ? Integer.valueOf(activeCall3.callSession.instanceId) : null);
                                long lastBestTs = bestTs != null ? bestTs.longValue() : -1L;
                                // Worked case: both calls score 10 and best's time is 500. A call
                                // with time 300 gives 300 < 500, so it replaces best; a call with
                                // time 700 is skipped. The smaller time wins a tie.
                                if (scoreForChannel < top || lastCallTs >= lastBestTs) {
                                    continue;
                                }
                            }
                        }
                        best = channel;
                    }
                } catch (Exception e) {
                    Debugger.e("CHLUC.RXPM", "scanForHighestRxPriorityChannel: unable to process " +
                            "call as it may have been nulled. skipping.", e);
                }
            }
        }
        return best;
    }

    /**
     * Reads the configuration only when the service is bound and has a chat manager; without a
     * configuration the registration is left as it is. A null featureKeys array counts as the
     * feature being off. In that case the manager unregisters as a TX listener and removes the
     * handler keyed by its hash code.
     */
    public final void applyConfig() {
        Debugger.i("CHLUC.RXPM", "setConfig");
        Configuration configuration = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                ESChatManager bsm = service.service.chatManager;
                if (bsm != null) {
                    configuration = bsm.getConfiguration();
                }
            }
        }
        if (configuration != null) {
            boolean[] featureKeys = configuration.featureKeys;
            if (featureKeys != null && featureKeys[23]) {
                TimerManager.logInfo("CHLUC.RXPM", "init rxPriorityManager");
                callController.txListeners.register(this);
            } else {
                TimerManager.logInfo("CHLUC.RXPM", "cleanup");
                callController.txListeners.unregister(this);
                callController.callEventListener.handlers.remove(Integer.valueOf(hashCode()));
            }
        }
    }

    /**
     * Replaces the implicit dwell timer of the user TX channel when the given call is that
     * channel's call. Such a dwell timer doesn't show in the ui.
     */

    public final void setupImplicitDwellTimer(ActiveCall call) {
        // Prefers the dwell-timer channel and falls back to the TX channel only when there is
        // none.
        ChannelItem2 txChannel = callController.getDwellTimerChannel();
        if (txChannel == null) {
            txChannel = callController.getTxChannel();
        }
        ActiveCall txCall = txChannel != null ? txChannel.call : null;
        CallInstance callSession = call.callSession;
        Debugger.i("CHLUC.RXPM", "request to setupImplicitDwellTimer index=" + callSession.instanceId
                + ",userTxCallIndex=" + (txCall != null ? Integer.valueOf(txCall.callSession.instanceId) : null));

        ActiveCall txCall2 = txChannel != null ? txChannel.call : null;
        // call is dereferenced above, so it is non-null here. A match therefore means txChannel is
        // non-null inside this branch.
        if (Objects.equals(txCall2, call)) {
            int id = txChannel.entry.id;
            String userTxName = TextHelpers.concat("userTxName=", txChannel.displayName(), ",");
            ActiveCall txCall3 = txChannel.call;
            Integer txCallIndex = txCall3 != null ? Integer.valueOf(txCall3.callSession.instanceId) : null;
            Debugger.i("CHLUC.RXPM",
                    TextHelpers.buildMessage(id, "setupImplicitDwellTimer userTx matches call userTx=", ",", userTxName, "i=")
                            .append(txCallIndex).toString());
            DwellTimer dwellTimer = txChannel.dwellTimer;
            // Any running timer is cancelled and cleared, with the dwell state reset to null,
            // before the new timer replaces it. This keeps a single timer on the channel.
            if (dwellTimer != null) {
                dwellTimer.cancel();
                txChannel.dwellTimer = null;
                callController.updateDwellState(null);
            }
            // The dwell state receives the pair from createGidToDwellTimerPair, then the channel
            // update is announced. The channel's timer field is set last.
            DwellTimer dwellTimer2 = new DwellTimer(new DispatchLambda(this, callController, txChannel, 6));
            callController.updateDwellState(callController.createGidToDwellTimerPair(txChannel, dwellTimer2));
            callController.notifyChannelUpdate(txChannel.entry.id, "setupImplicitDwell");
            txChannel.dwellTimer = dwellTimer2;
        }
    }

    /**
     * Selects the queue head for RX when a head exists, no other call is swiped, and the use case
     * is idle or isBloop is set. After selectForRx, the previously selected call, if any, gets a
     * change notice. An empty queue or a different swiped call leaves the selection unchanged.
     */
    public final void updateRxSelection(PriorityBlockingQueue<ActiveCall> queue, boolean isBloop) {
        ActiveCall peek = queue.peek();
        boolean isAtScreen = callController.isIdle();
        boolean hasCall = peek != null;
        ActiveCall activeCall = callController.swipedCall;
        Integer swipedCallIndex = activeCall != null ? Integer.valueOf(activeCall.callSession.instanceId) : null;
        ActiveCall activeCall2 = callController.swipedCall;
        boolean isSwipedCallSame = Objects.equals(
                activeCall2 != null ? Integer.valueOf(activeCall2.callSession.instanceId) : null,
                peek != null ? Integer.valueOf(peek.callSession.instanceId) : null
        );
        dumpRxQueue(StringUtils.buildBoolMessage("updateRxSelection bloop=", isBloop, ",noTimersRunning=", isAtScreen, ",peek=").toString() + hasCall + "," +
                "swipedCall=" + swipedCallIndex + "," + isSwipedCallSame);

        if (peek != null) {
            // a call has been swiped which is not the priority so return.
            ActiveCall activeCall3 = callController.swipedCall;
            CallInstance callSession2 = activeCall3 != null ? activeCall3.callSession : null;
            if (callSession2 == null || callSession2.instanceId == peek.callSession.instanceId) {
                // isBloop lets the head be selected even while the use case is not idle.
                if (callController.isIdle() || isBloop) {
                    ActiveCall[] calls = CallManagerUseCase.getCalls();
                    ActiveCall currentRxCall = null;
                    if (calls != null) {
                        int i = 0;
                        int length = calls.length;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            ActiveCall candidate = calls[i];
                            if (candidate.isSelected()) {
                                currentRxCall = candidate;
                                break;
                            }
                            i++;
                        }
                    }
                    callController.selectForRx(peek, isBloop, "update RX selection interrupt=" + isBloop);
                    if (currentRxCall != null) {
                        callController.notifyCallChange("updateRxSelection", currentRxCall);
                    }
                }
            }
        }
    }

    /**
     * The dwell state changed (ChannelListUseCase.disableDwell), so every call's score may have
     * changed. PriorityBlockingQueue does not reorder on a key change, so all calls are drained and
     * re-added to be sorted again.
     */
    public final void reset() {
        // Between drainTo and addAll the queue is empty, so a peek from another thread at that
        // moment sees no call.
        ArrayList<ActiveCall> calls = new ArrayList<>(rxQueue.size());
        rxQueue.drainTo(calls);
        rxQueue.addAll(calls);
        dumpRxQueue("CHLUC.RXPM reset");
    }

    /**
     * When the changed channel has a call, that call is taken out of the queue. It goes back in
     * only when getPosition() returns 3, so re-adding places it under the new TX state; with any
     * other position it stays out. A null channel, or one without a call, is ignored.
     */
    @Override
    public final void onTxChannelChanged(ChannelItem2 channel) {
        if (channel != null) {
            Debugger.i("CHLUC.RXPM", "onTxChange gid=" + channel.entry.id + "," + PlatformLog.beSensitive("name=".concat(channel.displayName())));
            ActiveCall dwellCall = channel.call;
            if (dwellCall != null) {
                Debugger.i("CHLUC.RXPM", "resortRxQueue");
                PriorityBlockingQueue<ActiveCall> queue = rxQueue;
                // Remove it regardless
                boolean removed = queue.remove(dwellCall);
                boolean add = false;
                if (dwellCall.getPosition() == 3) {
                    add = queue.add(dwellCall);
                }
                StringUtils.infoBooleanMessage("resortRxQueue removed=", removed, " added=", add, "CHLUC.RXPM");
            }
        }
    }
}
