/*
 * Binds a ConstraintLayout with a single AppCompat text view; ConstraintTextBinding stores both.
 * This class adds the dirty flag: M writes 1 and calls P, H writes 0, and K returns true for any
 * nonzero value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextBannerBinding extends ConstraintTextBinding {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// One key, at index 1; the same key is index 2 in ItemRowBinding's table.
		sViewsWithIds.put(2131296983, 1);
	}

	public long mDirtyFlags;

	/**
	 * Container and text are passed on in the same order they arrive.
	 */
	public TextBannerBinding(n0.b_2 bindingComponent, View root, ConstraintLayout container, AppCompatTextView textView) {
		super(bindingComponent, root, container, textView);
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
