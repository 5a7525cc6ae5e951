/*
 * Concrete binding for an item row with an icon and four text views. A static table maps view ids
 * to indexes. H clears the dirty flag, K tests it, and M sets it to 0x1 before calling P(), each
 * under the lock on this. The flag starts at 0 because it has no initializer.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;

public final class ItemSummaryBinding extends MessageItemBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Six ids map to indexes 1 to 6, while the constructor takes five views. Index 0 has no
		// entry.
		sViewsWithIds.put(2131296691, 1);
		sViewsWithIds.put(2131296761, 2);
		sViewsWithIds.put(2131297365, 3);
		sViewsWithIds.put(2131297327, 4);
		sViewsWithIds.put(2131297354, 5);
		sViewsWithIds.put(2131297350, 6);
	}

	public ItemSummaryBinding(
		b_2 bindingComponent, View root,
			ImageView icon,
			TextView itemAlbum, TextView itemArtist,
			TextView itemDetail,
			TextView itemTitle) {
		// Forwards icon, album, artist, detail and title to the superclass in that order.
		super(bindingComponent, root, icon,  itemAlbum,  itemArtist,  itemDetail,  itemTitle);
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
	 * Writing exactly 0x1 drops any other bits; P() runs only after the lock is released.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
