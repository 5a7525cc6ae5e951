/*
 * Binding for a layout rooted in a LinearLayout with one mapped TextView. Construction reads both
 * views from a two-slot array, clears the root's tag, then calls R(root) and M(). The dirty flag
 * starts at all ones and is guarded by the lock on this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class HeaderBinding extends CardHostBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// The single mapped view lands at index 1; index 0 is the root.
		sViewsWithIds.put(2131296284, 1);
	}

	public HeaderBinding(View root) {
		// The count 2 covers slot 0 (the root) and slot 1 (the TextView). No include table is
		// given.
		this(root, O(root, 2, null, sViewsWithIds));
	}

	// the views are mapped before the super constructor runs
	private HeaderBinding(View root, Object[] bindings) {
		// Passes 0 as the first argument and null as the component to the superclass.
		super(0, root, null);
		TextView title = (TextView) bindings[1];
		((LinearLayout) bindings[0]).setTag(null);
		R(root);
		// M() overwrites the all-ones initial flag with 0x1, so a fresh instance reports dirty
		// through K().
		M();
	}

	@Override
	public final void H() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	public long mDirtyFlags = 0xffffffffffffffffL;

	@Override
	public final boolean K() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
