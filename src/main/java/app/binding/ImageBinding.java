/*
 * Binds a single ImageView and keeps a dirty flag. M marks it with 1 and then calls P, H clears
 * it, and K reports true while it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

public final class ImageBinding extends ImageBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Only one key, at binding index 1.
		sViewsWithIds.put(2131296734, 1);
	}

	public long mDirtyFlags;

	public ImageBinding(n0.b_2 bindingComponent, View root, ImageView imageView) {
		super(bindingComponent, root, imageView);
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
