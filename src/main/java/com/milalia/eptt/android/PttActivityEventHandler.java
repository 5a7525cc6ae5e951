/*
 * Turns app and SDK events into activity reactions: kind 0 handles intent events, 1 view-state
 * changes, 2 call ends, 3 error messages, and any other kind ESChat SDK events. Each branch casts
 * the parameter, logs, then works on the activity through its dialog manager, view models, use
 * cases and coroutines launched on its lifecycle scope with the main dispatcher. State is shared
 * through the activity: currentViewId and lastErrorCode are written here. The error branch sets
 * ActivationViewModel.oauthFailure, and the UserAuthenticationRequiredEvent branch reads it, so an
 * error that arrives first stops activation from reopening.
 */
package com.milalia.eptt.android;

import app.util.StringUtils;

import app.dispatch.ServiceStateLambda;

import app.talnedor.helpers.CallUtilsKt;

import G5.NoMenuViewState;
import app.viewstate.SplashViewState;
import app.viewstate.ViewStateMaps;

import app.callwidget.InitStateHolder;

import kotlin.jvm.functions.Function1;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.android.common.ui.CallEndText;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.intents.IntentEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.util.SnackBarUtil;
import com.milalia.eptt.android.util.SnackBarUtil.SnackBarType;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.android.viewmodel.ActivationViewModel;
import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;

import app.contacts.CallEndedEvent;
import app.contacts.ChatMessage;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.events2.FeatureSupportedEvent;
import app.events2.ServerConnectedEvent;
import app.events2.UserAuthenticationRequiredEvent;
import app.events2.SetConfigEvent;
import app.events2.SessionStateEvent;

import app.dialog.DialogHelper;

import app.core.DomainAction;
import app.core.CallManagerUseCase;
import app.core.CheckPermissions;
import app.core.NetworkOnlineMonitor;
import app.core.CommonUseCase;

import app.ui.snackbar.NetworkOffLineSnackBarType;
import app.ui.snackbar.EmergencyOffLineSnackBarType;

import y5.CallEndedScreen;
import y5.CallScreen;
import amr.AmrEmergencyEvent;

// Observer callbacks of PttActivity; kind selects which event stream this instance handles.
public final class PttActivityEventHandler implements Function1 {
    /**
     * Fixed at construction, so one instance serves one stream. A parameter of the wrong type for
     * this kind fails its cast with ClassCastException.
     */
    public final int kind;
    /**
     * Every branch acts on this activity, and it holds the state written here.
     */
    public final PttActivity2 activity;

