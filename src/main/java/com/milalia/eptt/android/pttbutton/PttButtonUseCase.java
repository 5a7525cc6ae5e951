/*
 * Keeps the PTT button's floor state in a StateFlow, turns call and selection changes into new
 * states, and maps any state to a PttButtonUiState through getUiState. The constructor starts
 * three event collectors in its own scope, which is the main dispatcher with a supervisor job. It
 * also registers a MultiCallPttButtonHandler whose onEnable can start a fourth collector. Every
 * emit path ends in emitState, which drops the update while csCallActive is set, so the flow keeps
 * its last value during such a call. The stored selectionType goes into each Idle state and so
 * decides the idle button look.
 */
package com.milalia.eptt.android.pttbutton;

import app.util.StringUtils;

import app.viewstate.CallDetailViewState;
import app.viewstate.ViewStateController;

import app.call.CallInstance;
import app.call.AdhocInvite;

import kotlin.coroutines.CoroutineContext;

import app.dispatch.Dispatcher;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.flow.MutableStateFlow;

import call.floor.EndedState;
import call.floor.FloorTaken;
import call.floor.Idle;
import call.floor.PendingState;
import call.floor.ReleasedState;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;

public final class PttButtonUseCase implements CoroutineScope {
    public final CallEventListener callEventListener;
    public final CallManagerUseCase callManagerUseCase;
    public final ESChatEventListener eschatEventListener;
    public final CallManagerEventListener eschatCallManagerEventListener;
    public final CommonUseCase commonUseCase;
    public final ChannelListUseCase channelListUseCase;
    public final Dispatcher dispatchers;
    /**
     * Starts at Idle with NONE and the media state at construction; getCallFloorState exposes this
     * same flow with a typed view.
     */
    public final MutableStateFlow uiStateFlow;
    /**
     * While true, emitState ignores every new state and getUiState returns GREY_CS_CALL whatever
     * the state.
     */
    public boolean csCallActive;
    /**
     * Copied into every Idle that emitIdle builds; setSelectionType emits a fresh Idle when it
     * changes, unless a non-idle call blocks it.
     */
    public EntrySelectionType selectionType;
    public final ViewStateController viewStateManager;
    /**
     * Set by MultiCallPttButtonHandler.onEnable; while non-null, onEnable starts no second
     * observer.
     */
    public Job eventJob;
    /**
     * Parent of every coroutine launched in this scope; as a supervisor job, one failing collector
     * does not cancel the others.
     */
    private final Job supervisorJob = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);

    public PttButtonUseCase(CommonUseCase commonUseCase, CallManagerUseCase callManagerUseCase, ChannelListUseCase channelListUseCase, ViewStateController viewStateManager, ESChatEventListener eSChatEventListener, CallManagerEventListener callManagerEventListener, CallEventListener callEventListener, Dispatcher dispatcher) {
        this.commonUseCase = commonUseCase;
        this.callManagerUseCase = callManagerUseCase;
        this.channelListUseCase = channelListUseCase;
        this.viewStateManager = viewStateManager;
        this.eschatEventListener = eSChatEventListener;
        this.eschatCallManagerEventListener = callManagerEventListener;
        this.callEventListener = callEventListener;
        this.dispatchers = dispatcher;
        EntrySelectionType entrySelectionType = EntrySelectionType.NONE;
        this.selectionType = entrySelectionType;
        this.uiStateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new Idle(entrySelectionType, CallManagerUseCase.isMediaActive()));
        // These collectors run in this scope on the main dispatcher from construction on.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CollectESChatEventsKt.collectESChatEvents(this, continuation));
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CollectCallManagerEventsKt.collectCallManagerEvents(this, continuation));
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CollectCallExclusiveEventsKt.collectCallExclusiveEvents(this, continuation));
        // The handler keeps this use case, so its onEnable can later launch channel-item
        // observation here.
        eSChatEventListener.listeners.add(new MultiCallPttButtonHandler(this));
    }

    /**
     * Bit 1 of the mask forces release to false, and bit 2 forces pressable to false. Example:
     * mask 2 with release true and pressable true emits FloorTaken(true, false), while mask 3
     * emits FloorTaken(false, false). Only release and the reason reach the log.
     */
    public static void emitTaken(PttButtonUseCase pttButtonUseCase, boolean release, boolean pressable, String reason, int mask) {
        if ((mask & 1) != 0) {
            release = false;
        }
        boolean pressableValue = (mask & 2) != 0 ? false : pressable;
        Debugger.i("PBUC", "emitTaken release=" + release + " r=" + reason);
        pttButtonUseCase.emitState(new FloorTaken(release, pressableValue));
    }

    /**
     * A null call emits idle. Otherwise the call's position picks the state: 0 gives idle, 2 gives
     * PendingState, 3 gives FloorTaken, 1 and 5 give EndedState, and any other value leaves the
     * flow unchanged.
     */
    public final void emitCurrentState(ActiveCall activeCall) {
        TextHelpers.debugInfoBoolean("emitCurrentState ", "PBUC", activeCall != null);
        if (activeCall == null) {
            emitIdle("release while waiting for floor");
            return;
        }
        Debugger.i("PBUC", "emitCurrentCallState i=" + activeCall.callSession.instanceId + " floorState=" + activeCall.getPosition());
        int position = activeCall.getPosition();
        if (position != 0) {
            // Used only in the reason text; it stays true unless callData is null or not talking.
            boolean override = true;
            if (position != 1) {
                if (position == 2) {
                    Debugger.i("PBUC", "emitGrant");
                    emitState(PendingState.instance);
                    return;
                }
                if (position == 3) {
                    boolean talking;
                    CallInstance callInstance = activeCall.callSession;
                    // callData and its talking flag are read while holding the call instance's
                    // monitor.
                    synchronized (callInstance) {
                        AdhocInvite floorControl = callInstance.callData;
                        talking = floorControl != null && floorControl.talking;
                    }
                    CallInstance callInstance2 = activeCall.callSession;
                    synchronized (callInstance2) {
                        AdhocInvite floorControl2 = callInstance2.callData;
                        if (floorControl2 == null || !floorControl2.talking) {
                            override = false;
                        }
                    }
                    // Mask 2 makes the emitted state non-pressable; release is true only while
                    // callData reports talking.
                    emitTaken(this, talking, false, "call in taken state override=" + override, 2);
                    return;
                }
                // Only position 1, or 5 through this check, reaches the EndedState emission below;
                // any other value returns without emitting.
                if (position != 5) {
                    return;
                }
            }
            Debugger.i("PBUC", "emitWait");
            emitState(EndedState.instance);
            return;
        }
        emitIdle("call in idle state");
    }

    /** A floor-taken state that is not pressable (the button's press/release by the user). */
    public final void emitTaken(boolean release, String reason) {
        emitTaken(this, release, false, reason, 2);
    }

    /** The button's floor state as the screens observe it. */
    @SuppressWarnings("unchecked")
    public final MutableStateFlow<CallFloorState> getCallFloorState() {
        // The cast is unchecked, so values set here and through uiStateFlow share one stream.
        return (MutableStateFlow<CallFloorState>) uiStateFlow;
    }

    /**
     * Reads selectionType and media activity at call time, so it reflects any setSelectionType
     * change made before it; emitState may still drop the result.
     */
    public final void emitIdle(String reason) {
        boolean csCall = this.csCallActive;
        String name = this.selectionType.name();
        Debugger.i("PBUC", "emitIdle csCallActive=" + csCall + ",  selectionType=" + name + ", inCall=" + CallManagerUseCase.isMediaActive() + " r=" + reason);
        emitState(new Idle(this.selectionType, CallManagerUseCase.isMediaActive()));
    }

    /**
     * Checks in this order: csCallActive, ReleasedState, PendingState, FloorTaken, Idle, then
     * EndedState; any other state throws NoWhenBranchMatchedException. For an Idle with media
     * active, the in-call mapping applies when capability 23 is absent or the view state is
     * CallDetailViewState. Otherwise it falls through to the mapping by selection type.
     */
    public final PttButtonUiState getUiState(CallFloorState callFloorState) {
        PttButtonUiState pttButtonUiState;
        Debugger.i("PBUC", "getUiState state=" + callFloorState);
        if (this.csCallActive) {
            pttButtonUiState = PttButtonUiState.GREY_CS_CALL;
        } else if (callFloorState.equals(ReleasedState.instance)) {
            // ReleasedState gets the same grey look as an active CS call.
            pttButtonUiState = PttButtonUiState.GREY_CS_CALL;
        } else if (callFloorState.equals(PendingState.instance)) {
            pttButtonUiState = PttButtonUiState.FLOOR_GRANTED;
        } else if (callFloorState instanceof FloorTaken) {
            FloorTaken floorTaken = (FloorTaken) callFloorState;
            // Release wins over pressable: FloorTaken(true, true) maps to FLOOR_TAKEN_RELEASE.
            pttButtonUiState = floorTaken.release ? PttButtonUiState.FLOOR_TAKEN_RELEASE : floorTaken.pressable ? PttButtonUiState.FLOOR_TAKEN_PRESSABLE : PttButtonUiState.FLOOR_TAKEN;
        } else {
            if (callFloorState instanceof Idle) {
                Idle idle = (Idle) callFloorState;
                boolean inCall = idle.inCall;
                EntrySelectionType entrySelectionType = idle.type;
                if (inCall) {
                    CommonUseCase commonUseCase = this.commonUseCase;
                    if (!commonUseCase.hasCapability(23) || Intrinsics.areEqual(this.viewStateManager.currentState, CallDetailViewState.instance)) {
                        // Ordinal 2 is LISTEN_ONLY. Otherwise the button is grey when capability
                        // 23 is present and channelListUseCase.hasTxChannel() is false, and green
                        // in any other case.
                        if (entrySelectionType.ordinal() == 2) {
                            pttButtonUiState = PttButtonUiState.GREY_LISTEN_ONLY;
                        } else if (commonUseCase.hasCapability(23) && !this.channelListUseCase.hasTxChannel()) {
                            pttButtonUiState = PttButtonUiState.GREY_PUSH_TO_TALK;
                        } else {
                            pttButtonUiState = PttButtonUiState.GREEN_PUSH_TO_TALK;
                        }
                        StringUtils.logConcat("getUiState pttButtonUiState=", pttButtonUiState.name(), "PBUC");
                        return pttButtonUiState;
                    }
                }
                Debugger.i("PBUC", "getUiState type=" + entrySelectionType + " inCall=" + inCall);
                // Ordinals follow EntrySelectionType: ADHOC, GROUP and ALERT give green
                // push-to-talk, LISTEN_ONLY gives push-to-listen, REMOTE gives push-to-alert and
                // NONE gives grey. Example: an Idle with GROUP, media active, capability 23
                // present and another view state skips the in-call branch and lands here as
                // GREEN_PUSH_TO_TALK.
                int ordinal = entrySelectionType.ordinal();
                if (ordinal == 0 || ordinal == 1 || ordinal == 5) {
                    pttButtonUiState = PttButtonUiState.GREEN_PUSH_TO_TALK;
                } else if (ordinal == 2) {
                    pttButtonUiState = PttButtonUiState.PUSH_TO_LISTEN;
                } else if (ordinal == 3) {
                    pttButtonUiState = PttButtonUiState.GREEN_PUSH_TO_ALERT;
                } else {
                    if (ordinal != 4) {
                        throw new NoWhenBranchMatchedException();
                    }
                    pttButtonUiState = PttButtonUiState.GREY_PUSH_TO_TALK;
                }
            } else {
                if (!callFloorState.equals(EndedState.instance)) {
                    throw new NoWhenBranchMatchedException();
                }
                pttButtonUiState = PttButtonUiState.WAITING;
            }
        }
        StringUtils.logConcat("getUiState pttButtonUiState=", pttButtonUiState.name(), "PBUC");
        return pttButtonUiState;
    }

    /**
     * An unchanged value returns without logging or emitting. Otherwise the new type is stored at
     * once, and an idle is emitted unless capability 23 is present and media is active with a null
     * call list or a call not at position 0.
     */
    public final void setSelectionType(EntrySelectionType entrySelectionType) {
        EntrySelectionType entrySelectionType2 = this.selectionType;
        if (entrySelectionType2 == entrySelectionType) {
            return;
        }
        String name = entrySelectionType2.name();
        String name2 = entrySelectionType.name();
        boolean isMediaActive = CallManagerUseCase.isMediaActive();
        CommonUseCase commonUseCase = this.commonUseCase;
        boolean hasCapability = commonUseCase.hasCapability(23);
        ActiveCall[] activeCalls = CallManagerUseCase.getCalls();
        Boolean allIdle;
        // allIdle only feeds the log; null stands for a null call list.
        if (activeCalls != null) {
            boolean idle = true;
            for (ActiveCall activeCall : activeCalls) {
                if (activeCall.getPosition() != 0) {
                    idle = false;
                    break;
                }
            }
            allIdle = idle;
        } else {
            allIdle = null;
        }
        StringBuilder sb = StringUtils.buildMessage("selectionType: ", name, " -> ", name2, " inCall=");
        StringUtils.appendBooleans(sb, isMediaActive, ",channel=", hasCapability, ",idle=");
        Debugger.i("PBUC", sb.append(allIdle).toString());
        this.selectionType = entrySelectionType;
        // during a call only switch back to idle once every call is idle
        if (commonUseCase.hasCapability(23) && CallManagerUseCase.isMediaActive()) {
            ActiveCall[] activeCalls2 = CallManagerUseCase.getCalls();
            // A null call list counts as not idle here, so the stored type shows only on a later
            // idle emission.
            if (activeCalls2 == null) {
                return;
            }
            for (ActiveCall activeCall : activeCalls2) {
                if (activeCall.getPosition() != 0) {
                    return;
                }
            }
        }
        emitIdle("selection type");
    }

    /**
     * The single write point of the flow; while csCallActive is true, every update is dropped,
     * idle ones included.
     */
    public final void emitState(CallFloorState callFloorState) {
        if (this.csCallActive) {
            return;
        }
        this.uiStateFlow.setValue(callFloorState);
    }

    /**
     * Builds a new context on each call, but it always carries the same supervisor job, so all
     * launches share one parent.
     */
    @Override
    public final CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // main dispatcher with a supervisor job
        return Dispatchers.getMain().plus(supervisorJob);
    }
}
