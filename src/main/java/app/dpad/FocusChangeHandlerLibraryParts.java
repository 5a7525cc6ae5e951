/*
 * Library code that R8 merged into FocusChangeHandler as further kinds of it, moved here out of
 * the app class: the Material text field's end-icon delegates' focus listeners, kind 3 for
 * ClearTextEndIconDelegate (f3.c_2: animate the clear icon to whether it should show) and any
 * other kind for DropdownMenuEndIconDelegate (f3.h_2: store the focus, refresh the icon state and
 * on focus loss close the dropdown). The app constructs only kinds 0 to 2; the file is left out of
 * the build.
 */
package app.dpad;

import android.view.View;

final class FocusChangeHandlerLibraryParts implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    FocusChangeHandlerLibraryParts(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 3: {
                f3.c_2 delegate = (f3.c_2)this.target;
                delegate.t(delegate.u());
                return;
            }
            default: {
                f3.h_2 delegate = (f3.h_2)this.target;
                // The focus flag is stored before q() runs. Losing focus also calls t(false) and
                // clears m.
                delegate.l = hasFocus;
                delegate.q();
                if (!hasFocus) {
                    delegate.t(false);
                    delegate.m = false;
                }
                return;
            }
        }
    }
}
