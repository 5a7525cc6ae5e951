/*
 * Library code that R8 merged into ClickHandler as further kinds of it, moved here out of the app
 * class: Material's date picker header toggle (kind 14: switches the picker between calendar and
 * text input), the text field's clear-text end icon (kind 15) and its password-visibility end
 * icon (kind 17). The app does not construct these kinds (the library sets its own listeners);
 * the file is left out of the build.
 */
package app.navigation.dpad;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.textfield.ClearTextHolder;
import app.textfield.PasswordToggleHolder;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.RangeDateSelector;

final class ClickHandlerLibraryParts implements View.OnClickListener {

    public final int caseIndex;
    public final Object target;

    ClickHandlerLibraryParts(int n, Object object) {
        this.caseIndex = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (caseIndex) {
            case 14: {
                MaterialDatePicker picker = (MaterialDatePicker) target;
                picker.Q0.setEnabled(((RangeDateSelector) picker.X0()).e());
                picker.O0.toggle();
                // D0 alternates on each click: 1 becomes 0, and any other value becomes 1.
                picker.D0 = picker.D0 == 1 ? 0 : 1;
                picker.e1(picker.O0);
                picker.c1();
                return;
            }
            case 15: {
                ClearTextHolder holder = (ClearTextHolder) target;
                EditText editText = holder.editText;
                if (editText != null) {
                    // The text is cleared in place. refreshState runs whenever the field exists,
                    // even if it had no text.
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    holder.refreshState();
                }
                return;
            }
            case 17: {
                PasswordToggleHolder holder = (PasswordToggleHolder) target;
                TextView passwordField = holder.passwordField;
                if (passwordField != null) {
                    // The cursor position is read before the transformation changes so it can be
                    // put back afterward. getSelectionEnd gives -1 when there is no selection, and
                    // the check below skips restoring it then.
                    int cursorPosBeforePwdVisibilityToggle = passwordField.getSelectionEnd();
                    TextView currentField = holder.passwordField;
                    // Masked text becomes plain. Anything else, including no transformation at
                    // all, becomes masked.
                    if (currentField != null && currentField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        holder.passwordField.setTransformationMethod(null);
                    } else {
                        holder.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (cursorPosBeforePwdVisibilityToggle >= 0) {
                        holder.passwordField.setSelection(cursorPosBeforePwdVisibilityToggle);
                    }
                    holder.refreshState();
                }
                return;
            }
            default:
                return;
        }
    }
}
