/*
 * Leaf binding over a single TextView held by HeaderTextBinding; it adds a one-entry id table and
 * its own dirtyFlags, and has no child bindings to call.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import n0.b_2;

public final class CaptionBinding
extends HeaderTextBinding {

    public static final SparseIntArray viewIndexById = new SparseIntArray();
    /**
     * Holds 0 from field initialization until M sets it to 1; H puts it back to 0.
     */
    public long dirtyFlags;

    static {
        viewIndexById.put(2131297283, 1);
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
            // With no children to ask, the answer depends on dirtyFlags alone.
            if (this.dirtyFlags == 0L) return false;
            return true;
        }
    }

    @Override
    public final void M() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.P();
    }

    public CaptionBinding(b_2 dataBindingComponent, View view, TextView textView) {
        super(dataBindingComponent, view, textView);
    }
}
