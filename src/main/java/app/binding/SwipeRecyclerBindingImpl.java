package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import n0.b_2;

/**
 * The concrete implementation of {@link SwipeRecyclerBinding}.
 */
public final class SwipeRecyclerBindingImpl extends SwipeRecyclerBinding
{
	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// Slots 1 and 2 are each used once. Putting the same id twice keeps only the later slot.
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(
			R.id.swipe_refresh,
			1);

		sViewsWithIds.put(
			2131296547,
			2);
	}

	/** The dirty flags; accessed while synchronized on this binding. */
	public long mDirtyFlags;

	/**
	 * Clears the dirty flags.
	 */
	@Override
	public void H ()
	{
		synchronized (this) {
			// With no included bindings, clearing this field is the whole reset.
			mDirtyFlags = 0;
		}
	}

	/**
	 * Checks whether the dirty flags are set.
	 *
	 * @return True if any dirty flag is set.
	 */
	@Override
	public boolean K ()
	{
		synchronized (this) {
			// This flag is the only source of a true answer.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the dirty flags and then calls the base class's P().
	 */
	@Override
	public void M ()
	{
		synchronized (this) {
			// This assigns rather than ORs, so any earlier flags become 1.
			mDirtyFlags = 1;
		}
		// P() runs after the flag is set, so K() already returns true.
		P();
	}

	/**
	 * Constructs the concrete implementation.
	 *
	 * @param root The top-most view in the resource.
	 * @param recyclerView The list view.
	 * @param swipeRefresh Provides swipe-to-refresh functionality.
	 * @param bindingComponent Passed on to the base class.
	 */
	public SwipeRecyclerBindingImpl (
			final View root,
			final RecyclerView recyclerView,
			final SwipeRefreshLayout swipeRefresh,
			final b_2 bindingComponent)
	{
		// The arguments keep the base order: root first, binding component last.
		super(
				root,
				recyclerView,
				swipeRefresh,
				bindingComponent);
	}
}
