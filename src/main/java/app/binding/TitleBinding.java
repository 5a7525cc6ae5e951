/*
 * Concrete binding for a ConstraintLayout with four text views and a guideline. Construction reads
 * the views from a six-slot array, passes two of them to TitleBaseBinding, clears the root's tag,
 * and calls R(root) and M(). The flag starts at all ones and is guarded by the lock on this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class TitleBinding extends TitleBaseBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Five ids map to indexes 1 to 5; index 0 is the root. Index 3 is read as the Guideline.
		sViewsWithIds.put(2131296282, 1);
		sViewsWithIds.put(2131296273, 2);
		sViewsWithIds.put(2131296655, 3);
		sViewsWithIds.put(2131296283, 4);
		sViewsWithIds.put(2131296274, 5);
	}

	public TitleBinding(View root) {
		// The count 6 covers slots 0 to 5, all read by the private constructor. No include table
		// is given.
		this(root, O(root, 6, null, sViewsWithIds));
	}

	// the views are mapped before the super constructor runs
	private TitleBinding(View root, Object[] bindings) {
		// Slot 5 becomes subtitle and slot 4 becomes title. The component passed to super is null.
		super(null, root, (TextView) bindings[5], (TextView) bindings[4]);
		TextView secondLabel = (TextView) bindings[2];
		TextView firstLabel = (TextView) bindings[1];
		Guideline guideline = (Guideline) bindings[3];
		((ConstraintLayout) bindings[0]).setTag(null);
		R(root);
		// Replaces the all-ones initial flag with 0x1, so K() reports dirty right after
		// construction.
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
