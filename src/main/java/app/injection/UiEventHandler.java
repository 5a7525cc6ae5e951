/*
 * Routes UI events to a PttActivity2, with the branch chosen by the selector fixed at
 * construction. Each selector expects one event type, casts to it, acts on the activity and
 * returns UnitObject.INSTANCE. The branches show list-management dialogs from ChatMessage codes,
 * forward emergency commands, update the call widget's sort mode, mode, title and background,
 * toggle the surveillance view from main view model flows, release the screen lock when a call
 * state arrives, and report completed email support. Nothing is stored between calls; every branch
 * reads the activity's current bindings, helpers and view models when it runs.
 */
package app.injection;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import app.amr.AmrEmergencyEvent;
import app.binding.PttActivityBinding;
import app.callbacks.Consumer2;
import app.callwidget.LastTitle;
import app.callwidget.RxTitle;
import app.contacts.CallDetailState;
import app.contacts.CallStatusEvent;
import app.contacts.ChatMessage;
import app.core.CallManagerUseCase;
import app.core.types.UnitObject;
import app.touch.ESChatWidgetController;
import app.ui.ToastHelper;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.common.ui.StatusText;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.android.eschatwidget.ESChatWidgetMode;
import com.milalia.eptt.android.model.UiCallState;
import com.milalia.eptt.android.orientation.OrientationManager.Companion.WakeLockEnum;
import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

// One observer per selector value, all acting on the same activity.
public final class UiEventHandler implements Consumer2 {
    /**
     * Values 0 to 10 pick a case; any other value uses the default branch, which treats the event
     * as a Boolean. An event of the wrong type for the selector throws ClassCastException.
     */
    public final int selector;
    public final PttActivity2 host;

