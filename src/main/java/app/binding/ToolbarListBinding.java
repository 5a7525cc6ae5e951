/*
 * Binds the permission list screen's RecyclerView and toolbar, with the dirty flag trio: M sets
 * the flag before calling P, H clears it, and K reports it. Its own inflate returns the concrete
 * class, so callers can reach H, K and M without a further cast.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class ToolbarListBinding extends ToolbarListBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Five keys, with indices 1 to 5, while the constructor takes only two views.
		sViewsWithIds.put(2131296373, 1);
		sViewsWithIds.put(2131297288, 2);
		sViewsWithIds.put(2131297046, 3);
		sViewsWithIds.put(2131296773, 4);
		sViewsWithIds.put(2131296973, 5);
	}

	public long mDirtyFlags;

	/**
	 * The list comes before the toolbar, and both go to the base unchanged.
	 */
	public ToolbarListBinding(n0.b_2 bindingComponent, View root, RecyclerView recyclerView, Toolbar toolbar) {
		super(bindingComponent, root, recyclerView, toolbar);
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

	/** Inflates the permission_list_frag layout and binds its views. */
	public static ToolbarListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// This cast targets the concrete class, so an instance of any other ToolbarListBindingBase
		// subclass would throw ClassCastException.
		return (ToolbarListBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.permission_list_frag, root, attachToRoot, null);
	}
}
