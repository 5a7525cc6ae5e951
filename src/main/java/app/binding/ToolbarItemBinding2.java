package app.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Holds one slot only. The constructor takes a version number and an Object store instead of a
 * binding component, and forwards both unchanged to MessageStore.
 */
public final class ToolbarItemBinding2 extends FrameBaseBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131297239, 1);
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

        P();
    }

    public ToolbarItemBinding2(int version, View root, Object store) {
        super(version, root, store);
    }
}
