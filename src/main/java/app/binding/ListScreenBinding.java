/*
 * Binding for a list screen that hands its coordinator root, recycler view and status text to
 * RecyclerBinding2 and keeps one dirty word under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;

public final class ListScreenBinding extends RecyclerBinding2 {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only two keys are mapped, to slots 1 and 2, although three views are passed to the
        // constructor.
        viewIds.put(2131297333, 1);
        viewIds.put(2131297056, 2);
    }

    // Resets the dirty flags.
    @Override
    public final void H() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    // True while a dirty flag is set.
    @Override
    public final boolean K() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    // Sets the dirty flag, then calls P().
    @Override
    public final void M() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // The write to dirtyFlags is complete and the lock released before P() starts.
        P();
    }

    public ListScreenBinding(b_2 bindingComponent, View root, CoordinatorLayout screenRoot, RecyclerView listWidget, TextView statusText) {
        super(bindingComponent, root, screenRoot, listWidget, statusText);
    }
}
