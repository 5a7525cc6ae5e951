/*
 * Handles clicks on the activation screen's controls. One listener class serves several buttons,
 * and the kind fixed at construction picks which action runs. Kinds 0 through 5 each have their
 * own branch, and any other value runs the default branch, which clears the input field. Most
 * branches delegate to the held ActivationFragment. The IMEI and clear branches edit the
 * fragment's bound input field directly, and the support-email branch first checks the shared
 * ServiceBinder state.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionScopeEnum;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import app.binding.FormBaseBinding;
import app.core.types.UnitObject;
import androidx.fragment.app.FragmentActivity;
import app.injection.ServiceBinder;
import app.talnedor.helpers.FragmentNavigator;

public final class ActivationClickListener implements View.OnClickListener {
    /**
     * Nothing checks this value at construction, so an unknown kind silently runs the default
     * clear action.
     */
    public final int kind;
    public final ActivationFragment fragment;

    public ActivationClickListener(ActivationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // The permission is requested first. The field is then refilled from whatever IMEI
                // the fragment holds at this moment, not from the permission result.
                PermissionIdEnum permissionId = PermissionIdEnum.IMEI;
                PermissionScopeEnum permissionScope = PermissionScopeEnum.NECESSARY;
                ActivationFragment fragment = this.fragment;
                fragment.requestPermission(permissionId, permissionScope);
                Debugger.i("ACF",
                        "handleStateImei text="
                        + PlatformLog.beSensitive(String.valueOf(fragment.getBinding().inputField.getText())));
                // The field is cleared before refilling, so a null or blank IMEI leaves it empty
                // rather than keeping the old text.
                Editable text = fragment.getBinding().inputField.getText();
                if (text != null) {
                    text.clear();
                }
                String imei = fragment.getImei();
                if (imei != null && !kotlin.text.StringsKt.isBlank(imei)) {
                    fragment.getBinding().inputField.setText(fragment.getImei());
                }
                FormBaseBinding binding = fragment.getBinding();
                // The cursor moves to the end of the text now shown, or to 0 when getText returns
                // null; a 15-character IMEI puts the selection at 15.
                CharSequence currentText = fragment.getBinding().inputField.getText();
                int length = currentText != null ? currentText.length() : 0;
                binding.inputField.setSelection(length);
                return;
            }
            case 1:
                this.fragment.onProvisionButtonClick();
                return;
            case 2: {
                androidx.fragment.app.Fragment fragment = this.fragment;
                fragment.getClass();
                try {
                    // The address comes from a string resource and opens with a VIEW intent. Any
                    // exception from startActivity, such as no app able to handle the link, is
                    // logged rather than propagated.
                    String url = fragment.getString(2131886770);
                    Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                    try {
                        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        Debugger.w("ACF", "Fail goToUrl: " + e);
                    }
                } catch (NoSuchFieldError e) {}
                return;
            }
            case 3: {
                boolean bound = ServiceBinder.bound;
                // This stays null unless the whole chain succeeds: the bound flag is set, the
                // binder and its chat manager exist, and the fragment still has an activity. Any
                // miss leads to the warning below.
                UnitObject navigated = null;
                if (bound) {
                    ChatServiceBinder service = ServiceBinder.service;
                    if (service != null && service.service.chatManager != null) {
                        FragmentActivity activity = this.fragment.getActivity();
                        if (activity != null) {
                            FragmentNavigator.showEmailSupport(activity);
                            navigated = UnitObject.INSTANCE;
                        }
                    }
                }
                if (navigated == null) {
                    Debugger.w("ACF", "service not bound, cannot nav to email support");
                }
                return;
            }
            case 4:
                this.fragment.onProvisionInstruction();
                return;
            case 5:
                this.fragment.showQuitDialog();
                return;
            default: {
                ActivationFragment fragment = this.fragment;
                fragment.getClass();
                Debugger.i("ACF", "clearActivationCode");
                // Besides clearing the text, the field is focused and re-enabled, which also
                // undoes any earlier disabling of the input.
                TextInputEditText inputField = fragment.getBinding().inputField;
                Editable text = inputField.getText();
                if (text != null) {
                    text.clear();
                }
                inputField.requestFocus();
                inputField.setEnabled(true);
                return;
            }
        }
    }
}
