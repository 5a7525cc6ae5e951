/*
 * Concrete ProgressButtonBinding that takes its views from the caller and tracks one dirty flag.
 * Under the instance lock, H sets the flag to 0, K tests it for nonzero, and M sets it to 1 before
 * calling P outside the lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressButtonScreenBinding extends ProgressButtonBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    public ProgressButtonScreenBinding(n0.b_2 component, View root, Button intentUri, Button negativeButton, ProgressBar progressBar, TextView titleView, TextView messageView) {
        // intentUri is the first button, which the base class stores as btnDismiss.
        super(component, root, intentUri, negativeButton, progressBar, titleView, messageView);
    }

    @Override
    public final void H() {

        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean K() {

        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;

    }

    @Override
    public final void M() {

        synchronized(this) {
            dirtyFlags = 1L;
        }

        P();

    }
    static {
        SparseIntArray ids = new SparseIntArray();
        idToIndex = ids;
        // Five layout view ids map to indices 1 through 5.
        ids.put(2131297339, 1);
        ids.put(2131297337, 2);
        ids.put(2131296600, 3);
        ids.put(2131296411, 4);
        ids.put(2131296414, 5);
    }
}
