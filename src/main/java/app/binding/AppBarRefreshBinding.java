/*
 * Concrete binding for the app bar list screen. The public constructor has O gather the layout's
 * views keyed by idToIndex, and the private constructor casts them into the base fields. A dirty
 * flag, read and written under the instance lock, is cleared by H, tested by K and set by M before
 * M calls P. Construction ends with R(root) and then M, so K reports true until H runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarRefreshBinding extends AppBarListBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    public AppBarRefreshBinding(View root) {
        this(root, O(root, 6, null, idToIndex));
    }

    // Maps the views of the layout once and hands them to the base binding
    private AppBarRefreshBinding(View root, Object[] views) {

        // Slots 1 to 5 hold the app bar, toolbar, title, refresh layout and list, in the index
        // order idToIndex gives them; slot 0 is the CoordinatorLayout root.
        super(null, root, (AppBarLayout) views[1], (RecyclerView) views[5], (Toolbar) views[2], (TextView) views[3]);
        // This -1 does not last: the M call at the end of the constructor replaces it with 1.
        dirtyFlags = -1L;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) views[4];
        ((CoordinatorLayout) views[0]).setTag(null);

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
        ids.put(2131296376, 1);
        ids.put(2131297288, 2);
        ids.put(2131297323, 3);
        ids.put(2131297235, 4);
        ids.put(2131297051, 5);
    }
}