    public UiEventHandler(PttActivity2 host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public Object invoke(Object event) {
        switch (this.selector) {
            case 0: {
                final ChatMessage msg = (ChatMessage) event;
                // A code of Integer.MIN_VALUE makes the message a no-op: no log line and no
                // dialog.
                if (msg.code != Integer.MIN_VALUE) {
                    DialogUseCase dialogUseCase = this.host.getDialogUseCase();
                    int statusCode = msg.code;
                    Debugger.e("DUC", "showListManagementError error=" + statusCode + " extra=" + msg.extra);
                    // Title and button text come from string resources through the dialog use
                    // case's context, and the body comes from StatusText.describe for the code;
                    // the tag differs from the one used for result dialogs in the next case.
                    Context context = dialogUseCase.context;
                    String title = context.getString(2131886844);
                    String message = StatusText.describe(context, statusCode);
                    String button = context.getString(2131887092);
                    dialogUseCase.dialogManager.showDialog(title, message, "TAG_LIST_MANAGEMENT_FAILURE", button);
                }
                return UnitObject.INSTANCE;
            }
            case 1: {
                final ChatMessage msg = (ChatMessage) event;
                if (msg.code != Integer.MIN_VALUE) {
                    DialogUseCase dialogUseCase = this.host.getDialogUseCase();
                    int statusCode = msg.code;
                    Debugger.w("DUC", "showListManagementResult result=" + statusCode + " extra=" + msg.extra);
                    // Every result is logged, but codes 0 and 1 stop there; any other code, for
                    // example 4, also opens a dialog tagged TAG_LIST_MANAGEMENT_RESULT.
                    if (statusCode != 0 && statusCode != 1) {
                        Context context = dialogUseCase.context;
                        String title = context.getString(2131886845);
                        String message = StatusText.describe(context, statusCode);
                        String button = context.getString(2131887092);
                        dialogUseCase.dialogManager.showDialog(title, message, "TAG_LIST_MANAGEMENT_RESULT", button);
                    }
                }
                return UnitObject.INSTANCE;
            }
            case 2: {
                AmrEmergencyEvent amrCommand = (AmrEmergencyEvent) event;
                this.host.processAmrCommand(amrCommand);
                return UnitObject.INSTANCE;
            }
            case 3: {
                final Boolean userSortMode = (Boolean) event;
                Debugger.i("PTT", "userSortModeEnabled=" + userSortMode);
                final PttActivityBinding binding = this.host.getBinding();
                binding.eschatWidget.setIsUserSortMode(userSortMode);
                return UnitObject.INSTANCE;
            }
            case 4: {
                final Configuration config = (Configuration) event;
                final PttActivity2 host = this.host;

                final ESChatWidgetController controller = host.getCallWidgetHelper();
                final ESChatWidget eSChatWidget = host.getBinding().eschatWidget;

                // The mode is recomputed only when the current mode reports showOnActiveCalls as
                // TRUE; Objects.equals treats a null result as not TRUE, so the mode is then left
                // unchanged.
                if (Objects.equals(eSChatWidget.getMode().getShowOnActiveCalls(), Boolean.TRUE)) {
                    eSChatWidget.setMode(controller.computeMode());
                }
                return UnitObject.INSTANCE;
            }
            case 5: {
                final CallStatusEvent msg = (CallStatusEvent) event;
                final PttActivity2 host = this.host;

                // Call status is applied only while the widget's mode is None or its mode shows on
                // active calls; in any other mode the event is dropped.
                if (host.getBinding().eschatWidget.getMode() == ESChatWidgetMode.None
                        || Objects.equals(host.getBinding().eschatWidget.getMode().getShowOnActiveCalls(), Boolean.TRUE)) {
                    final ESChatWidgetController controller = host.getCallWidgetHelper();
                    final ESChatWidget eSChatWidget = host.getBinding().eschatWidget;
                    final ConstraintLayout eschatWidgetContentRef = host.getBinding().eschatWidgetContent;

                    // The content update runs first, then the background is refreshed from the
                    // chat view model; both steps read the helper and widget from the activity
                    // afresh.
                    controller.updateOnCallStatusEvent(eSChatWidget, eschatWidgetContentRef, msg);

                    final ESChatWidgetController helperRef = host.getCallWidgetHelper();
                    final ESChatWidget eSChatWidgetRef = host.getBinding().eschatWidget;

                    helperRef.updateBackground(eSChatWidgetRef, host.getChatViewModel());
                }
                return UnitObject.INSTANCE;
            }
            case 6: {
                final CallWidgetViewModel.Title t = (CallWidgetViewModel.Title) event;
                final PttActivity2 host = this.host;
                final String title;

                // LastTitle and RxTitle carry an argument that is formatted into their string
                // resource; every other title is a plain resource looked up by id.
                if (t instanceof LastTitle) {
                    final LastTitle lastTitle = (LastTitle) t;
                    title = host.getString(lastTitle.getResId(), new Object[] {lastTitle.argument});
                } else if (t instanceof RxTitle) {
                    final RxTitle rxTitle = (RxTitle) t;
                    title = host.getString(rxTitle.getResId(), new Object[] {rxTitle.argument});
                } else {
                    title = host.getString(t.getResId());
                }

                final PttActivityBinding bindingRef = host.getBinding();
                // The title is applied for the mode the helper computes now, not the widget's
                // current mode, and the background is then refreshed as in case 5.
                final ESChatWidgetMode mode = host.getCallWidgetHelper().computeMode();
                bindingRef.eschatWidget.setTitleForMode(title, mode);

                final ESChatWidgetController helperRef = host.getCallWidgetHelper();
                final ESChatWidget eSChatWidgetRef = host.getBinding().eschatWidget;

                helperRef.updateBackground(eSChatWidgetRef, host.getChatViewModel());

                return UnitObject.INSTANCE;
            }
            case 7: {
                final Boolean showSurveillanceFragment = (Boolean) event;
                // The Boolean event is forwarded as is, without the primaryFlow check that cases 8
                // and 9 make.
                this.host.showSurveillanceView(showSurveillanceFragment);
                return UnitObject.INSTANCE;
            }
            case 8: {
                final PttActivity2 host = this.host;

                // The event itself is not read. Only while primaryFlow holds TRUE is the view
                // shown, according to secondaryFlow; a null or false secondary value becomes
                // false, so primary TRUE and secondary null gives showSurveillanceView(false).
                if (Objects.equals(host.getMainViewModel().primaryFlow.getValue(), Boolean.TRUE)) {
                    boolean showSurveillanceFragment = Objects.equals(host.getMainViewModel().secondaryFlow.getValue(), Boolean.TRUE);
                    host.showSurveillanceView(showSurveillanceFragment);
                }
                return UnitObject.INSTANCE;
            }
            case 9: {
                final Boolean showSurveillanceFragment = (Boolean) event;
                final PttActivity2 host = this.host;

                // Same primaryFlow gate as case 8, but the event supplies the visibility instead
                // of secondaryFlow.
                if (Objects.equals(host.getMainViewModel().primaryFlow.getValue(), Boolean.TRUE)) {
                    host.showSurveillanceView(showSurveillanceFragment);
                }
                return UnitObject.INSTANCE;
            }
            case 10: {
                final CallDetailState state = (CallDetailState) event;
                final PttActivity2 host = this.host;
                WakeLockEnum calleeType;

                // Only a CallEnded state with no active media yields CALL; CallEnded with active
                // media, or any other state, yields CANCELED.
                final UiCallState callState = state.callState;
                if (callState == UiCallState.CallEnded) {
                    host.getCallManagerUseCase();
                    calleeType = !CallManagerUseCase.isMediaActive()
                            ? WakeLockEnum.CALL
                            : WakeLockEnum.CANCELED;
                } else {
                    calleeType = WakeLockEnum.CANCELED;
                }

                Debugger.i("PTT", "unlockScreenAfterCallEndOrTimeout reason=" + calleeType);
                // The screen is unlocked for every call state, with the computed reason and false
                // as the first argument.
                host.getOrientationManager().unlockScreen(false, calleeType);

                return UnitObject.INSTANCE;
            }
            default:
                // Unboxing means a null event throws NullPointerException; a false event does
                // nothing.
                if ((Boolean) event) {
                    Debugger.w("PTT", "email support completed");
                    final PttActivity2 host = this.host;
                    String message = host.getString(2131887306);
                    ToastHelper.show(host, message, 0);
                    host.getSupportViewModel().emailSupportCompleted.setValue(Boolean.FALSE);
                }
                return UnitObject.INSTANCE;
        }
    }
}