    public PttActivityEventHandler(PttActivity2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        // Every path returns this Unit, as a Kotlin Function1 observer must return a value.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                IntentEvent event = (IntentEvent) param;
                // Intent processing is handed to a coroutine on the lifecycle scope rather than
                // done inline, so it is cancelled with the activity's lifecycle.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new PttActivity$initIntentProcessor$1$1(event, activity, null));
                return unit;
            }
            case 1: {
                ViewState state = (ViewState) param;
                // This logs the previous view id, since currentViewId is only updated below.
                Debugger.i("PTT", "trackCurrentViewState the current view for the user is " + activity.currentViewId);
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new PttActivity$trackCurrentViewState$1$1(activity, null));
                // States missing from the route map give null and thus reset currentViewId to 0.
                Integer viewId = (Integer) ((Map) ViewStateMaps.viewStateRoutes).get(state);
                activity.currentViewId = viewId != null ? viewId.intValue() : 0;
                // NoMenuViewState closes both menu types and dismisses every dialog; the
                // SetConfigEvent branch repeats the same three steps.
                if (Objects.equals(state, NoMenuViewState.INSTANCE)) {
                    Debugger.i("PTT", "closeAllMenus");
                    activity.closeOptionsMenu();
                    activity.closeContextMenu();
                    activity.getDialogManager().dismissAll();
                }
                return unit;
            }
            case 2: {
                CallEndedEvent callEnded = (CallEndedEvent) param;
                int reason = callEnded.reason;
                boolean isGroup = callEnded.isGroupCall;
                // An emergency auto-retry end skips all dialog and screen handling and only drives
                // the offline emergency snackbar at the end of this case.
                if (!callEnded.emergencyAutoRetry) {
                    Debugger.w("PTT", "processCallEnded reason=" + CallEndReason.getName(reason) + ",isGroup=" + isGroup);
                    int detail = callEnded.dropReason;
                    // callType 1 takes the alert-call path; every other call type takes the
                    // barge-call path.
                    if (callEnded.callType == 1) {
                        // The alert timer is stopped first, whichever side originated the call.
                        CallUtilsKt.stopAlertTimer();
                        StringBuilder builder = TextHelpers.builderOfThree("handleAlertCallEndEvent reason=",
                                CallEndReason.getName(reason), " isMobileOriginated=");
                        boolean mobileOriginated = callEnded.isMobileOriginated;
                        TextHelpers.appendAndDebugInfo(builder, mobileOriginated, "PTT");
                        // Only the dialog for this side's role is dismissed, and only the
                        // originator then gets a reason-specific dialog.
                        if (!mobileOriginated) {
                            Debugger.i("PTT", "self is not originator");
                            activity.getDialogManager().dismiss("TAG_ALERT_CALL_BEING_ALERTED");
                        } else {
                            Debugger.i("PTT", "self is originator");
                            activity.getDialogManager().dismiss("TAG_ALERT_CALL_ALERTING");
                            // Reasons 3, 4 and 10 share one three-button dialog, 5 and 12 an error
                            // dialog, 15 and 16 their own dialogs; unlisted reasons show nothing.
                            switch (reason) {
                                case 3:
                                case 4:
                                case 10: {
                                    DialogUseCase alertUseCase = activity.getDialogUseCase();
                                    Context context = alertUseCase.context;
                                    // Strings are resolved through the dialog use case's context,
                                    // not the activity.
                                    String title = context.getString(2131886174);
                                    String message = CallEndText.getReasonText(context, callEnded.isMobileOriginated, isGroup,
                                            reason, detail);
                                    // Falls back to a fixed string when CallEndText has no text
                                    // for this reason and detail pair.
                                    if (message == null) {
                                        message = context.getString(2131887423);
                                    }
                                    String positive = context.getString(2131887092);
                                    ServiceStateLambda dismissAction = new ServiceStateLambda(3);
                                    // The second button's label id comes from uiTunables, and its
                                    // action is a DomainAction of kind 1 bound to the same use
                                    // case.
                                    String negative = context.getString(alertUseCase.uiTunables.getSecondButtonTextId());
                                    DomainAction action = new DomainAction(alertUseCase, 1);
                                    DialogHelper.showThreeButtonDialog(alertUseCase.getDialogs(), title, message, positive, dismissAction, negative,
                                            action, "CONTACT_UNAVAILABLE", 896);
                                    break;
                                }
                                case 5:
                                case 12:
                                    activity.getDialogUseCase().showCallEndErrorDialog(reason, isGroup);
                                    break;
                                case 15:
                                    activity.getDialogUseCase().showCallRejectedDialog();
                                    break;
                                case 16:
                                    activity.getDialogUseCase().showCallNotAnsweredDialog();
                                    break;
                                case 17:
                                    activity.getCommonUseCase().hasCapability(23);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        Debugger.w("PTT", "handleBargeCall isGroup=" + isGroup + " canceled=" + callEnded.canceled);
                        String reasonText = CallEndText.getReasonText(activity, callEnded.isMobileOriginated, isGroup, reason,
                                detail);
                        boolean byMe = callEnded.byMe;
                        Debugger.w("PTT",
                                "handleBargeCall reasonStr=" + reasonText + ", reason=" + reason + " byMe=" + byMe
                                + " isGroup=" + isGroup);
                        // Every barge-path end closes the call screen. The end-call dialog is
                        // dismissed only when no call remains counted, so it stays while another
                        // call is still active.
                        activity.closeCallScreen();
                        if (CallManagerUseCase.getCallCount() < 1) {
                            activity.getDialogManager().dismiss("TAG_END_CALL_DIALOG");
                        }
                        // Reason 2 shows nothing more. 5 and 12 get the call-end dialog, and 23 a
                        // coroutine carrying the event. Any other reason gets a snackbar unless it
                        // is 25 or 28, the end was byMe, or it is 17 while capability 23 is
                        // present. For example, reason 17 without capability 23 shows the
                        // snackbar.
                        if (reason != 2) {
                            if (reason == 5 || reason == 12) {
                                activity.showCallEndDialog(callEnded);
                            } else if (reason == 23) {
                                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                        new PttActivity$handleBargeCall$1(activity, callEnded, null));
                            } else if (reason != 25 && reason != 28 && !byMe
                                    && (reason != 17 || !activity.getCommonUseCase().hasCapability(23))) {
                                Debugger.w("PTT", "showCallEndSnackBar reason=" + reason);
                                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                        new PttActivity$handleBargeCall$2(activity, callEnded, null));
                            }
                        }
                    }
                    // Runs after both the alert and barge paths: a CallScreen still held by the
                    // call view model is replaced by a CallEndedScreen for the ended call.
                    if (activity.getCallViewModel().screen.getValue() instanceof CallScreen) {
                        activity.showScreen(new CallEndedScreen(callEnded.call));
                    }
                } else {
                    Debugger.w("PTT", "callEnded: emergencyAutoRetry");
                    // The offline flag is raised before the choice; isAllowedToStart selects the
                    // network-offline emergency snackbar, otherwise a retry snackbar coroutine is
                    // launched with false.
                    activity.emergencyUseCase.offLineSnackBarVisible.setValue(Boolean.TRUE);
                    if (activity.getCommonUseCase().isAllowedToStart(reason, isGroup)) {
                        activity.showNwOffLineEmgSnackBar();
                    } else {
                        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new PttActivity$showEmgRetrySnackBar$1(null, activity, false));
                    }
                }
                return unit;
            }
            case 3: {
                ChatMessage error = (ChatMessage) param;
                Debugger.e("PTT",
                        TextHelpers.builderOfThree("errorEvent e=", ErrorCode.getName(error.code), ",(").append(error.code)
                        .append("),x=").append(error.extra).toString());
                int code = error.code;
                // lastErrorCode records every error, including Integer.MIN_VALUE, which is then
                // ignored.
                activity.lastErrorCode = code;
                if (code != Integer.MIN_VALUE) {
                    // Errors surface only while a fragment occupies the container; with none, only
                    // the log and lastErrorCode remain.
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fragment != null) {
                        StringBuilder builder = TextHelpers.builderOfThree("showErrorDialog e=", ErrorCode.getName(code), ", x=");
                        String extra = error.extra;
                        Debugger.e("PTT", builder.append(extra).append(", f=").append(fragment).toString());
                        // On the activation screen, sign-in and sign-out progress dialogs go
                        // first. Error 9 returns early while the config-update timeout dialog is
                        // showing, so not even the generic error dialog runs.
                        if (fragment instanceof ActivationFragment) {
                            activity.getDialogManager().dismissTags("SIGNING_IN", "SIGNING_OUT");
                            if (code == 9 && activity.getDialogManager().isShowing("TAG_CONFIG_UPDATE_FAILURE_TIMEOUT")) {
                                return unit;
                            }
                        }
                        // Listed codes take the sign-out path before the generic error dialog
                        // below; other codes go straight to that dialog. For example, code 9
                        // outside activation launches showErrorOrSignOut and then showErrorDialog.
                        switch (code) {
                            case 0:
                            case 9:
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
                            case 59: {
                                // This flag later stops the UserAuthenticationRequiredEvent branch
                                // from reopening activation.
                                if (activity.getOauthHelper().isEnabled()) {
                                    activity.getActivationViewModel().oauthFailure = true;
                                }
                                // allowed is true only when a configuration with featureKeys
                                // exists and index 2 is set. featureKeys then needs at least three
                                // entries, or the read throws ArrayIndexOutOfBoundsException.
                                boolean allowed = false;
                                Configuration configuration = activity.getCommonUseCase().configRepository.getConfiguration();
                                if (configuration != null) {
                                    boolean[] featureKeys = configuration.featureKeys;
                                    if (featureKeys != null && featureKeys[2]) {
                                        allowed = true;
                                    }
                                }
                                // receiver of the static isRegistered() call
                                activity.getCommonUseCase();
                                boolean registered = CommonUseCase.isRegistered();
                                Object viewState = activity.getMainViewModel().viewStateLive.getValue();
                                boolean atSplash = Objects.equals(viewState, SplashViewState.INSTANCE);
                                StringUtils.appendFlagsAndLog(
                                        StringUtils.builder("showErrorOrSignOut e=", code, " allow=", allowed, " reg="),
                                        registered, " atSplash=", atSplash, "PTT");
                                // The view state is read again rather than reusing atSplash.
                                // Leaving splash for the main screen happens synchronously, before
                                // the sign-out coroutine is launched.
                                if (Objects.equals(activity.getMainViewModel().viewStateLive.getValue(), SplashViewState.INSTANCE)) {
                                    activity.showMainScreen();
                                }
                                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                        new PttActivity$showErrorOrSignOut$1(activity, code, null));
                                break;
                            }
                            default:
                                break;
                        }
                        // Code 13 is shown only when the last presence refresh reports getUser()
                        // true. With a null or non-user reason it is logged and dropped, so code
                        // 13 with lastReason null shows nothing.
                        RefreshPresenceUseCase.UiRequestReason requestReason = activity.orientationUseCase.lastReason;
                        if (code == 13 && (requestReason == null || !requestReason.getUser())) {
                            RefreshPresenceUseCase.UiRequestReason currentReason =
                                    activity.orientationUseCase.lastReason;
                            Debugger.w("PTT",
                                    "skip showing presence failure r="
                                    + (currentReason != null ? Integer.valueOf(currentReason.getCode()) : null));
                        } else {
                            // The root layout, code and extra are captured now and passed to the
                            // coroutine, so the dialog shows this event's values.
                            LinearLayout layout = activity.getRootLayout();
                            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                    new PttActivity$showErrorDialog$1$1$1(code, extra, activity, layout, null));
                        }
                    }
                }
                return unit;
            }
            default: {
                // Any kind above 3 treats the parameter as an ESChatEvent and branches on its
                // subtype; subtypes not tested here are ignored.
                ESChatEvent event = (ESChatEvent) param;
                if (event instanceof SessionStateEvent) {
                    SessionStateEvent sessionEvent = (SessionStateEvent) event;
                    StringBuilder builder = TextHelpers.builderOfThree("observeSessionState state=",
                            SessionState.getName(sessionEvent.state), "(");
                    int state = sessionEvent.state;
                    Debugger.i("PTT", builder.append(state).append(")").toString());
                    // State 0 opens activation, 1 handles unregistering, and 11, 12 and 13 share a
                    // teardown. Every other state clears offline snackbars and refreshes the
                    // activation button.
                    if (state == 0) {
                        activity.showActivation(null, true);
                    } else if (state == 1) {
                        activity.onSessionUnregistered();
                        // The unregistered teardown runs only when checkOnlineState(true) reports
                        // offline. While a call is still counted, the screen closes but dialogs
                        // stay.
                        if (!NetworkOnlineMonitor.checkOnlineState(true)) {
                            activity.closeCallScreen();
                            if (CallManagerUseCase.getCallCount() < 1) {
                                // receiver of the static airplane mode lookup below
                                activity.getCommonUseCase();
                                ContentResolver contentResolver = activity.getContentResolver();
                                // The global airplane-mode setting counts as off when it is unset
                                // (default 0); the result goes to the coroutine.
                                boolean radioOff = Settings.System.getInt(contentResolver, "airplane_mode_on", 0) != 0;
                                Debugger.i("PTT", "sessionState unregistered radioOff=" + radioOff);
                                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                        new PttActivity$observeESChatEvents$1$2(null, activity, radioOff));
                                activity.getDialogManager().dismissAll();
                            }
                        }
                    } else if (state == 11 || state == 12 || state == 13) {
                        activity.closeCallScreen();
                        if (CallManagerUseCase.getCallCount() < 1) {
                            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                    new PttActivity$observeESChatEvents$1$1(activity, null));
                            activity.getDialogManager().dismissAll();
                        }
                    } else {
                        SnackBarUtil snackBarUtil = activity.getSnackBarUtil();
                        SnackBarType type = snackBarUtil.getState().snackBarType;
                        // Only network-offline or emergency-offline snackbars trigger clearing.
                        // For the network one, a pending AmrEmergencyEvent held by the call view
                        // model, if any, is processed at once.
                        if (type instanceof NetworkOffLineSnackBarType || type instanceof EmergencyOffLineSnackBarType) {
                            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                                    new PttActivity$observeESChatEvents$1$3$1(activity, null));
                            if (snackBarUtil.getState().snackBarType instanceof NetworkOffLineSnackBarType) {
                                AmrEmergencyEvent screen = activity.getCallViewModel().pendingUpdates.getValue();
                                if (screen != null) {
                                    activity.processAmrCommand(screen);
                                }
                            }
                        }
                        ActivationViewModel activationViewModel = activity.getActivationViewModel();
                        InitStateHolder initState = activity.getInitViewModel().state.getValue();
                        // With no init state yet, the button is refreshed as if ACTIVATING.
                        if (initState == null) {
                            initState = new InitStateHolder(InitViewModelInitStateState.ACTIVATING);
                        }
                        activationViewModel.enableActivationButton(initState);
                    }
                } else if (event instanceof SetConfigEvent) {
                    Debugger.i("PTT", "onSdkConfigurationChanged");
                    // A configuration change reapplies the SDK configuration and queues a
                    // permission check on the lifecycle scope before menus and dialogs are closed.
                    activity.applySdkConfiguration();
                    Context baseContext = activity.getBaseContext();
                    PermissionQueueUseCase.sendInput(new CheckPermissions(baseContext, null, 6),
                            LifecycleOwnerKt.getLifecycleScope(activity));
                    Debugger.i("PTT", "closeAllMenus");
                    activity.closeOptionsMenu();
                    activity.closeContextMenu();
                    activity.getDialogManager().dismissAll();
                } else if (event instanceof FeatureSupportedEvent) {
                    activity.onFeatureSupported(((FeatureSupportedEvent) event).feature);
                } else if (event instanceof UserAuthenticationRequiredEvent) {
                    Debugger.i("PTT", "processOauthData oathFailure=" + activity.getActivationViewModel().oauthFailure);
                    // The sign-in progress dialog is always dismissed, but activation reopens only
                    // when the error branch has recorded no OAuth failure.
                    activity.getDialogManager().dismiss("SIGNING_IN");
                    if (!activity.getActivationViewModel().oauthFailure) {
                        activity.showActivation(null, true);
                    }
                } else if (event instanceof ServerConnectedEvent) {
                    ServerConnectedEvent connectedEvent = (ServerConnectedEvent) event;
                    Debugger.v("PTT", "ConnectedToServer=" + connectedEvent.connected);
                    boolean connected = connectedEvent.connected;
                    // The flag is stored for every event. On connect, the main screen is shown
                    // unless the last fragment is already a TabFragment; an empty fragment list
                    // gives null from lastOrNull and so also shows it.
                    activity.setConnectedToServer(connected);
                    if (connected) {
                        List fragments = activity.getSupportFragmentManager().getFragments();
                        if (!(kotlin.collections.CollectionsKt.lastOrNull(fragments) instanceof TabFragment)) {
                            Debugger.i("PTT", "observeESChatEvents showMainScreen");
                            activity.showMainScreen();
                        }
                    }
                }
                return unit;
            }
        }
    }
}
