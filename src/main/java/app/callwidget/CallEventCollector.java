/*
 * Turns a flow of call events into updates on the CallViewModel it was built with. The single emit
 * method dispatches on the event's runtime type: participant updates may replace the being-alerted
 * dialog with a terminating alert dialog, a call end publishes a cancel result, caches the call
 * and refreshes mode and PTT button state, a state change can dismiss both alert dialogs, and
 * emergency events can force a group selection. Other event types are ignored, and emit always
 * returns Unit.
 */
package app.callwidget;

import app.core.CallManagerUseCase;
import app.events2.CallEndedEvent;
import app.events2.CallStateChangedEvent;
import app.events2.EmergencyCallEvent;
import app.events2.EmergencyEscalateEvent;
import app.events2.ParticipantsUpdatedEvent;
import app.support.BaseState;
import app.util.StringUtils;

import com.milalia.eptt.android.domain.RefreshPresenceUseCase.UiRequestReason;
import com.milalia.eptt.android.pttbutton.EntrySelectionType;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.android.viewmodel.CallViewModel;
import com.milalia.eptt.core.common.CallDropReason;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

public final class CallEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * The view model whose dialog factory, use cases and LiveData every branch of emit reads and
     * drives; fixed at construction.
     */
    public final CallViewModel viewModel;

    public CallEventCollector(CallViewModel callViewModel) {
        this.viewModel = callViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // The flow must carry CallEvent values; anything else fails this cast with
        // ClassCastException before any branch runs.
        CallEvent callEvent = (CallEvent) obj;
        CallViewModel callViewModel = this.viewModel;
        if (callEvent instanceof ParticipantsUpdatedEvent) {
            // Acts only while the being-alerted dialog is shown and a call is available. The
            // dialog is swapped for a terminating alert dialog when nobody is speaking, or when
            // the speaker's userId has no contact entry; a speaker found in the contact list
            // leaves it in place.
            if (callViewModel.dialogFactory.isShowing("TAG_ALERT_CALL_BEING_ALERTED")) {
                ActiveCall activeCall = CallManagerUseCase.getFirstAvailableCall();
                if (activeCall != null) {
                    Participant speakingParticipant = activeCall.getSpeakingParticipant();
                    if (speakingParticipant != null) {
                        int userId = speakingParticipant.userId;
                        if (callViewModel.contactListUseCase.getContactEntry(userId) == null) {
                            Debugger.i("CVM", "call updated while alert call is shown");
                            callViewModel.dialogFactory.dismiss("TAG_ALERT_CALL_BEING_ALERTED");
                            callViewModel.dialogUseCase.showTerminatingAlertDialog(activeCall);
                        }
                    } else {
                        Debugger.i("CVM", "call updated while alert call is shown");
                        callViewModel.dialogFactory.dismiss("TAG_ALERT_CALL_BEING_ALERTED");
                        callViewModel.dialogUseCase.showTerminatingAlertDialog(activeCall);
                    }
                }
            }
        } else if (callEvent instanceof CallEndedEvent) {
            // Captured only for the log line; the decision below queries isMediaActive again.
            boolean inCall = CallManagerUseCase.isMediaActive();
            CallEndedEvent callEndedEvent = (CallEndedEvent) callEvent;
            int reason = callEndedEvent.reason;
            // Reason 12 logs the named drop reason; any other reason logs the mobile-originated
            // flag instead.
            Debugger.i("CVM",
                    "ended inCall-=" + inCall + " CER=" + reason
                    + (reason == 12 ? StringUtils.concatStrings(", CDR=", CallDropReason.getName(callEndedEvent.dropReason)) : ", isMO=" + callEndedEvent.isMobileOriginated));
            // Only once no media is active: selectionLoading, which CallEventSink sets true when a
            // call starts, is cleared, and runTimer is called with 1000, true and the OnCallEnd
            // reason.
            if (!CallManagerUseCase.isMediaActive()) {
                callViewModel.selectionLoading.postValue(Boolean.FALSE);
                UiRequestReason uiRequestReason = UiRequestReason.OnCallEnd;
                callViewModel.refreshPresenceUseCase.runTimer(1000L, true, uiRequestReason);
            }
            boolean actionAllowed = BaseState.isActionAllowed(callEndedEvent.getCall(), callEndedEvent.reason);
            ActiveCall call = callEndedEvent.getCall();
            // Copies the ended event's fields into the app.contacts result type together with the
            // computed actionAllowed; the remaining false, null and integer arguments are the same
            // for every call end.
            app.contacts.CallEndedEvent callEndResult = new app.contacts.CallEndedEvent(callEndedEvent.byMe, callEndedEvent.reason, callEndedEvent.dropReason, actionAllowed, false,
                    callEndedEvent.isGroupCall, null, null, callEndedEvent.participants, callEndedEvent.isMobileOriginated, call, false,
                    callEndedEvent.callType, callEndedEvent.moAdhocMessageCid, 2048);
            callViewModel.callCancelResult.postValue(callEndResult);
            // The participants list is cast to ArrayList, so the event must hold an ArrayList or
            // this throws after the result has already been posted.
            callViewModel.callEndedUseCase.initCachedCall(callEndResult, (java.util.ArrayList) callEndedEvent.participants);
            callViewModel.updateMode("call ended");
            callViewModel.updatePttButtonIdleState(callViewModel.viewStateManager.currentState);
        } else if (callEvent instanceof CallStateChangedEvent) {
            ActiveCall call = callEvent.getCall();
            // Only a call with priority 1 whose session state is 3 dismisses both alert dialog
            // tags; any other state change does nothing.
            if (call.callSession.getCallPriority() == 1 && call.callSession.callState == 3) {
                callViewModel.dialogFactory.dismissTags("TAG_ALERT_CALL_ALERTING", "TAG_ALERT_CALL_BEING_ALERTED");
            }
        } else if (callEvent instanceof EmergencyCallEvent || callEvent instanceof EmergencyEscalateEvent) {
            ActiveCall call = callEvent.getCall();
            // These values are gathered only for the log line; the condition below repeats the
            // capability and emergency checks.
            boolean channelMode = callViewModel.commonUseCase.hasCapability(23);
            boolean inCall = CallManagerUseCase.isMediaActive();
            boolean isEmergencyCall = call.callSession.isEmergencyCall();
            ViewState currentState = callViewModel.viewStateManager.currentState;
            StringBuilder builder = new StringBuilder("event=");
            builder.append(callEvent);
            builder.append(" channelMode=");
            builder.append(channelMode);
            builder.append(" inCall=");
            StringUtils.appendBooleanParts(builder, inCall, " initEme=", isEmergencyCall, " vState=");
            Debugger.i("CVM", builder.append(currentState).toString());
            // Precedence groups this as (no capability 23 and an emergency session) or (an
            // EmergencyCallEvent with forMe set). An EmergencyEscalateEvent therefore qualifies
            // only through the first part, while a forMe EmergencyCallEvent qualifies even with
            // capability 23.
            if (!callViewModel.commonUseCase.hasCapability(23) && call.callSession.isEmergencyCall()
                    || callEvent instanceof EmergencyCallEvent && ((EmergencyCallEvent) callEvent).forMe) {
                ActiveCall emergencyCall = callEvent.getCall();
                PttButtonUseCase pttButtonUseCase = callViewModel.pttButtonUseCase;
                String selection = pttButtonUseCase.selectionType.name();
                Debugger.i("PBUC",
                        "emitInitiatedEmergency sel=" + selection + " inCall=" + CallManagerUseCase.isMediaActive() + " r=classic self emergency");
                // Selection becomes GROUP before emitting, so the state emitted for the emergency
                // call reflects the group selection.
                pttButtonUseCase.setSelectionType(EntrySelectionType.GROUP);
                pttButtonUseCase.emitCurrentState(emergencyCall);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
