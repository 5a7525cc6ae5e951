/*
 * Leaf binding on FabBaseBinding with a one-entry id table and its own dirtyFlags. Unlike the
 * other leaves, its constructor takes a raw int, view and object and passes them straight up. H, K
 * and M act only on dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class SimpleItemBinding
extends FabBaseBinding {

    /**
     * Maps a single id to slot 1.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131296546, 1);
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

    public SimpleItemBinding(int n, View view, Object object) {
        // The arguments reach FabBaseBinding unchanged.
        super(n, view, object);
    }
}
