/*
 * Reacts to the values that a D-pad activity's flows emit. Each instance is tied to one activity
 * and a case number, and emit() casts the value to the type that case expects. Depending on the
 * case it updates the network snackbar, resets the activation state, handles SDK events, warns
 * about an invalid channel, schedules settings navigation, signs out on the soft key or shows the
 * main screen. Every branch returns Unit at once without suspending, so the continuation is not
 * used. A negative case number or one above 5 reaches the default branch.
 */
package app.dispatch;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import app.core.CheckPermissions;
import app.core.CommonUseCase;
import app.events2.FeatureSupportedEvent;
import app.events2.InvalidChannelSelectionEvent;
import app.events2.ServerConnectedEvent;
import app.events2.SessionStateEvent;
import app.events2.SetConfigEvent;
import input.KeyEventData;
import screens.NavigationDestination;
import app.ui.snackbar.NoneSnackBarType;
import com.milalia.eptt.android.BuildConfig;
import app.data.messages.TimerManager;
import app.channels.SnackBars;
import app.util.StringUtils;
import app.injection.TextHelpers;

import com.milalia.eptt.android.domain.OnlineState;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.settings.SettingsFragmentEvents$Event;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.NoWhenBranchMatchedException;

/** Collects the activity's flows; {@code caseId} selects which flow's values are handled. */
public final class EventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Selects the emit branch, and so which flow's value type is expected.
     */
    public final int caseId;
    public final DpadPttActivity2 target;

    public EventCollector(DpadPttActivity2 dpadPttActivity2, int caseId) {
        this.caseId = caseId;
        this.target = dpadPttActivity2;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        DpadPttActivity2 dpadPttActivity2 = target;
        switch (caseId) {
            case 0: {
                // ONLINE passes the current session state (or -1 when none is stored) with false.
                // OFFLINE passes the fixed state 11 with true. DEFAULT changes nothing.
                OnlineState onlineState = (OnlineState) obj;
                StringUtils.infoConcat("collectOffLineState onLineState=", onlineState.name(), "DPTT");
                switch (onlineState) {
                    case ONLINE:
                        dpadPttActivity2.getCommonUseCase();
                        dpadPttActivity2.showNetworkOfflineSnackBar(CommonUseCase.getSessionStateOrDefault(-1), false);
                        return unitObject;
                    case OFFLINE:
                        dpadPttActivity2.showNetworkOfflineSnackBar(11, true);
                        return unitObject;
                    case DEFAULT:
                        return unitObject;
                    default:
                        // Reached only by an OnlineState value outside the three handled ones.
                        throw new NoWhenBranchMatchedException();
                }
            }
            case 1: {
                boolean reset = (Boolean) obj;
                TextHelpers.debugInfoBoolean("collectPendingIntentFlow reset=", "DPTT", reset);
                // Only true replaces the activation state with a new NavigationDestination(false,
                // null); false is just logged.
                if (reset) {
                    dpadPttActivity2.getActivationState().getClass();
                    dpadPttActivity2.setActivationState(new NavigationDestination(false, null));
                }
                return unitObject;
            }
            case 2: {
                ESChatEvent eSChatEvent = (ESChatEvent) obj;
                // Other ESChatEvent types fall through all the checks and are ignored.
                if (eSChatEvent instanceof SetConfigEvent) {
                    dpadPttActivity2.getDialogFactory().dismissAll();
                    Context baseContext = dpadPttActivity2.getBaseContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(baseContext, "getBaseContext(...)");
                    // After all dialogs are dismissed, a permission check built on the base
                    // context is queued in the activity's lifecycle scope, so it is tied to the
                    // activity's lifecycle.
                    PermissionQueueUseCase.sendInput(new CheckPermissions(baseContext, null, 6), LifecycleOwnerKt.getLifecycleScope(dpadPttActivity2));
                } else if (eSChatEvent instanceof FeatureSupportedEvent) {
                    int feature = ((FeatureSupportedEvent) eSChatEvent).feature;
                    dpadPttActivity2.onFeatureSupported(feature);
                } else if (eSChatEvent instanceof ServerConnectedEvent) {
                    ServerConnectedEvent serverConnectedEvent = (ServerConnectedEvent) eSChatEvent;
                    boolean connected = serverConnectedEvent.connected;
                    // Permissions are checked on every connection event with its flag, but the
                    // main screen is shown only when connected.
                    dpadPttActivity2.checkPermissions(connected);
                    if (serverConnectedEvent.connected) {
                        dpadPttActivity2.showMainScreen();
                    }
                } else if (eSChatEvent instanceof SessionStateEvent) {
                    dpadPttActivity2.getCommonUseCase();
                    if (CommonUseCase.isRegistered()) {
                        // A value above -1 means a disconnect error was recorded. Resetting it to
                        // -1 after dismissing the dialog makes later session events skip the
                        // dismissal.
                        if (dpadPttActivity2.disconnectErrorCode > -1) {
                            dpadPttActivity2.getDialogFactory().dismiss("DISCONNECTED_ERROR");
                            dpadPttActivity2.disconnectErrorCode = -1;
                        }
                    }
                }
                return unitObject;
            }
            case 3: {
                InvalidChannelSelectionEvent invalidChannelSelectionEvent = (InvalidChannelSelectionEvent) obj;
                dpadPttActivity2.getCommonUseCase();
                // The snackbar appears only while registered; the channel number is formatted into
                // the message.
                if (CommonUseCase.isRegistered()) {
                    String string = dpadPttActivity2.getString(2131886822, new Integer(invalidChannelSelectionEvent.channel));
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    SnackBars.showSimpleSnackBar(dpadPttActivity2, string, 0, 28);
                    NoneSnackBarType noneSnackBarType = NoneSnackBarType.none;
                }
                return unitObject;
            }
            case 4:
                // Only GroupSettingNavigation does anything, posting a DpadRunnable (case 1) to
                // run after 100 ms on the activity's handler.
                if (((SettingsFragmentEvents$Event) obj) == SettingsFragmentEvents$Event.GroupSettingNavigation) {
                    dpadPttActivity2.getBaseActivityHandler().postDelayed(new DpadRunnable(dpadPttActivity2, 1), 100L);
                }
                return unitObject;
            case 5: {
                KeyEventData keyEventData = (KeyEventData) obj;
                StringUtils.infoWithInt(keyEventData.keyCode, "processKeyCode keyCode=", "DPTT");
                // Signs out only when the key is the device's soft key and the SIGN_OUT dialog is
                // showing; any other key is just logged.
                if (keyEventData.keyCode == dpadPttActivity2.getDpadDevice().getSoftKeyCode() && dpadPttActivity2.getDialogFactory().isShowing("SIGN_OUT")) {
                    Debugger.i("DPTT", "kyocera e3481 signOut");
                    dpadPttActivity2.signOutUser(true);
                }
                return unitObject;
            }
            default: {
                // The main screen is skipped only while the permission screen is current and not
                // yet dismissed. If it is current but dismissed, or not current at all, the main
                // screen is shown.
                boolean c = dpadPttActivity2.getNavigation().isCurrentScreen(ESChatScreen.Permission);
                TimerManager.logInfo("DPTT", "showMainEventFlow: permissionScreenDismissed=" + dpadPttActivity2.getNavigation().permissionScreenDismissed + " isPermissionScreenShown=" + c);
                if (c && !dpadPttActivity2.getNavigation().permissionScreenDismissed) {
                    StringUtils.infoBooleanMessage("skip showMainEventFlow: permissionScreenDismissed=", dpadPttActivity2.getNavigation().permissionScreenDismissed, " permissionScreenPending=", dpadPttActivity2.getNavigation().permissionScreenPending, "DPTT");
                } else {
                    dpadPttActivity2.getCommonUseCase();
                    boolean isRegistered = CommonUseCase.isRegistered();
                    Debugger.i("DPTT", StringUtils.booleanMessageBuilder("showMainEventFlow: permissionScreenDismissed=", dpadPttActivity2.getNavigation().permissionScreenDismissed, " permissionScreenPending=", dpadPttActivity2.getNavigation().permissionScreenPending, " registered=").append(isRegistered).toString());
                    dpadPttActivity2.showMainScreen();
                }
                return unitObject;
            }
        }
    }
}
