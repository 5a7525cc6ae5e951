/*
 * Concrete binding for an icon with subtitle, title and value text views, stored by
 * StatusBarBinding under two names each. It holds a static id table and a dirty flag guarded by
 * the lock on this. H zeroes the flag, K tests it, and M sets 0x1 then calls P().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;

public final class InfoPanelBinding extends StatusBarBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Five ids map to indexes 1 to 5; index 0 is not listed.
		sViewsWithIds.put(2131296785, 1);
		sViewsWithIds.put(2131297366, 2);
		sViewsWithIds.put(2131297328, 3);
		sViewsWithIds.put(2131297355, 4);
		sViewsWithIds.put(2131296692, 5);
	}

	public InfoPanelBinding(
		b_2 bindingComponent, View root,
			ImageView icon,
			TextView subtitle,
			TextView title,
			TextView value) {
		// The argument order (icon, subtitle, title, value) matches StatusBarBinding's
		// constructor. Reordering here would swap which view each field names.
		super(bindingComponent, root, icon,  subtitle,  title,  value);
	}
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

	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
