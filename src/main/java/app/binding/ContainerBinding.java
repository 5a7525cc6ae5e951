/*
 * Binds a ConstraintLayout that holds a RecyclerView, and tracks a dirty flag. M sets it to 1 and
 * then calls P, H puts it back to 0, and K returns true for any nonzero value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ContainerBinding extends ContainerBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Maps a single key, at index 1.
		sViewsWithIds.put(2131297058, 1);
	}

	public long mDirtyFlags;

	public ContainerBinding(n0.b_2 bindingComponent, View root, ConstraintLayout container, RecyclerView recyclerView) {
		super(bindingComponent, root, container, recyclerView);
	}

	@Override
	public final void H() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	/**
	 * The value is read under the monitor, but the result is returned after the lock is released.
	 */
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
