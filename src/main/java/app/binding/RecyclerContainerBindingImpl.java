package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;

/**
 * The concrete implementation of {@link RecyclerContainerBinding}.
 */
public final class RecyclerContainerBindingImpl extends RecyclerContainerBinding
{
	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// There is a single id, at slot 1. Putting it again would replace its slot.
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(
			R.id.recycler_layout,
			1);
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
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param containerLayout The container layout view.
	 * @param recyclerView The list view.
	 */
	public RecyclerContainerBindingImpl (
		final b_2 bindingComponent,
		final View root,
		final ConstraintLayout containerLayout,
		final RecyclerView recyclerView)
	{
		super(
			bindingComponent,
			root,
			containerLayout,
			recyclerView);
	}
}
