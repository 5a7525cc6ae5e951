/*
 * Binds the photo detail screen: an app bar, a CoordinatorLayout, a GestureImageView, a toolbar
 * and a title. GestureImageBinding holds these views. This class adds a dirty flag that M sets to
 * 1 before calling P, H clears, and K reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class PhotoDetailBinding extends GestureImageBinding {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Four keys, with indices 1 to 4. The first two keys also appear in other tables:
		// MainScreenBinding and ToolbarListBinding.
		sViewsWithIds.put(2131296376, 1);
		sViewsWithIds.put(2131297288, 2);
		sViewsWithIds.put(2131297368, 3);
		sViewsWithIds.put(2131296702, 4);
	}

	public long mDirtyFlags;

	/**
	 * The views are passed in the order app bar, layer, gesture image, toolbar, title;
	 * GestureImageBinding receives them unchanged.
	 */
	public PhotoDetailBinding(n0.b_2 bindingComponent, View root, AppBarLayout appBar, CoordinatorLayout layer, GestureImageView gestureImage, Toolbar toolbar, TextView titleView) {
		super(bindingComponent, root, appBar, layer, gestureImage, toolbar, titleView);
	}

	/**
	 * H needs no return value; it only clears the flag under the monitor.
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

	@Override
	public final void M() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		P();
	}
}
