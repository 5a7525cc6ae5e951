/*
 * Focus handler for EmailSupportFragment. With classId 0, gaining focus on an empty email field
 * while the account picker is enabled either launches the picker, when GET_ACCOUNTS is already
 * granted, or asks once for the contacts permission. Any other classId swaps the avatar image
 * between two drawable resources to match the focus state.
 */
package app.ui;

import android.view.View;

import app.binding.EditorBaseBinding;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionScopeEnum;
import com.milalia.eptt.android.permissions.PermissionStateUiEnum;
import com.milalia.eptt.jcommon.Debugger;
import kotlin.text.StringsKt;
import permission.PermissionHelper;

public final class EmailFocusListener implements View.OnFocusChangeListener {
    // Selects which of the merged callback bodies this instance runs.
    public final int $r8$classId;
    public final EmailSupportFragment fragment;

    public EmailFocusListener(EmailSupportFragment emailSupportFragment, int classId) {
        this.$r8$classId = classId;
        this.fragment = emailSupportFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.$r8$classId) {
            case 0:
                // Losing focus does nothing in this branch.
                if (z) {
                    EmailSupportFragment emailSupportFragment = this.fragment;
                    // The text is trimmed first, so whitespace-only input such as two spaces
                    // counts as empty and still starts the flow.
                    if (StringsKt.trim(String.valueOf(emailSupportFragment.getBinding().emailAdr.getText())).toString().length() == 0 && emailSupportFragment.getUiTunables().accountPickerEnabled) {
                        Debugger.i("ESF", "emailAdr focused: contactsPermissionState=" + emailSupportFragment.contactsPermissionState + " this=" + emailSupportFragment);
                        // The picker is only launched when the permission is already held;
                        // otherwise the request path below runs.
                        if (PermissionHelper.checkPermission(emailSupportFragment.getContext(), "android.permission.GET_ACCOUNTS")) {
                            emailSupportFragment.launchAccountPicker();
                            return;
                        }
                        // State goes from IDLE to ASKED before the request, so later focus events
                        // find ASKED and don't ask again; any non-IDLE state just returns.
                        if (emailSupportFragment.contactsPermissionState == PermissionStateUiEnum.IDLE) {
                            emailSupportFragment.contactsPermissionState = PermissionStateUiEnum.ASKED;
                            emailSupportFragment.requestPermission(PermissionIdEnum.CONTACTS, PermissionScopeEnum.CONTEXTUAL);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                EditorBaseBinding binding = this.fragment.getBinding();
                binding.avatar.setImageResource(z ? 2131230973 : 2131230975);
                return;
        }
    }
}
