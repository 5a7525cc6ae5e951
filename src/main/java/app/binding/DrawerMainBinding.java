/*
 * Concrete binding for the main screen with a drawer, app bar, toolbar, fragment container,
 * navigation view and progress indicator. It keeps a static table of view ids and a dirty flag
 * guarded by the lock on this. H clears the flag, K reports whether it is nonzero, and M sets it
 * to 0x1 and then calls P(). The flag has no initializer, so it reads 0 until M() runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import n0.b_2;

public final class DrawerMainBinding extends MainLayoutBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Seven ids map to indexes 1 to 7, with no entry for index 0. The constructor, by
		// contrast, takes eight views.
		sViewsWithIds.put(2131296548, 1);
		sViewsWithIds.put(2131296474, 2);
		sViewsWithIds.put(2131296551, 3);
		sViewsWithIds.put(2131296549, 4);
		sViewsWithIds.put(2131297288, 5);
		sViewsWithIds.put(2131296712, 6);
		sViewsWithIds.put(2131296552, 7);
	}

	public DrawerMainBinding(
		b_2 bindingComponent, View root,
			ConstraintLayout rootLayout,
			CoordinatorLayout screenCoordinator,
			AppBarLayout appBar,
			DrawerLayout drawer,
			FragmentContainerView fragmentContainer,
			NavigationView navigationView,
			LinearProgressIndicator progressIndicator,
			Toolbar toolbar) {
		// Passes all eight views to MainLayoutBinding unchanged and in the same order.
		super(bindingComponent, root, rootLayout,  screenCoordinator,  appBar,  drawer,  fragmentContainer,  navigationView,  progressIndicator,  toolbar);
	}
	/**
	 * Zeroes the flag under the lock, so the next K() returns false.
	 */
	@Override
	public final void H() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	public long mDirtyFlags;

	/**
	 * Returns true for any nonzero flag, for example 0x1 after M().
	 */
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
	 * Any previous bits are lost: the flag becomes exactly 0x1 before P() runs outside the lock.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
