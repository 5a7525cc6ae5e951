/*
 * Concrete SingleTextViewBinding for one TextView, with a two-entry id table and its own
 * dirtyFlags; it keeps no child bindings, so H, K and M act on that field alone.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import n0.b_2;

public final class TitleBinding2
extends SingleTextViewBinding {
    /**
     * Maps two ids to slots 1 and 2, while the constructor takes a single TextView.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131297225, 1);
        viewIndexById.put(2131296882, 2);
    }

    @Override
    public final void H() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean K() {
        synchronized (this) {
            // Only this binding's own flag decides the answer.
            if (this.dirtyFlags == 0L) return false;
            return true;
        }
    }

    @Override
    public final void M() {
        synchronized (this) {
            // Set under the lock; P then runs after the lock is released.
            this.dirtyFlags = 1;
        }
        this.P();
    }

    public TitleBinding2(b_2 dataBindingComponent, View view, TextView textView) {
        super(dataBindingComponent, view, textView);
    }
}
