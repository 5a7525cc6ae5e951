/*
 * Concrete ScrollBinding that takes its ScrollView from the caller and keeps a dirty flag under
 * the instance lock. H resets the flag to 0, K returns true only while it is nonzero, and M sets
 * it to 1 and then calls P outside the lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

public final class ScrollScreenBinding extends ScrollBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    public ScrollScreenBinding(n0.b_2 component, View root, ScrollView scrollView) {
        super(component, root, scrollView);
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
        // Twelve layout view ids map to indices 1 through 12, each index used once.
        SparseIntArray ids = new SparseIntArray();
        idToIndex = ids;
        ids.put(2131296754, 1);
        ids.put(2131296988, 2);
        ids.put(2131296985, 3);
        ids.put(2131296987, 4);
        ids.put(2131296986, 5);
        ids.put(2131296978, 6);
        ids.put(2131296974, 7);
        ids.put(2131296975, 8);
        ids.put(2131296976, 9);
        ids.put(2131296977, 10);
        ids.put(2131296981, 11);
        ids.put(2131296982, 12);
    }
}
