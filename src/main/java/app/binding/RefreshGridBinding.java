/*
 * Binds the group members screen: a header icon, a member RecyclerView inside a
 * SwipeRefreshLayout, and three text views. RefreshGridBindingBase stores these under
 * group-specific names. As elsewhere, M sets a dirty flag and calls P, H clears it, and K tests
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshGridBinding extends RefreshGridBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Nine keys, with indices 1 to 9 in insertion order, while the constructor takes six
		// views.
		sViewsWithIds.put(2131296648, 1);
		sViewsWithIds.put(2131296733, 2);
		sViewsWithIds.put(2131297341, 3);
		sViewsWithIds.put(2131297343, 4);
		sViewsWithIds.put(2131296647, 5);
		sViewsWithIds.put(2131296654, 6);
		sViewsWithIds.put(2131297237, 7);
		sViewsWithIds.put(2131297061, 8);
		sViewsWithIds.put(2131297346, 9);
	}

	public long mDirtyFlags;

	/**
	 * The base stores the image as presenceIcon, the list as rvGroupMembers, the title as
	 * groupName, the subtitle as groupInfo and the footer as txtLoadingGrpMembers.
	 */
	public RefreshGridBinding(n0.b_2 bindingComponent, View root, ImageView imageView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView titleView, TextView subtitleView, TextView footerView) {
		super(bindingComponent, root, imageView, recyclerView, swipeRefresh, titleView, subtitleView, footerView);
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
