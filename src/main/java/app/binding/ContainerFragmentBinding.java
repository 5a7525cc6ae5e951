/*
 * Leaf binding for a RelativeLayout panel screen whose view fields all live in
 * RelativePanelBinding. It keeps no child bindings, so H, K and M touch only dirtyFlags, and M
 * ends by calling P outside the lock. The constructor forwards its five views unchanged.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import n0.b_2;

public final class ContainerFragmentBinding
extends RelativePanelBinding {
    /**
     * Maps eight view ids to slots 1 through 8; slot 0 has no entry.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131296787, 1);
        viewIndexById.put(2131296791, 2);
        viewIndexById.put(2131296788, 3);
        viewIndexById.put(2131296790, 4);
        viewIndexById.put(2131296789, 5);
        viewIndexById.put(2131296794, 6);
        viewIndexById.put(2131296793, 7);
        viewIndexById.put(2131296842, 8);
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
            // Reports pending work exactly while dirtyFlags is nonzero.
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

    public ContainerFragmentBinding(b_2 dataBindingComponent, View view, RelativeLayout relativeLayout, FragmentContainerView fragmentContainerView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3) {
        super(dataBindingComponent, view, relativeLayout, fragmentContainerView, linearLayout, linearLayout2, linearLayout3);
    }
}
