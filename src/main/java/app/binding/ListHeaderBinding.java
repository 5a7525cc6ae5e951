/*
 * Binds a RecyclerView, a ConstraintLayout and a title view through RecyclerConstraintBinding. It
 * adds the usual dirty flag: M sets it to 1 before calling P, H resets it, and K tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListHeaderBinding extends RecyclerConstraintBinding {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Two keys, with indices 1 and 2.
		sViewsWithIds.put(2131297313, 1);
		sViewsWithIds.put(2131296378, 2);
	}

	public long mDirtyFlags;

	/**
	 * The recycler view comes before the container and title here, and the order is passed to the
	 * superclass unchanged.
	 */
	public ListHeaderBinding(n0.b_2 bindingComponent, View root, RecyclerView recyclerView, ConstraintLayout container, TextView titleView) {
		super(bindingComponent, root, recyclerView, container, titleView);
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
