/*
 * Collects values from five kinds of Kotlin flow and turns each into an action on one
 * DpadActivityViewModel; the kind given to the constructor picks the branch of emit, and that
 * branch casts the value to its flow's event type. Session, call-manager and call events are
 * logged and then acted on through the model's navigation, use cases or uiHandler. uiHandler is
 * checked for null every time, so most events that arrive while it is unset have no visible
 * effect, except a call-ended event, which is cached on the model. Connection changes update the
 * model and then suspend in a refresh use case. Intent events are reposted to LiveData, and any
 * other kind stores a crash report.
 */
package app.dispatch;

import com.milalia.eptt.android.intents.IntentEvent;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.dpad.DpadActivityViewModel;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.jcommon.Debugger;

import app.util.StringUtils;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.data.messages.TimerManager;
import app.events2.AdhocCallCanceled;
import app.events2.CallEndedEvent;
import app.events2.CallManagerError;
import app.events2.CallStartedEvent;
import app.events2.ErrorEvent;
import app.events2.GroupCallCanceled;
import app.events2.GroupMemberPresenceFailureEvent;
import app.events2.IdleEvent;
import app.events2.ServerConnectedEvent;
import app.events2.SessionStateEvent;
import app.events2.SetConfigEvent;
import app.events2.StoppedEvent;
import app.events2.UserAuthenticationRequiredEvent;
import app.intent.LaunchServiceEvent;
import app.intent.RequestPermissionsEvent;
import app.core.CommonUseCase;
import app.core.CrashReport;
import app.groups.GroupMemberRepository;
import app.groups.GroupMemberResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * One instance serves one flow, so each flow needs its own collector, built with the same view
 * model and that flow's kind.
 */
public final class DpadEventCollector implements FlowCollector {

    /**
     * Target of every branch: emit reads its uiHandler, navigation, dialogFactory and use cases
     * instead of holding any state of its own.
     */
    public final DpadActivityViewModel viewModel;

    // Selects which flow's events this collector handles.
    public final int kind;

