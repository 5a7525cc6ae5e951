/*
 * Tracks the call manager's calls and fans their events out to listeners. Each call gets an
 * EventDelegate in onNewCall, which is added to the call's listener registry and replays the
 * call's present state through dispatchEvent; onCallEnd takes it off again and drops the per-call
 * entries. dispatchEvent hands each event first to the registered handlers on the caller's thread,
 * then to eventFlow collectors, and to callStateFlow collectors only when the event belongs to the
 * focused call or no call is focused. focusedCallId is the shared focus state, where -1 means no
 * focused call.
 */
package com.milalia.eptt.android.sdklisteners;

import kotlin.jvm.internal.Intrinsics;
import app.backpress.ViewActionLambda;
import app.call.CallInstance;
import app.core.CallManagerUseCase;
import app.core.StateProbe;
import app.data.messages.TimerManager;
import app.talnedor.helpers.CallUtilsKt;
import app.events2.CallStateChangedEvent;
import app.events2.EmergencyCallEvent;
import app.injection.ServiceBinder;
import app.call.dispatch.CallEventDispatcher;
import app.util2.ClassRegistry;
import app.util.StringUtils;

import app.dispatch.Dispatcher;

import delegates.EventDelegate;
import listeners.EventHandler;

import com.milalia.eptt.android.domain.MessageUseCaseImpl;
import com.milalia.eptt.android.reason.SetFocusedCallReason;
import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;
import app.call.CallManager;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CallEventListener implements CoroutineScope {
    public final Dispatcher dispatcher;
    public final CallManagerUseCase callManagerUseCase;
    public final StateProbe messageUseCase;
    public final CallManagerEventListener callManagerEventListener;

    /**
     * Handlers that dispatchEvent calls synchronously with every event, read as EventHandler
     * values whose id goes into the log.
     */
    public final ConcurrentHashMap handlers
        = new ConcurrentHashMap<>();

    /**
     * No replay and no buffer: an emit suspends until every current collector has taken the event,
     * and with no collectors the event is dropped at once.
     */
    public final MutableSharedFlow eventFlow =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    /** The same events as a read-only flow, for collectors. */
    public final kotlinx.coroutines.flow.SharedFlow<CallEvent> events = kotlinx.coroutines.flow.FlowKt.asSharedFlow(eventFlow);
    /**
     * Receives the same events as eventFlow, except those the focus filter in dispatchEvent holds
     * back.
     */
    public final MutableSharedFlow callStateFlow =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    /**
     * EventDelegate per call, keyed by callSession.instanceId; onNewCall puts it and onCallEnd
     * removes it.
     */
    public final ConcurrentHashMap<Integer, EventDelegate> callListeners = new ConcurrentHashMap<Integer, EventDelegate>(4);
    /**
     * Context id of each valid group call, keyed by getSortKey() rather than instanceId.
     */
    public final ConcurrentHashMap participantsByCallId = new ConcurrentHashMap<>(4);

    /**
     * Instance id of the focused call, or -1 when none is focused; starts at -1 and is written in
     * this class only by setFocusedCall.
     */
    public final MutableStateFlow<Integer> focusedCallId =
            kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(-1);

    /**
     * Parent of every coroutine this scope launches; as a supervisor, one failing child does not
     * cancel the others.
     */
    private final kotlinx.coroutines.CompletableJob scopeJob = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);

    public CallEventListener(
            CallManagerUseCase callManagerUseCase,
            StateProbe messageUseCase,
            CallManagerEventListener callManagerEventListener,
            Dispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(callManagerUseCase, "callManagerUseCase");
        Intrinsics.checkNotNullParameter(messageUseCase, "messageUseCase");
        Intrinsics.checkNotNullParameter(callManagerEventListener, "callManagerEventListener");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.callManagerUseCase = callManagerUseCase;
        this.messageUseCase = messageUseCase;
        this.callManagerEventListener = callManagerEventListener;
        this.dispatcher = dispatcher;

        HashSet jobs = new HashSet<>();

        TimerManager.logInfo("CEL", "init");

        // Runs before the bound callback and the coroutines below, so calls that already exist get
        // their delegates and replayed state first.
        loadExistingCalls();

        ServiceBinder.registerBoundCallback(
                this.hashCode(),
                0,
                new ViewActionLambda(21, this)
        );

        if (jobs.isEmpty()) {
            jobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CallEventListenerCallWatcher(this).run(continuation)));
            jobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CallEventListenerSubCount(this).run(continuation)));
        }
    }

    public final void dispatchEvent(CallEvent event) {
        Debugger.v("CEL", "dispatchEvent=" +
                event.getName() + " subCount=" + eventFlow.getSubscriptionCount().getValue());

        // Iterates over a copy of the handler values, so handlers added or removed during this
        // loop do not change this pass.
        for (EventHandler handler : (List<EventHandler>) kotlin.collections.CollectionsKt.toList(handlers.values())) {
            TimerManager.logInfo("CEL", "dispatchEvent=" +
                    event.getName() + " -> handler=" + handler.id);

            // An exception thrown here stops the loop and also skips both flow emissions below.
            handler.listener.invoke(event);
        }

        // UNDISPATCHED starts the emit on the current thread right away, up to its first
        // suspension, instead of queueing it on the Default dispatcher.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.UNDISPATCHED, (scope, continuation) -> new CallEventListenerEmitEvent(this, event).run(continuation));

        // While a call is focused, only events of that call are forwarded
        if (((Number) focusedCallId.getValue()).intValue() != -1 &&
                ((Number) focusedCallId.getValue()).intValue() != event.getCall().callSession.instanceId) {
            return;
        } else {
            kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.UNDISPATCHED, (scope, continuation) -> new CallEventListenerEmitStateEvent(this, event).run(continuation));
        }
    }

    /**
     * A null array leaves nothing to do; otherwise each call goes through onNewCall in array
     * order.
     */
    public final void loadExistingCalls() {
        ActiveCall[] calls = callManagerUseCase.getCalls();
        if (calls == null) {
            return;
        }

        for (ActiveCall c : calls) {
            TimerManager.logInfo("CEL", "call found i=" + c.callSession.instanceId);
            onNewCall(c);
        }
    }

    /**
     * Undoes onNewCall for one call. Mind the two keys: callListeners is keyed by instanceId,
     * participantsByCallId by getSortKey().
     */
    public final void onCallEnd(ActiveCall call) {
        Intrinsics.checkNotNullParameter(call, "call");
        CallInstance cs = call.callSession;
        int mCallId = call.getSortKey();
        Object mCid = participantsByCallId.get(call.getSortKey());
        boolean isMoAdhoc = CallUtilsKt.isValidGroupCall(call);
        StringBuilder sb = new StringBuilder(
                "onCallEnd i=");
        StringUtils.appendFourParts(
                sb, cs.instanceId, " callId=", mCallId, " mCid=");
        sb.append(mCid).append(" isMoAdhoc()=").append(isMoAdhoc);
        Debugger.i("CEL",
                sb.toString());

        // Focus is cleared only when this call holds it; setFocusedCall(-1) needs no call lookup,
        // so the clear always goes through.
        if (((Number) focusedCallId.getValue()).intValue() == cs.instanceId) {
            setFocusedCall(-1, SetFocusedCallReason.ClearOnCallEnd);
        }

        EventDelegate cl = callListeners.get(cs.instanceId);
        // The delegate is taken off the registry only while the call still reports it; the map
        // entry is dropped either way.
        if (cl != null && call.hasListener(cl)) {
            CallEventDispatcher observer = call.listenerRegistry;
            Debugger.i("CallO", "removeListener, value=" + cl);
            ((ClassRegistry) observer.listeners).remove(cl);
        }
        callListeners.remove(cs.instanceId);

        participantsByCallId.remove(call.getSortKey());
    }

    public final void onNewCall(ActiveCall call) {
        Intrinsics.checkNotNullParameter(call, "call");
        TimerManager.logInfo("CEL", "onNewCallEvent index=" + call.callSession.instanceId);
        Participant[] participants = call.getParticipants();
        Debugger.s("CEL",
                "onNewCallEvent new call title=" + call.getTitle() + " callIndex="
                        + call.callSession.instanceId + " isMO="
                        + call.callSession.isAdhocCall() + " callId="
                        + call.getSortKey() + " partSize=" +
                        (participants != null ? participants.length : null));

        Integer index = call.callSession.instanceId;

        // A fresh delegate replaces any earlier one stored for the same instance id.
        EventDelegate cl = new EventDelegate(this, call);
        callListeners.put(index, cl);
        // Adding the delegate and the replay that follows happen only when the call does not
        // already report this delegate.
        if (!call.hasListener(cl)) {
            StringUtils.infoWithInt(cl.hashCode(),
                    "add listener ",
                    "CEL");
            CallEventDispatcher observer = call.listenerRegistry;
            Debugger.v("CallO", "addListener, priority=0 value=" + cl);
            ((ClassRegistry) observer.listeners).add(cl);

            // Replay the state the call already has to the new listener
            ActiveCall observed = (ActiveCall) observer.ref;
            int callState = observed.callSession.callState;
            // A callState of 0 is not replayed; any other value goes out as a
            // CallStateChangedEvent.
            if (callState != 0) {
                dispatchEvent(new CallStateChangedEvent(call, callState));
            }

            if (observed.callSession.isCallMarked()) {
                dispatchEvent(new EmergencyCallEvent(call,
                        observed.callSession.isEmergencyCall()));
            }

            int position = observed.getPosition();
            Participant activeParticipant = observed.getParticipant();

            String currentTalkerName;
            synchronized (observed.callSession) {
                currentTalkerName = observed.callSession.currentTalkerName;
            }

            // Position 2 replays a CDR with the active participant's index, or -1 when there is
            // none. Position 3 replays the active participant, if any, with flags that say whether
            // this call is the manager's selectedRxCall and selectedTxCall, compared by identity.
            // Any other position replays nothing.
            if (position == 2) {
                cl.handleCdr(activeParticipant != null ? activeParticipant.index : -1);
            } else if (position == 3) {
                if (activeParticipant != null) {
                    // The registry's host must be an EmergencyCallManager; any other host type
                    // throws a ClassCastException.
                    EmergencyCallManager callManager = (EmergencyCallManager) observer.host;
                    cl.notifyParticipant(activeParticipant,
                            false,
                            currentTalkerName,
                            callManager.selectedRxCall == observed,
                            callManager.selectedTxCall == observed
                    );
                }
            }
        }

        // Only valid group calls get a context id; a null participant array is passed on as a null
        // list.
        if (CallUtilsKt.isValidGroupCall(call)) {
            Participant[] groupParticipants = call.getParticipants();
            participantsByCallId.put(call.getSortKey(),
                    ((MessageUseCaseImpl) messageUseCase).getContextIdForParticipants(groupParticipants != null
                            ? kotlin.collections.ArraysKt.toMutableList(groupParticipants) : null));
            TimerManager.logInfo("CEL", "onNewCallEvent mCidMap[" + call.getSortKey() + "]=" +
                    participantsByCallId.get(call.getSortKey()));
        }
    }

    /**
     * Moves focus to callId, and -1 clears it; passing the id that is already focused changes
     * nothing. The reason is used only in the log.
     */
    public final void setFocusedCall(int callId, SetFocusedCallReason reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        int r = reason.getCode();
        Debugger.i("CEL", "setFocusedCall " + focusedCallId.getValue() + " -> " + callId +
                " (r=" + r + ")");

        if (((Number) focusedCallId.getValue()).intValue() == callId) {
            return;
        }

        ActiveCall call = callManagerUseCase.getCallById(callId);
        boolean callFound = call != null;
        String string = PlatformLog.beSensitive("t=" + (call != null ? call.getTitle() : null));
        StringUtils.appendStringAndLog(
                StringUtils.buildIntBoolMessage(
                        "setFocusedCall i=",
                        callId,
                        " call=",
                        callFound,
                        " "),
                string,
                "CEL");

        // Example: with call 3 focused, setFocusedCall(8, ...) when the manager has no call 8
        // leaves focusedCallId at 3.
        if (callId != -1 && call == null) {
            return;
        }

        focusedCallId.setValue(callId);
    }

    /**
     * Every launch runs on the Default dispatcher under the same scopeJob, so all of this
     * listener's coroutines share one supervisor parent.
     */
    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return (
                Dispatchers.getDefault().plus(scopeJob)
        );
    }
}
