/*
 * Feeds call, call manager and voice call state events into a PttButtonUseCase so the push-to-talk
 * button tracks calls and floor control. One class serves three flows. The kind set at
 * construction decides which cast and branch emit uses, so each collector has to be paired with
 * the flow whose element type matches its kind. Every branch works only through the shared
 * PttButtonUseCase: it reads the focused call and the transmit channel, and it writes csCallActive
 * or a new button state. Every path returns kotlin.Unit, so emit never returns a suspension
 * marker.
 */
package call.floor;

import app.contacts.ChannelItem2;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.jcommon.Debugger;

import events.CallAlertEvent;
import app.events2.CallEndedEvent;
import events.CallErrorEvent;
import events.CallSetupEvent;
import app.events2.CallStateChangedEvent;
import events.CallStatusEvent;
import app.events2.FloorDenyEvent;
import app.events2.FloorGrantedEvent;
import app.events2.FloorIdleEvent;
import app.events2.FloorRevokeEvent;
import app.events2.FloorTakenEvent;
import app.events2.VoiceCallStateEvent;

import app.injection.TextHelpers;

import app.util.StringUtils;

// kind 0 collects call events, 1 call manager events, any other ESChat events for the PTT button.
public final class CallEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Fixed at construction and read for every element; values other than 0 and 1 all fall to the
     * default branch.
     */
    public final int kind;
    /**
     * The only state the collector holds; every effect of emit lands on this use case.
     */
    public final PttButtonUseCase pttButtonUseCase;

    /**
     * i becomes kind without validation, so an unexpected value silently selects the default
     * branch.
     */
    public CallEventCollector(PttButtonUseCase pttButtonUseCase, int i) {
        this.kind = i;
        this.pttButtonUseCase = pttButtonUseCase;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // This one Unit value is returned on every path, including the early return for a
        // filtered-out event.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The cast is not checked against kind, so an element that is not a CallEvent in a
                // kind 0 collector throws ClassCastException.
                CallEvent callEvent = (CallEvent) obj;
                boolean isAlert = callEvent instanceof CallAlertEvent;
                PttButtonUseCase pttButtonUseCase = this.pttButtonUseCase;
                // Alert, status and setup events are ignored entirely: they are not logged and do
                // not change the button.
                if (!isAlert && !(callEvent instanceof CallStatusEvent) && !(callEvent instanceof CallSetupEvent)) {
                    String str = callEvent.getName();
                    int i = callEvent.getCall().callSession.instanceId;

                    Object value = pttButtonUseCase.callEventListener.focusedCallId.getValue();
                    ChannelItem2 txChannel = pttButtonUseCase.channelListUseCase.getTxChannel();
                    // Boxed so that a missing transmit channel is logged as null instead of as an
                    // id.
                    Integer num = txChannel != null ? new Integer(txChannel.channel.id) : null;

                    int activeGroupId = callEvent.getCall().callSession.getActiveGroupId();
                    // The log line appends, in order, the call's instance id, the focused call id,
                    // the transmit channel id and the call's active group id after a prefix built
                    // from the event name.
                    StringBuilder sb = TextHelpers.newBuilderThree("received call event ", str, " index=");
                    sb.append(i);
                    sb.append(",focus=");
                    sb.append(value);
                    sb.append(",tx=");

                    sb.append(num);
                    sb.append(",groupId=");
                    sb.append(activeGroupId);
                    Debugger.i("PBUC", sb.toString());
                    // With feature 23 on, events of calls that are not the current transmit channel are skipped.
                    if (pttButtonUseCase.commonUseCase.hasCapability(23)) {
                        ChannelListUseCase channelListUseCase = pttButtonUseCase.channelListUseCase;
                        ChannelItem2 currentTxChannel = channelListUseCase.getTxChannel();
                        ActiveCall swipedCall;
                        // Filtering is only considered when there is no transmit channel or the
                        // call's active group differs from its id, and the swiped call is absent
                        // or not an emergency. An emergency swiped call therefore lets every event
                        // through.
                        if ((currentTxChannel == null || callEvent.getCall().callSession.getActiveGroupId() != currentTxChannel.channel.id) && ((swipedCall = channelListUseCase.swipedCall) == null || !swipedCall.isEmergency())) {
                            ActiveCall call = callEvent.getCall();
                            ChannelItem2 latestTxChannel = channelListUseCase.getTxChannel();
                            // A non-matching event still passes when the transmit channel is
                            // active, or the call is a non-group call in a contact channel, or the
                            // event is CallEndedEvent. As a result, a call end is never dropped by
                            // this filter.
                            if ((latestTxChannel == null || !latestTxChannel.isActive()) && (!channelListUseCase.isCallInContactChannel(call) || call.callSession.isGroupCall()) && !(callEvent instanceof CallEndedEvent)) {
                                // Dropped: only the receipt line has been logged, and the button
                                // state is unchanged.
                                return unit;
                            }
                        }
                    }
                    if (callEvent instanceof CallStateChangedEvent) {
                        CallStateChangedEvent callStateChangedEvent = (CallStateChangedEvent) callEvent;
                        // Only a change to state 3 on the call at position 0 refreshes the button;
                        // other state changes are ignored.
                        if (callStateChangedEvent.newState == 3 && callStateChangedEvent.getCall().getPosition() == 0) {
                            Debugger.i("PBUC", "call state changed to in call");
                            pttButtonUseCase.emitCurrentState(callStateChangedEvent.getCall());
                        }
                    } else if (callEvent instanceof CallEndedEvent) {
                        StringBuilder endedLog = new StringBuilder("ended i=");
                        CallEndedEvent callEndedEvent = (CallEndedEvent) callEvent;
                        endedLog.append(callEndedEvent.getCall().callSession.instanceId);
                        Debugger.i("PBUC", endedLog.toString());
                        // Call end and floor idle both reset the button through emitIdle, each
                        // passing its own reason string.
                        pttButtonUseCase.emitIdle("call ended");
                    } else if (callEvent instanceof FloorIdleEvent) {
                        StringBuilder idleLog = new StringBuilder("floorIdle i=");
                        FloorIdleEvent floorIdleEvent = (FloorIdleEvent) callEvent;
                        idleLog.append(floorIdleEvent.getCall().callSession.instanceId);
                        Debugger.i("PBUC", idleLog.toString());
                        pttButtonUseCase.emitIdle("floor idle");
                    } else if (callEvent instanceof FloorGrantedEvent) {
                        StringBuilder grantLog = new StringBuilder("floorGrant i=");
                        FloorGrantedEvent floorGrantedEvent = (FloorGrantedEvent) callEvent;
                        grantLog.append(floorGrantedEvent.getCall().callSession.instanceId);
                        Debugger.i("PBUC", grantLog.toString());
                        Debugger.i("PBUC", "emitGrant");
                        // A grant sets the shared PendingState instance rather than recomputing
                        // state from the call.
                        pttButtonUseCase.emitState(PendingState.instance);
                    } else if (callEvent instanceof FloorDenyEvent) {
                        StringBuilder denyLog = new StringBuilder("floorDeny i=");
                        FloorDenyEvent floorDenyEvent = (FloorDenyEvent) callEvent;
                        denyLog.append(floorDenyEvent.getCall().callSession.instanceId);
                        Debugger.i("PBUC", denyLog.toString());
                        // Deny, and revoke below, recompute the button state from the call instead
                        // of setting a fixed state.
                        pttButtonUseCase.emitCurrentState(floorDenyEvent.getCall());
                    } else if (callEvent instanceof FloorRevokeEvent) {
                        StringBuilder revokeLog = new StringBuilder("floorRevoke i=");
                        FloorRevokeEvent floorRevokeEvent = (FloorRevokeEvent) callEvent;
                        revokeLog.append(floorRevokeEvent.getCall().callSession.instanceId);
                        Debugger.i("PBUC", revokeLog.toString());
                        pttButtonUseCase.emitCurrentState(floorRevokeEvent.getCall());
                    } else if (callEvent instanceof FloorTakenEvent) {
                        FloorTakenEvent floorTakenEvent = (FloorTakenEvent) callEvent;
                        int index = floorTakenEvent.getCall().callSession.instanceId;
                        boolean rx = floorTakenEvent.rx;
                        Debugger.s("PBUC", "floorTaken i=" + index + " rx=" + rx);
                        // A taken floor changes the button only when rx is set; with rx false it
                        // is logged and then dropped.
                        if (rx) {
                            boolean overridePossible = floorTakenEvent.overridePossible;
                            boolean tx = floorTakenEvent.tx;
                            // The third argument is true only when tx and overridePossible are
                            // both true; for example, tx=true with overridePossible=false passes
                            // false.
                            PttButtonUseCase.emitTaken(pttButtonUseCase, false, tx && overridePossible, "floor taken and call is selected for rx,tx=" + tx + ",overridePossible=" + overridePossible, 1);
                        }
                    }
                }
                return unit;
            case 1:
                CallManagerEvent callManagerEvent = (CallManagerEvent) obj;
                // Only CallErrorEvent is acted on; any other call manager event passes without
                // effect.
                if (callManagerEvent instanceof CallErrorEvent) {
                    int errorCode = ((CallErrorEvent) callManagerEvent).error;
                    // The idle reason combines the numeric error code with the text "error ".
                    this.pttButtonUseCase.emitIdle(TextHelpers.concatIntString(errorCode, "error "));
                }
                return unit;
            default:
                ESChatEvent chatEvent = (ESChatEvent) obj;
                // Only VoiceCallStateEvent is handled; other ESChat events return without effect.
                if (chatEvent instanceof VoiceCallStateEvent) {
                    VoiceCallStateEvent voiceCallStateEvent = (VoiceCallStateEvent) chatEvent;
                    StringUtils.infoWithInt(voiceCallStateEvent.state, "csCallState=", "PBUC");
                    // State 2 counts as an active voice call, and any other value counts as ended.
                    boolean csCallActive = voiceCallStateEvent.state == 2;
                    PttButtonUseCase useCase = this.pttButtonUseCase;
                    // The flag is stored before the state change, so it is already set when the
                    // new state is emitted.
                    useCase.csCallActive = csCallActive;
                    if (csCallActive) {
                        // Emitted straight on uiStateFlow, not through emitState.
                        useCase.uiStateFlow.tryEmit(ReleasedState.instance);
                    } else {
                        useCase.emitIdle("cs call ended");
                    }
                }
                return unit;
        }
    }
}
