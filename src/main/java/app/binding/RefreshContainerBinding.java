/*
 * Binds a SwipeRefreshLayout that wraps a RecyclerView. The usual dirty flag is written to 1 by M
 * before P is called, written to 0 by H, and tested by K.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshContainerBinding extends RefreshContainerBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Two keys, with indices 1 and 2.
		sViewsWithIds.put(2131296440, 1);
		sViewsWithIds.put(2131297059, 2);
	}

	public long mDirtyFlags;

	/**
	 * Here the parent comes first and the component last, and the recycler view is passed ahead of
	 * the swipe layout.
	 */
	public RefreshContainerBinding(View parent, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, n0.b_2 bindingComponent) {
		super(parent, recyclerView, swipeRefresh, bindingComponent);
	}

	@Override
	public final void H() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	@Override
	public final boolean K() {
		synchronized (this) {
			if (mDirtyFlags != 0) return true;
		}

		return false;
	}

	@Override
	public final void M() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		P();
	}

}