    /**
     * Returns Unit once an event is handled; only case 1 can return the coroutine suspended marker
     * instead. The cast at the top of each branch throws ClassCastException if the value does not
     * match the type for that kind.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Kinds 0 to 4 have their own branches, and every other value falls to the crash-report
        // branch.
        switch (this.kind) {
            case 0: {
                ESChatEvent event = (ESChatEvent) obj;
                DpadActivityViewModel model = this.viewModel;
                // Subtypes other than the ones tested in this chain fall through and are ignored.
                if (event instanceof SessionStateEvent) {
                    SessionStateEvent sessionStateEvent = (SessionStateEvent) event;
                    TimerManager.logInfo("DPAVM", "SessionState=" + SessionState.getName(sessionStateEvent.state));
                    int state = sessionStateEvent.state;
                    // Only these three states do more than log; for any other state, e.g. 4, the
                    // branch ends after the log line.
                    if (state == 3 || state == 10 || state == 15) {
                        ChatServiceBinder binder = ServiceBinder.service;
                        // connected is true only when the service binder is set, its chat manager
                        // exists and the core reports running. It is only logged and plays no part
                        // in the decision below.
                        boolean connected = false;
                        if (binder != null) {
                            ESChatManager chatManager = binder.service.chatManager;
                            if (chatManager != null && chatManager.isCoreRunning()) {
                                connected = true;
                            }
                        }
                        String name = SessionState.getName(state);
                        boolean hasConfiguration = DpadActivityViewModel.hasConfiguration();
                        TextHelpers.appendAndDebugInfo(TextHelpers.buildMessage("onESChatEvent ss=", name, ",connected", connected, ",config="), hasConfiguration, "DPAVM");
                        // The signing-in prompt is shown only on the Activation screen, and only
                        // after checking that no dialog tagged SIGNING_IN is already showing.
                        if (model.navigation.getCurrentScreen() == ESChatScreen.Activation && !model.dialogFactory.isShowing("SIGNING_IN")) {
                            DpadPttActivity2 uiHandler = model.uiHandler;
                            if (uiHandler != null) {
                                uiHandler.showSigningIn(true);
                            }
                        }
                    }
                } else if (event instanceof UserAuthenticationRequiredEvent) {
                    // The server asks the user to sign in (an OAuth configuration): the sign-in
                    // screen shows (the sign-out screen, which is the sign-in screen while OAuth
                    // is active), as the touch activity's event handler shows it.
                    DpadPttActivity2 uiHandler = model.uiHandler;
                    if (uiHandler != null) {
                        uiHandler.activationUseCase.navigateToSignOutScreen(uiHandler.getActivationViewModel());
                    }
                } else if (event instanceof SetConfigEvent) {
                    SetConfigEvent setConfigEvent = (SetConfigEvent) event;
                    // The configuration carried by the event is passed unchanged to the model's
                    // config manager.
                    model.configManager.storeConfig(setConfigEvent.configuration);
                } else if (event instanceof GroupMemberPresenceFailureEvent) {
                    GroupMemberPresenceFailureEvent presenceFailure = (GroupMemberPresenceFailureEvent) event;
                    StringUtils.logValue(presenceFailure.groupId, "group member presence failure gid=", "DPAVM");
                    // A new repository is built for each failure from the channel list's groups
                    // and tunables. The result it returns supplies the string resource id and the
                    // group display name for the error shown below.
                    GroupMemberResult result = new GroupMemberRepository(model.channelListUseCase.groups, model.channelListUseCase.uiTunables).findGroupMember(presenceFailure.groupId);
                    DpadPttActivity2 uiHandler = model.uiHandler;
                    if (uiHandler != null) {
                        uiHandler.showError(new GroupPresenceError(result.stringResId, result.groupDisplayName), true);
                    }
                } else if (event instanceof ErrorEvent) {
                    ErrorEvent errorEvent = (ErrorEvent) event;
                    // Every error is logged with its code and extra text before the code is
                    // routed.
                    Debugger.e("DPAVM", StringUtils.buildIntMessage(errorEvent.error, "Error ", " ").append(errorEvent.extra).toString());
                    // Codes are routed three ways. Listed codes always show the error or sign out,
                    // code 9 does so only when no configuration is stored, and unlisted codes do
                    // so only when the code is 0. For example, 20 is shown and 7 is only logged.
                    switch (errorEvent.error) {
                        case 9:
                            if (!DpadActivityViewModel.hasConfiguration()) {
                                model.showErrorOrSignOut(errorEvent.error);
                            }
                            break;
                        case 18:
                            // The event's extra text is passed to the use case as the detail of
                            // the fatal error.
                            model.fatalCrashUseCase.triggerFatalError(errorEvent.extra);
                            throw null;
                        case 20:
                        case 21:
                        case 26:
                        case 31:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57:
                        case 59:
                            model.showErrorOrSignOut(errorEvent.error);
                            break;
                        default:
                            int error = errorEvent.error;
                            if (error == 0) {
                                model.showErrorOrSignOut(error);
                            }
                            break;
                    }
                } else if (event instanceof StoppedEvent) {
                    model.fatalCrashUseCase.onStopped();
                } else if (event instanceof IdleEvent) {
                    Debugger.i("DPAVM", "CancelEmergencyKeyEvent");
                    // An idle event clears the offline snackbar flag and then sets emgCallCancel
                    // to true.
                    model.emgUseCase.offLineSnackBarVisible.setValue(Boolean.FALSE);
                    model.emgCallCancel.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ServerConnectedEvent connectedEvent = (ServerConnectedEvent) obj;
                boolean connected = connectedEvent.connected;
                DpadActivityViewModel model = this.viewModel;
                // The connection flag and the current registration state go to onConnected
                // together with a source tag naming this event, before the refresh use case is
                // told.
                model.onConnected(connected, CommonUseCase.isRegistered(), null, "ESChatEvent.ConnectedToServer", false);
                Object result = model.refreshUsc.setConnectedStatus(connectedEvent.connected, continuation);
                // setConnectedStatus is a suspend call. If it suspends, the COROUTINE_SUSPENDED
                // marker must be returned as it is so that the coroutine machinery resumes this
                // collector later; any other result means the call finished, and Unit is returned.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return result;
            }
            case 2: {
                CallManagerEvent event = (CallManagerEvent) obj;
                DpadActivityViewModel model = this.viewModel;
                if (event instanceof CallStartedEvent) {
                    Debugger.i("DPAVM", "onCallManagerEvent : we got into a call");
                    // Navigation runs through the model's navigation, so it happens even when
                    // uiHandler is null.
                    model.navigation.navigateTo(ESChatScreen.CallDetail);
                } else if (event instanceof AdhocCallCanceled) {
                    Debugger.e("DPAVM", "adhoc call cancel r=" + ((AdhocCallCanceled) event).getReason());
                    DpadPttActivity2 uiHandler = model.uiHandler;
                    if (uiHandler != null) {
                        // Both kinds of cancel log their reason and then hand the original event
                        // to the activity unchanged.
                        uiHandler.handleCallManagerEvent(event);
                    }
                } else if (event instanceof GroupCallCanceled) {
                    Debugger.e("DPAVM", "group call cancel r=" + ((GroupCallCanceled) event).reason);
                    DpadPttActivity2 uiHandler = model.uiHandler;
                    if (uiHandler != null) {
                        uiHandler.handleCallManagerEvent(event);
                    }
                } else if (event instanceof CallManagerError) {
                    CallManagerError managerError = (CallManagerError) event;
                    Debugger.e("DPAVM", "call manager error " + managerError.code);
                    DpadPttActivity2 uiHandler = model.uiHandler;
                    if (uiHandler != null) {
                        // Call-manager errors are wrapped in SdkError by code. Call-manager event
                        // types not tested here are ignored.
                        uiHandler.showError(new SdkError(managerError.code), false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                IntentEvent event = (IntentEvent) obj;
                DpadActivityViewModel model = this.viewModel;
                // Only these two intent types are forwarded. LiveData postValue may be called from
                // any thread and delivers on the main thread; if several values are posted before
                // it runs, only the latest one is delivered.
                if (event instanceof RequestPermissionsEvent || event instanceof LaunchServiceEvent) {
                    model.liveEvents.postValue(event);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                CallEvent event = (CallEvent) obj;
                DpadActivityViewModel model = this.viewModel;
                Debugger.i("DPAVM", "onCallEvent event=" + event.getName() + " uiHandler=" + model.uiHandler);
                DpadPttActivity2 uiHandler = model.uiHandler;
                if (uiHandler != null) {
                    // With a handler attached, every call event goes to it. Without one, only a
                    // call-ended event is kept and all other events are logged as skipped.
                    uiHandler.handleCallEvent(event);
                } else if (event instanceof CallEndedEvent) {
                    // The cached event also records the call session's callState at the moment the
                    // event arrived.
                    model.cachedCallEvent = (CallEndedEvent) event;
                    ((CallEndedEvent) event).endState = event.getCall().callSession.callState;
                } else {
                    Debugger.w("DPAVM", "onCallEvent skipped event=" + event.getName());
                }
                return Unit.INSTANCE;
            }
            default: {
                CrashReport crashReport = (CrashReport) obj;
                // Any kind outside 0 to 4 treats the value as a crash report and stores it as the
                // fatal-crash state.
                this.viewModel.fatalCrashUseCase.setFatalCrashState(crashReport);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * kind must match the flow this collector is attached to, because emit casts the value
     * according to kind alone.
     */
    public DpadEventCollector(DpadActivityViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
