/*
 * Leaf binding over an image and two TextViews whose fields live in AlbumBaseBinding. It keeps no
 * child bindings, so H, K and M touch only dirtyFlags, and M ends with P.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;

public final class ImageTextItemBinding
extends AlbumBaseBinding {
    /**
     * Four ids go to slots 1 to 4; 2131296786 is also slot 5 in DpadReceiveBinding's table.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131296786, 1);
        viewIndexById.put(2131297367, 2);
        viewIndexById.put(2131297361, 3);
        viewIndexById.put(2131296690, 4);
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
            // The answer depends on dirtyFlags alone.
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

    /**
     * The image and the two TextViews pass up in order.
     */
    public ImageTextItemBinding(b_2 dataBindingComponent, View view, ImageView imageView, TextView textView, TextView textView2) {
        super(dataBindingComponent, view, imageView, textView, textView2);
    }
}
