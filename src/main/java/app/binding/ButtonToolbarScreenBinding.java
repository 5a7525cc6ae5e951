/*
 * Concrete ButtonToolbarBinding that receives its views as constructor arguments and tracks a
 * single dirty flag. H clears the flag, K reports whether it is nonzero, and M sets it to 1 and
 * then calls P. Every read or write of the flag happens under the instance lock, and P runs
 * outside it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class ButtonToolbarScreenBinding extends ButtonToolbarBinding {

    public static final SparseIntArray idToIndex;

    public long dirtyFlags;

    public ButtonToolbarScreenBinding(n0.b_2 component, View rootView, TextView titleView, Button userButton, TextView subtitleView, TextView detailView, Toolbar toolbar) {
        super(component, rootView, titleView, userButton, subtitleView, detailView, toolbar);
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
        // Maps eight layout view ids to indices 1 through 8, with each index given once.
        SparseIntArray ids = new SparseIntArray();
        idToIndex = ids;
        ids.put(2131296373, 1);
        ids.put(2131297288, 2);
        ids.put(2131297046, 3);
        ids.put(2131296773, 4);
        ids.put(2131297283, 5);
        ids.put(2131297224, 6);
        ids.put(2131296523, 7);
        ids.put(2131296918, 8);
    }
}
