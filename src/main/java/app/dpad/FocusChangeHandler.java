/*
 * Reacts to focus changes on the compose screen; kind picks both the target's type and the
 * reaction. Kind 0 switches the fragment's soft keys between CHAT and SCROLL, and kind 1 swaps a
 * close icon. Kind 2 hides the keyboard once a group of fields has all lost focus. target must be
 * a DpadComposeFragment, an ImageView or an EditText[] to match its kind, or the cast throws; any
 * other kind ignores the event.
 */
package app.dpad;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.jcommon.Debugger;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    /**
     * Takes kind first, unlike the other listeners in this package, which take it last.
     */
    public FocusChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                SoftKeyStates states;
                if (hasFocus) {
                    states = SoftKeyStates.CHAT;
                } else {
                    states = SoftKeyStates.SCROLL;
                }

                Debugger.i("DMCF", "setUpView current soft key state is = " + states);
                DpadComposeFragment fragment = (DpadComposeFragment)this.target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        fragment.getDpadSoftKeyManager().setDefaultOrUiSoftKey(states, window);
                    }
                }

                // The manager's state is set even when no window is available, so only the
                // window-level soft-key update is skipped then.
                fragment.getDpadSoftKeyManager().setSoftKeyState(states);
                return;
            }
            case 1: {
                int iconRes;
                if (hasFocus) {
                    // A focused view shows the filled close icon; an unfocused one shows the dpad
                    // icon.
                    iconRes = R.drawable.msg_close_fill;
                } else {
                    iconRes = R.drawable.dpad_close_icon;
                }

                ((ImageView)this.target).setImageResource(iconRes);
                return;
            }
            case 2: {
                // Hides the keyboard only when none of the fields keeps focus.
                EditText[] fields = (EditText[])this.target;
                for (EditText field : fields) {
                    if (field.hasFocus()) {
                        return;
                    }
                }

                // An empty fields array skips the loop, so the keyboard is always hidden; the view
                // that lost focus supplies the context and window token.
                InputMethodManager manager = androidx.core.content.ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return;
            }
        }

    }
}
