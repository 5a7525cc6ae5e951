/*
 * Binds a check row's checkbox, image and two text views, adding a dirty flag on top of
 * CheckItemBindingBase. M sets the flag, H clears it and K reports it, so K stays true from an M
 * call until the next H.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckItemBinding extends CheckItemBindingBase {
	/**
	 * Built once when the class loads; the five keys get indices 1 to 5 in insertion order, and
	 * index 0 is never used.
	 */
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131296736, 1);
		sViewsWithIds.put(2131297340, 2);
		sViewsWithIds.put(2131297324, 3);
		sViewsWithIds.put(2131297348, 4);
		sViewsWithIds.put(2131296445, 5);
	}

	public long mDirtyFlags;

	public CheckItemBinding(n0.b_2 bindingComponent, View root, MaterialCheckBox checkbox, ImageView imageView, TextView titleView, TextView subtitleView) {
		super(bindingComponent, root, checkbox, imageView, titleView, subtitleView);
	}

	/**
	 * Resets the flag to 0 while holding the instance monitor, so a later K call under the same
	 * monitor sees the reset.
	 */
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

	/**
	 * The flag is set under the lock before P runs, and P itself runs outside the lock, so a K
	 * call made during P already returns true.
	 */
	@Override
	public final void M() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		P();
	}
}
