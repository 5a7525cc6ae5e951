/*
 * Clears focus from the edited view when the keyboard's Done action fires, and returns false so
 * the event is not consumed and default handling still runs.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorDoneListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (view != null) view.clearFocus();
        }
        return false;
    }
}
