package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import n0.b_2;

/**
 * The concrete implementation of {@link ListScreenBindingBase}.
 */
public final class ListScreenBindingImpl extends SearchBaseBinding
{
	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// Slot numbers 1 to 9 are each used once. Putting the same id twice keeps only the later
		// slot.
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(
			R.id.toolbar_layout,
			1);

		sViewsWithIds.put(
			R.id.actions_layout,
			2);

		sViewsWithIds.put(
			R.id.refresh_layout,
			3);

		sViewsWithIds.put(
			R.id.search_edit_text,
			4);

		sViewsWithIds.put(
			R.id.filter_group,
			5);

		sViewsWithIds.put(
			R.id.noti_rb,
			6);

		sViewsWithIds.put(
			R.id.share_choice,
			7);

		sViewsWithIds.put(
			R.id.items_recyclerview,
			8);

		sViewsWithIds.put(
			R.id.after_record_rb,
			9);
	}

	/** The dirty flags; accessed while synchronized on this binding. */
	public long mDirtyFlags;

	/**
	 * Clears the dirty flags.
	 */
	@Override
	public void H ()
	{
		// This binding has no included bindings, so clearing its own flags is the whole reset.
		synchronized (this) {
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
			// With no included bindings, this flag is the only source of a true answer.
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
			// This assigns rather than ORs, so any flags already set are replaced by 1.
			mDirtyFlags = 1;
		}

		// The flag is set before P() runs, so K() returns true from here until the flags are
		// cleared.
		P();
	}

	/**
	 * Constructs the concrete implementation.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param searchEditText The search text box.
	 * @param filterGroup View that holds the radio buttons.
	 * @param refreshLayout Provides swipe-to-refresh functionality for the child layout.
	 * @param itemsRecyclerview The list view.
	 * @param toolbarLayout The toolbar.
	 * @param notiRb A radio button.
	 * @param afterRecordRb A radio button.
	 */
	public ListScreenBindingImpl (
		final b_2 bindingComponent,
		final View root,
		final TextInputEditText searchEditText,
		final RadioGroup filterGroup,
		final SwipeRefreshLayout refreshLayout,
		final RecyclerView itemsRecyclerview,
		final Toolbar toolbarLayout,
		final RadioButton notiRb,
		final RadioButton afterRecordRb)
	{
		super(
			bindingComponent,
			root,
			searchEditText,
			filterGroup,
			refreshLayout,
			itemsRecyclerview,
			toolbarLayout,
			notiRb,
			afterRecordRb);
	}
}
