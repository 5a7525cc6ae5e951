/*
 * Concrete FabBaseBinding built from a root view alone. The constructor passes 0 and a null
 * component up, has O gather six view slots keyed by idToIndex, clears the RelativeLayout root's
 * tag, and then calls R(root) and M. H, K and M read and write the dirty flag under the instance
 * lock, so the -1 set here becomes 1 once M runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabRelativeBinding extends FabBaseBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    public FabRelativeBinding(View root) {
        super(0, root, null);


        // Slots 2, 4 and 5 are cast to FloatingActionButton, and slots 1 and 3 to TextView. If the
        // id table pointed an index at a view of another type, these casts would throw
        // ClassCastException.
        Object[] views = O(root, 6, null, idToIndex);
        FloatingActionButton fab5 = (FloatingActionButton)views[5];
        FloatingActionButton fab2 = (FloatingActionButton)views[2];
        FloatingActionButton fab4 = (FloatingActionButton)views[4];
        TextView text3 = (TextView)views[3];
        TextView text1 = (TextView)views[1];
        ((RelativeLayout)views[0]).setTag(null);

        dirtyFlags = -1L;

        R(root);
        M();
    }

    @Override
    public final void H() {

        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean K() {

        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;

    }

    @Override
    public final void M() {

        synchronized(this) {
            dirtyFlags = 1L;
        }

        P();

    }
    static {
        SparseIntArray ids = new SparseIntArray();
        idToIndex = ids;
        ids.put(2131297277, 1);
        ids.put(2131296603, 2);
        ids.put(2131297276, 3);
        ids.put(2131296605, 4);
        ids.put(2131296602, 5);
    }
}
