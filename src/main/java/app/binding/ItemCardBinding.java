/*
 * Binds a card row made of a ConstraintLayout, two icons and two AppCompat text views.
 * ItemCardBindingBase also exposes the container as itemLayout. M sets a dirty flag and calls P, H
 * clears the flag, and K reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemCardBinding extends ItemCardBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Four keys, given indices 1 to 4 in insertion order.
		sViewsWithIds.put(2131296740, 1);
		sViewsWithIds.put(2131297309, 2);
		sViewsWithIds.put(2131297310, 3);
		sViewsWithIds.put(2131296608, 4);
	}

	public long mDirtyFlags;

	/**
	 * Arguments go to the base unchanged: left icon, container, right icon, title, then subtitle.
	 */
	public ItemCardBinding(n0.b_2 bindingComponent, View root, ImageView leftIcon, ConstraintLayout container, ImageView rightIcon, AppCompatTextView titleView, AppCompatTextView subtitleView) {
		super(bindingComponent, root, leftIcon, container, rightIcon, titleView, subtitleView);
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
	 * The flag must be set before P is called, so that K already reports pending state while P
	 * runs.
	 */
	@Override
	public final void M() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		P();
	}

}
