/*
 * Binds a ConstraintLayout holding an image and two text views, with the same dirty-flag trio as
 * the other bindings. M sets the flag and calls P, H clears it, and K tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextBinding extends ImageTextBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Three keys, with indices 1 to 3 in insertion order.
		sViewsWithIds.put(2131296738, 1);
		sViewsWithIds.put(2131297305, 2);
		sViewsWithIds.put(2131297307, 3);
	}

	public long mDirtyFlags;

	/**
	 * Unlike most bindings here, this constructor takes the parent view first and the binding
	 * component last, and passes them on in exactly that order.
	 */
	public ImageTextBinding(View parent, ImageView imageView, TextView titleView, TextView subtitleView, ConstraintLayout rootLayout, n0.b_2 bindingComponent) {
		super(parent, imageView, titleView, subtitleView, rootLayout, bindingComponent);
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
