/*
 * Concrete SixTextBinding for a ConstraintLayout row of six TextViews, built from a view alone.
 * The public constructor gets an Object[] from f_2.O. The private one hands six of its slots to
 * SixTextBinding, clears the root's tag, calls R, and then calls M. It keeps no child bindings, so
 * H, K and M touch only dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.f_2;

public final class TextRowBinding
extends SixTextBinding {
    /**
     * Six ids go to slots 1 to 6; the order of this table does not follow the field order.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131296293, 1);
        viewIndexById.put(2131296275, 2);
        viewIndexById.put(2131296294, 3);
        viewIndexById.put(2131296288, 4);
        viewIndexById.put(2131296289, 5);
        viewIndexById.put(2131296287, 6);
    }

    public TextRowBinding(View view) {
        // Slots 1 to 6 come from the table and slot 0 is the root, hence length 7.
        // Slots map out of order: title 2, value 6, label 4, secondary 5, footer 1, hint 3.
        this(view, f_2.O(view, 7, null, viewIndexById));
    }

    private TextRowBinding(View view, Object[] objectArray) {
        // The component is null, and each cast throws ClassCastException if its slot holds
        // anything but a TextView.
        super(null, view, (TextView)objectArray[2], (TextView)objectArray[6], (TextView)objectArray[4], (TextView)objectArray[5], (TextView)objectArray[1], (TextView)objectArray[3]);
        // -1 has every bit set; the M call at the end replaces it with 1.
        this.dirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout)objectArray[0];
        constraintLayout.setTag(null);
        this.R(view);
        this.M();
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
}
