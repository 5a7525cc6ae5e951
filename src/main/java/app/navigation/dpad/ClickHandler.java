/*
 * A single View.OnClickListener shared by many screens and list rows: caseIndex selects a branch,
 * and target is cast to the type that branch expects. A mismatched index and target pair fails
 * with ClassCastException on the first click. Branches open or close drawers, navigate back, stop
 * playback, collapse a widget, or forward the click to a row callback or presenter. The fallback
 * asks the host activity to reconnect. Fields checked for null below throw
 * UninitializedPropertyAccessException if a click arrives before they are assigned.
 */
package app.navigation.dpad;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.PairCallback;
import app.channellist.adapter.ClickCallbackFunction;
import app.channellist.adapter.ClickableViewHolder;
import app.channellist.adapter.ItemViewHolder;
import app.core.StatusWidgetManager;
import app.dpad.navigation.ToolbarHolder;
import app.talnedor.helpers.FragmentNavigator;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import app.fade.FadeTargetHolder;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.RangeDateSelector;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.domain.CommonUseCase$ReconnectionEnum;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.android.util.SnackBarUtil;
import com.milalia.eptt.jcommon.Debugger;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Values not listed in the switch, such as 14, 15, 17 or anything above 23, run the default
     * branch.
     */
    public final int caseIndex;
    /**
     * Its runtime type must match the branch chosen by caseIndex.
     */
    public final Object target;

    public ClickHandler(int n, Object object) {
        this.caseIndex = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (caseIndex) {
            case 0: {
                // The drawer is opened with an empty tag. A click before toolbarController is
                // assigned throws a named uninitialized-property error rather than a
                // NullPointerException.
                ESChatToolbarController toolbarController = ((DpadActivationFragment) target).toolbarController;
                if (toolbarController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                    // Never reached; the helper above always throws.
                    throw null;
                }
                toolbarController.setDrawerOpen("", true);
                return;
            }
            case 1:
                ((DpadInCallScreenFragment) target).updateCallNavigation();
                return;
            case 2:
                ((ToolbarHolder) target).toolBar.setDrawerOpen("custom drawer nav", true);
                return;
            case 3: {
                int defaultValue = ESChatWidget.DEFAULT_VALUE;
                ((ESChatWidget) target).setExpanded(false);
                return;
            }
            case 4: {
                FragmentActivity activityHost = ((ActFragment) target).getActivity();
                // getActivity is null when the fragment is not attached. In that case the back
                // navigation is skipped and only a warning is logged.
                if (activityHost != null) {
                    FragmentNavigator.popFragmentAndNavBack$default(activityHost, false, 3);
                } else {
                    Debugger.w("ACTFRG", "popFragmentAndNavBack skip");
                }
                return;
            }
            case 5: {
                AddContactToGroupFragment fragment = (AddContactToGroupFragment) target;
                // The pop is recorded in the view-model use case before popRightFragment runs.
                // Case 6 does the same two steps in the opposite order.
                PttViewModelUseCase pttVmUseCaseImpl = fragment.pttVmUseCaseImpl;
                if (pttVmUseCaseImpl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pttVmUseCaseImpl");
                    throw null;
                }
                pttVmUseCaseImpl.setFragmentPopped();
                OrientationManager orientationManager = fragment.orientationManager;
                if (orientationManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orientationManager");
                    throw null;
                }
                orientationManager.popRightFragment(false);
                return;
            }
            case 6: {
                Debugger.i("CGFRAG", "setupToolbar setNavigationOnClickListener");
                CreateGroupFragment fragment = (CreateGroupFragment) target;
                // The orientation manager comes from a getter here, so only pttVmUseCaseImpl is
                // null-checked, and only after the fragment has been popped.
                fragment.getOrientationManager().popRightFragment(false);
                PttViewModelUseCase pttVmUseCaseImpl = fragment.pttVmUseCaseImpl;
                if (pttVmUseCaseImpl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pttVmUseCaseImpl");
                    throw null;
                }
                pttVmUseCaseImpl.setFragmentPopped();
                return;
            }
            case 7: {
                FragmentActivity activityHost = ((LegalNoticesFragment) target).getActivity();
                // Same back navigation as case 4, but when the fragment is detached nothing is
                // logged.
                if (activityHost != null) {
                    FragmentNavigator.popFragmentAndNavBack$default(activityHost, false, 3);
                }
                return;
            }
            case 8:
                ((MessageComposeFragment) target).onBack();
                return;
            case 9: {
                PermissionSourceEnum source = PermissionSourceEnum.UI;
                ((PermissionFragment) target).goBack("navigationOnClickListener", true);
                return;
            }
            case 10:
                ((PermissionListFragment) target).navigateBack();
                return;
            case 11:
                ((PlayBackFragment) target).stopPlayer(true);
                return;
            case 12: {
                TabFragment fragment = (TabFragment) target;
                // The drawer is closed first, then the audio path widget is shown. A missing
                // navigationHelper throws only after the drawer has closed.
                fragment.getTabBinder().drawer.closeDrawers();
                StatusWidgetManager showWidgetManager = fragment.navigationHelper;
                if (showWidgetManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("showWidgetManager");
                    throw null;
                }
                showWidgetManager.showAudioPathWidget();
                return;
            }
            case 13:
                ((ViewImageFragment) target).getOrientationManager().popRightFragment(false);
                return;
            case 16:
                ((FadeTargetHolder) target).fadeOut();
                return;
            case 18:
                ((ClickCallbackFunction) target).invoke();
                return;
            case 19:
                ((ClickCallbackFunction) target).invoke();
                return;
            case 20: {
                ClickableViewHolder holder = (ClickableViewHolder) target;
                kotlin.jvm.functions.Function2 clickHandler = holder.clickHandler;
                // A row with no clickHandler ignores the click. Otherwise the handler gets the
                // secondImage view and the holder's current position.
                if (clickHandler != null) {
                    ImageView ivSelect = holder.binding.secondImage;
                    Intrinsics.checkNotNullExpressionValue(ivSelect, "ivSelect");
                    clickHandler.invoke(ivSelect, holder.getPosition());
                }
                return;
            }
            case 21:
                ((ClickCallbackFunction) target).invoke();
                return;
            case 22: {
                ItemViewHolder holder = (ItemViewHolder) target;
                // The presenter receives the position read at click time, not at bind time.
                holder.presenter.invoke(holder.getPosition());
                return;
            }
            case 23:
                ((SettingsFragment) target).navigateUp();
                return;
            default: {
                // The reconnect is requested with the full-configuration option, and only if the
                // SnackBarUtil has an activity; otherwise the click does nothing.
                PttActivity2 snackBarHost = ((SnackBarUtil) target).getActivity();
                if (snackBarHost != null) {
                    snackBarHost.reconnect(CommonUseCase$ReconnectionEnum.RECONNECT_FULL_CONFIG);
                }
                return;
            }
        }
    }
}
