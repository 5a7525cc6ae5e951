/*
 * Binds a layout made of two included child layouts plus twelve id-mapped views, with its fields
 * held by GroupedDetailBinding. The children are footerBinding and contentBinding. H, K and M
 * handle this binding's own dirtyFlags under its lock, then call the children in a fixed order,
 * footerBinding first.
 */
package app.binding;

import android.support.v4.media.session.s_2;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import n0.b_2;

public final class DpadReceiveBinding
extends GroupedDetailBinding {
    /**
     * The 15 matches the slots the tables use: slot 0, the two included slots 1 and 2, and the
     * twelve mapped slots 3 to 14.
     */
    public static final s_2 includedLayouts = new s_2(15);
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        includedLayouts.E(0, new String[]{"dpad_receive_image_view", "dpad_receive_image_text_view"}, new int[]{1, 2}, new int[]{2131492948, 2131492947});
        viewIndexById.put(2131296764, 3);
        viewIndexById.put(2131297351, 4);
        viewIndexById.put(2131296786, 5);
        viewIndexById.put(2131297365, 6);
        viewIndexById.put(2131297360, 7);
        viewIndexById.put(2131297350, 8);
        viewIndexById.put(2131297068, 9);
        viewIndexById.put(2131297067, 10);
        viewIndexById.put(2131297066, 11);
        viewIndexById.put(2131296634, 12);
        viewIndexById.put(2131296930, 13);
        viewIndexById.put(2131297353, 14);
    }

    @Override
    public final void H() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Children run after the lock is released, footerBinding before contentBinding, the same
        // order K and M use.
        this.footerBinding.I();
        this.contentBinding.I();
    }

    @Override
    public final boolean K() {
        synchronized (this) {
            // Own flags are checked first; each child is asked only when every earlier check was
            // clean.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.footerBinding.K()) {
            return true;
        }
        if (this.contentBinding.K()) {
            return true;
        }
        return false;
    }

    @Override
    public final void M() {
        synchronized (this) {
            // Any nonzero value marks this binding dirty; both children are marked before P is
            // called.
            this.dirtyFlags = 4;
        }
        this.footerBinding.M();
        this.contentBinding.M();
        this.P();
    }

    /**
     * All thirteen views pass up unchanged; the two included bindings sit right after the first
     * Group.
     */
    public DpadReceiveBinding(b_2 dataBindingComponent, View view, Group group, ImageTextBaseBinding imageTextBaseBinding, AlbumBaseBinding albumBaseBinding, Group group2, Group group3, Group group4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(dataBindingComponent, view, group, imageTextBaseBinding, albumBaseBinding, group2, group3, group4, textView, textView2, textView3, textView4, textView5);
    }
}
