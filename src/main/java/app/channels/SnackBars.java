/*
 * Builds, styles and shows a Snackbar attached to an activity's content view. It returns the shown
 * Snackbar, or null when the activity is null.
 */
package app.channels;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.milalia.eptt.jcommon.Debugger;


import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.milalia.eptt.android.R;

public final class SnackBars {

    public static Snackbar showSimpleSnackBar(Activity a, String s, int duration, int fs) {
        // Bit 8 of fs means no duration was passed.
        if ((fs & 8) != 0) {
            duration = 0;
        }

        // This check runs after the flag test but before the activity check, so a null message
        // throws even when the activity is also null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "message");
        Snackbar sb = null;
        if (a == null) {
            Debugger.w("ESB", "Skip showSimple msg=".concat(s));
        } else {
            Activity activity = a;
            // The bar is attached to the window's content root, so it appears over whatever the
            // activity currently displays.
            View parentView = activity.findViewById(android.R.id.content);
            sb = Snackbar.make(parentView, s, duration);
            View sbView = sb.getView();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sbView, "getView(...)");
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            sbView.setBackgroundColor(ContextCompat.getColor(a, 2131099686));
            if (textView != null) {
                // Lets the message text wrap to as many as ten lines.
                textView.setMaxLines(10);
            }
            if (textView != null) {
                textView.setGravity(8388611);
            }
            if (textView != null) {
                textView.setTextAlignment(2);
            }
            textView.setTextColor(ContextCompat.getColor(a, R.color.white));
            // Kind 0 makes the callback log each show and dismiss under the ESB tag, including the
            // bar instance.
            SnackBarCallback snackBarCallback1 = new SnackBarCallback(0);
            sb.addCallback((BaseTransientBottomBar.BaseCallback) snackBarCallback1);
            sb.show();
        }
        return sb;
    }
}
