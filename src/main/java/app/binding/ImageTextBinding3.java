/*
 * Concrete binding for an icon with three text views. It keeps a static id-to-index table and a
 * dirty flag that H clears, K tests and M sets to 0x1 before calling P(). All three take the lock
 * on this. With no initializer, the flag is 0 after construction until M() runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;

public final class ImageTextBinding3 extends ImageTextBaseBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Five ids map to indexes 1 to 5, with no entry for index 0.
		sViewsWithIds.put(2131296632, 1);
		sViewsWithIds.put(2131296786, 2);
		sViewsWithIds.put(2131296638, 3);
		sViewsWithIds.put(2131296637, 4);
		sViewsWithIds.put(2131296636, 5);
	}

	public ImageTextBinding3(
		b_2 bindingComponent, View root,
			ImageView icon,
			TextView title,
			TextView subtitle,
			TextView value) {
		// Forwards icon, title, subtitle and value in that order to ImageTextBaseBinding.
		super(bindingComponent, root, icon,  title,  subtitle,  value);
	}
	/**
	 * After this clear, K() returns false until M() runs again.
	 */
	@Override
	public final void H() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	public long mDirtyFlags;

	@Override
	public final boolean K() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets exactly 0x1, discarding other bits, then calls P() outside the lock.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
