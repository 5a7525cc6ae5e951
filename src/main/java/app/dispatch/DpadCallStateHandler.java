/*
 * Reacts, for a DpadPttActivity2, to either a call-detail state update or a service-bound event;
 * the selector given at construction fixes which. With selector 0, each CallDetailState first
 * releases the screen lock through the activity's OrientationManager. The wake-lock reason depends
 * on whether the call ended and whether media is still active. Only for CallEnded does it then
 * steer navigation, possibly post a toast through the activity handler, and build one
 * CallEndedEvent. That event goes first to the DialogUseCase and then to the CachedCallUseCase.
 * Any other selector calls the activity's onServiceBound, and every branch returns Unit.
 */
package app.dispatch;

import com.milalia.eptt.android.model.UiCallState;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.orientation.WakeLockEnum;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;
import app.util.StringUtils;
import app.contacts.CallDetailState;
import app.contacts.CallEndedEvent;
import app.core.CachedCallUseCase;
import app.core.CallManagerUseCase;
import app.support.BaseState;
import app.data.messages.TimerManager;
import screens.ScreenMatcher;

import java.util.ArrayList;

public final class DpadCallStateHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch of invoke: 0 expects a CallDetailState, and any other value expects Unit
     * and forwards the service-bound event.
     */
    public final int selector;
    public final DpadPttActivity2 owner;

    public DpadCallStateHandler(DpadPttActivity2 dpadPttActivity2, int n) {
        this.selector = n;
        this.owner = dpadPttActivity2;
    }

    @Override
    public final Object invoke(Object object) {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        DpadPttActivity2 activity = this.owner;
        // Both branches return the same Unit instance, so callers get no result beyond the side
        // effects.
        switch (this.selector) {
            case 0: {
                CallDetailState state = (CallDetailState) object;
                StringUtils.infoConcat("observeDpadInCallScreenState callState=", state.callState.name(), "DPTT");
                // The result is discarded; the call only dereferences the owner, so a null owner
                // fails here with NullPointerException before any state is handled.
                activity.getClass();
                UiCallState ended = UiCallState.CallEnded;
                UiCallState callState = state.callState;
                WakeLockEnum reason;
                // CALL is chosen only when the call has ended and no media is active; otherwise
                // the reason is CANCELED. For example, CallEnded while media is still active gives
                // CANCELED.
                if (callState == ended) {
                    // The returned use case is not kept; isMediaActive is invoked statically on
                    // CallManagerUseCase.
                    activity.getCallManagerUseCase();
                    if (!CallManagerUseCase.isMediaActive()) {
                        reason = WakeLockEnum.CALL;
                    } else {
                        reason = WakeLockEnum.CANCELED;
                    }
                } else {
                    reason = WakeLockEnum.CANCELED;
                }
                Debugger.i("DPTT", "unlockScreenAfterCallEndOrTimeout reason=" + reason);
                OrientationManager orientationManager = activity.orientationManager;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached; an unset orientationManager stops the whole update here.
                if (orientationManager == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationManager");
                    throw null;
                }
                // The unlock runs for every call state, not only CallEnded, and it runs before any
                // end-of-call handling.
                orientationManager.unlockScreen(false, reason);
                // The logged line reads "handleCallEndState callState=<name> CER=<reason>", with
                // the end reason appended and logged by appendIntAndLog.
                StringBuilder logMessage = TextHelpers.newBuilderThree("handleCallEndState callState=", callState.name(), " CER=");
                int callEndReason = state.callEndReason;
                StringUtils.appendIntAndLog(logMessage, callEndReason, "DPTT");
                // Everything below runs only for CallEnded; other states end after the unlock and
                // the log line.
                if (callState == ended) {
                    ESChatScreen currentScreen = activity.getNavigation().getCurrentScreen();
                    if (currentScreen != null) {
                        boolean navToDefaultTab;
                        // The default tab is resumed only when the current screen is itself a tab.
                        if (currentScreen.isTab()) {
                            navToDefaultTab = true;
                        } else {
                            ScreenMatcher companion = ESChatScreen.Companion;
                            navToDefaultTab = false;
                        }
                        // The toast is posted rather than shown inline, so it runs later from the
                        // activity handler's queue. End reason 2 suppresses it.
                        if (currentScreen == ESChatScreen.CallDetail && callEndReason != 2) {
                            activity.getBaseActivityHandler().post(new DpadRunnable(activity, 0));
                        }
                        if (navToDefaultTab) {
                            // resumeDesiredScreen runs after the toast is posted, so the post
                            // still happens while the screen is still CallDetail.
                            activity.getNavigation().resumeDesiredScreen();
                        }
                        Debugger.i("DPTT",
                                "navToDefaultTabOnCallEnd navToDefaultTab=" + navToDefaultTab + " currentScreen=" + currentScreen.name());
                    } else {
                        // With no current screen, navigation and the toast are skipped, but the
                        // event handling below still runs.
                        Debugger.w("DPTT", "navToDefaultTabOnCallEnd null current screen");
                    }
                    ActiveCall activeCall = state.activeCall;
                    int endReason = state.callEndReason;
                    // The event's action-allowed flag is derived from the active call and its end
                    // reason.
                    boolean actionAllowed = BaseState.isActionAllowed(activeCall, endReason);
                    Participant[] participants = activeCall.getParticipants();
                    // The participants become a mutable list, or null when the call has no
                    // participant array.
                    ArrayList participantList = participants != null ? (ArrayList) kotlin.collections.ArraysKt.toMutableList(participants) : null;
                    Long startTime = state.startTime;
                    boolean isOutgoing = state.isOutgoing;
                    int callType = state.callType;
                    boolean isEmergency = state.isEmergency;
                    boolean isRecorded = state.isRecorded;
                    ActiveCall eventCall = state.activeCall;
                    int priority = state.priority;
                    // A single event instance is shared by the dialog use case and the cached-call
                    // use case. Fields not taken from the state are passed as false or null.
                    CallEndedEvent event = new CallEndedEvent(isOutgoing, endReason, callType, actionAllowed, false, isEmergency, null, null, participantList, isRecorded, eventCall, false, priority, startTime, 2048);
                    DialogUseCase dialogUseCase = activity.getDialogUseCase();
                    activity.getCallManagerUseCase();
                    // isMediaActive is queried again at this point, not reused from the wake-lock
                    // decision above.
                    dialogUseCase.processCallEnded(event, CallManagerUseCase.isMediaActive());
                    // This list is built separately from participantList and stays empty when
                    // there are no participants, so initCachedCall always receives a list and
                    // never null.
                    ArrayList endedParticipants = new ArrayList<>();
                    Participant[] currentParticipants = activeCall.getParticipants();
                    if (currentParticipants != null) {
                        kotlin.collections.ArraysKt.toCollection(currentParticipants, endedParticipants);
                    }
                    CachedCallUseCase callEndedUseCase = activity.getCallEndedUseCase();
                    // As with orientationManager, an unset callEndedUseCase throws here, after the
                    // dialog use case has already processed the event.
                    if (callEndedUseCase == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("callEndedUseCase");
                        throw null;
                    }
                    callEndedUseCase.initCachedCall(event, endedParticipants);
                }
                return unitObject;
            }
            default: {
                // The argument must be non-null; checkNotNullParameter throws otherwise, before
                // the log line and onServiceBound.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((kotlin.Unit) object, "it");
                TimerManager.logInfo("DPTT", "boundEvent");
                activity.onServiceBound();
                return unitObject;
            }
        }
    }
}
