/*
 * Concrete binding over the gallery item base: it forwards eight views to the base constructor in
 * the order received and tracks one dirty word under the instance lock. Its static table assigns
 * eight integer keys to slots 1 through 8.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class GalleryItemBinding extends GalleryItemBaseBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Filled once when the class loads and written nowhere else; the key 2131297365 also
        // appears in the card and item profile bindings, at other slots.
        viewIds.put(2131296657, 1);
        viewIds.put(2131296707, 2);
        viewIds.put(2131296698, 3);
        viewIds.put(2131296705, 4);
        viewIds.put(2131297349, 5);
        viewIds.put(2131297365, 6);
        viewIds.put(2131297357, 7);
        viewIds.put(2131296916, 8);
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

        // P() runs after the lock is released, so another thread may change dirtyFlags before or
        // while it runs.
        P();
    }

    public GalleryItemBinding(b_2 bindingComponent, View root, ImageView topLeftImage, ImageView topRightImage, ImageView bottomImage, ConstraintLayout topStatusBar, ConstraintLayout videoOverlay, TextView topLeftTitle, TextView topRightTitle, TextView videoTitle) {
        super(bindingComponent, root, topLeftImage, topRightImage, bottomImage, topStatusBar, videoOverlay, topLeftTitle, topRightTitle, videoTitle);
    }
}
