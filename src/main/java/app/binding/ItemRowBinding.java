/*
 * Binds a row of a ConstraintLayout, an AppCompat text view and an icon, and keeps a dirty flag. M
 * writes 1 and then calls P, H writes 0, and K is true only while the flag is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemRowBinding extends ItemRowBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131297217, 1);
		// The same key also appears in TextBannerBinding's table, where it has index 1.
		sViewsWithIds.put(2131296983, 2);
	}

	public long mDirtyFlags;

	public ItemRowBinding(n0.b_2 bindingComponent, View root, ConstraintLayout container, AppCompatTextView titleView, ImageView iconView) {
		super(bindingComponent, root, container, titleView, iconView);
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

	/**
	 * The synchronized block covers only the write, not the P call that follows it.
	 */
	@Override
	public final void M() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		P();
	}
}
