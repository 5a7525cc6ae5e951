/*
 * Same construction as ItemLinearBinding but on DeviceBaseBinding with id 2131296285: two slots,
 * the root LinearLayout in slot 0 and a TextView in slot 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import n0.f_2;

public final class ItemTextBinding2
extends DeviceBaseBinding {

    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131296285, 1);
    }

    public ItemTextBinding2(View view) {
        // Passes null where AboutCardBinding passes its included-layout table, and this class's id
        // table where AboutCardBinding passes null.
        this(view, f_2.O(view, 2, null, viewIndexById));
    }

    private ItemTextBinding2(View view, Object[] objectArray) {
        // The object argument is null, so no component reaches DeviceBaseBinding.
        super(0, view, null);
        TextView textView = (TextView)objectArray[1];
        // -1 has every bit set; the M call that ends the constructor replaces it with 1.
        this.dirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout)objectArray[0];
        linearLayout.setTag(null);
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
            // Only this binding's own flag decides the answer.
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
