/*
 * Text watcher for EmailSupportFragment whose classId selects what happens after each edit; no
 * branch acts before or during a change. Variant 0 saves the current email field text into the
 * default shared preferences under a package-based key and then refreshes the email icon. Variant
 * 1 only refreshes the icon. Any other variant launches the account picker when the text becomes
 * empty, the picker is enabled and GET_ACCOUNTS is granted.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.util4.AppUtils;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import com.milalia.eptt.jcommon.Debugger;
import androidx.fragment.app.FragmentActivity;
import permission.PermissionHelper;

public final class EmailTextWatcher implements TextWatcher {
    // Selects which of the merged callback bodies this instance runs.
    public final int $r8$classId;
    public final EmailSupportFragment fragment;

    public EmailTextWatcher(EmailSupportFragment emailSupportFragment, int classId) {
        this.$r8$classId = classId;
        this.fragment = emailSupportFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.$r8$classId) {
            case 0:
                EmailSupportFragment emailSupportFragment = this.fragment;
                // The text is read from the binding, not from the editable argument passed in.
                String valueOf = String.valueOf(emailSupportFragment.getBinding().emailAdr.getText());
                FragmentActivity activityHost = emailSupportFragment.getActivity();
                if (activityHost != null) {
                    Context context = emailSupportFragment.getContext();
                    // Preference key is the package name followed by "emailAddress".
                    String key = (context != null ? context.getPackageName() : null) + "emailAddress";
                    Intrinsics.checkNotNullParameter(key, "key");
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so typing isn't held up by the save.
                    AppUtils.getDefaultPreferences(activityHost).edit().putString(key, valueOf).apply();
                } else {
                    // Without a host activity nothing is saved, yet the icon update below still
                    // runs.
                    Debugger.w("ESF", "saveEmailPrefs skip");
                }
                emailSupportFragment.updateEmailIcon();
                return;
            case 1:
                // A null editable skips the refresh.
                if (editable != null) {
                    this.fragment.updateEmailIcon();
                    return;
                }
                return;
            default:
                // Null counts as empty, so, for example, deleting the last character reopens the
                // picker.
                if (editable == null || editable.length() == 0) {
                    EmailSupportFragment pickerFragment = this.fragment;
                    // Both the enabled flag and an already granted permission are required; this
                    // branch never requests the permission itself.
                    if (pickerFragment.getUiTunables().accountPickerEnabled && PermissionHelper.checkPermission(pickerFragment.getContext(), "android.permission.GET_ACCOUNTS")) {
                        pickerFragment.launchAccountPicker();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Every branch returns at once here and in onTextChanged; all work waits for
        // afterTextChanged, when the editable holds the final text.
        switch (this.$r8$classId) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.$r8$classId) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    private final void beforeChangeForSave(int start, int count, int after, CharSequence charSequence) {
    }

    private final void onChangeForSave(int start, int before, int count, CharSequence charSequence) {
    }

    private final void beforeChangeForIcon(int start, int count, int after, CharSequence charSequence) {
    }

    private final void onChangeForIcon(int start, int before, int count, CharSequence charSequence) {
    }

    private final void beforeChangeForPicker(int start, int count, int after, CharSequence charSequence) {
    }

    private final void onChangeForPicker(int start, int before, int count, CharSequence charSequence) {
    }
}
