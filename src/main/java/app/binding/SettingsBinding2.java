/*
 * Concrete settings binding. It keeps a static table of thirteen view ids and a dirty flag guarded
 * by the lock on this. H zeroes the flag, K returns true for any nonzero value, and M writes 0x1
 * before calling P(). The flag has no initializer, so it is 0 until M() runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;

import n0.b_2;

public final class SettingsBinding2 extends SettingsBaseBinding2  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Thirteen ids map to indexes 1 to 13, more than the eight views the constructor takes;
		// index 0 has no entry.
		sViewsWithIds.put(2131296466, 1);
		sViewsWithIds.put(2131296848, 2);
		sViewsWithIds.put(2131296798, 3);
		sViewsWithIds.put(2131296797, 4);
		sViewsWithIds.put(2131296799, 5);
		sViewsWithIds.put(2131296530, 6);
		sViewsWithIds.put(2131296796, 7);
		sViewsWithIds.put(2131296795, 8);
		sViewsWithIds.put(2131296458, 9);
		sViewsWithIds.put(2131296461, 10);
		sViewsWithIds.put(2131296460, 11);
		sViewsWithIds.put(2131296459, 12);
		// This id also appears in the controls table with index 9. Each class resolves it through
		// its own table only.
		sViewsWithIds.put(2131296455, 13);
	}

	public SettingsBinding2(
		b_2 bindingComponent, View root,
			ImageView imgAboutStart,
			SeekBar seekbar,
			Button btnDiscoverDevices,
			Button btnLookupDevice,
			Button btnRegisterDevice,
			Button btnRegisterService,
			Button btnStartMediaPlayer,
			NestedScrollView settingsScrollView) {
		// Forwards image, seek bar, five buttons and scroll view to SettingsBaseBinding2 in
		// parameter order.
		super(bindingComponent, root, imgAboutStart,  seekbar,  btnDiscoverDevices,  btnLookupDevice,  btnRegisterDevice,  btnRegisterService,  btnStartMediaPlayer,  settingsScrollView);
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

	/**
	 * Sets exactly 0x1, discarding any other bits, then calls P() after leaving the lock.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
