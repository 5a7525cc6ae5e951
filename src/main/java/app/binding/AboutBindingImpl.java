package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import android.support.v4.media.session.s_2;
import n0.f_2;

/**
 * The concrete implementation of {@link AboutBinding}.
 */
public final class AboutBindingImpl extends AboutBinding
{
	/** The included layouts. */
	public static final s_2 sIncludes;

	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// 8 is one more than the highest slot used below, 7. It matches the count passed to f_2.O
		// in the constructor.
		sIncludes = new s_2(
			8);

		// The names, slots and layouts are matched by position. Slots 2 to 4 are the ones the
		// constructor casts to the config, device and legal cards.
		sIncludes.E(
			1,
			new String[] {"about_frag_card_view_config", "about_frag_card_view_device", "about_frag_card_view_legal"},
			new int[] {2, 3, 4},
			new int[] {R.layout.about_frag_card_view_config, R.layout.about_frag_card_view_device, R.layout.about_frag_card_view_legal});

		sViewsWithIds = new SparseIntArray();

		// The id slots 5 to 7 follow the include slots. Putting the same id twice keeps only the
		// later slot.
		sViewsWithIds.put(
			R.id.header_toolbar,
			5);

		sViewsWithIds.put(
			R.id.title_content,
			6);

		sViewsWithIds.put(
			2131297229,
			7);
	}

	/** The dirty flags; accessed while synchronized on this binding. */
	public long mDirtyFlags = -1L;

	/**
	 * Constructs the concrete implementation.
	 *
	 * @param root The top-most view in the resource.
	 */
	public AboutBindingImpl (
		final View root)
	{
		// Java allows no statement before this(), so the array is built inside the argument and
		// handed to the private constructor, which reads it several times.
		this(
			root,
			f_2.O(root, 8, sIncludes, sViewsWithIds));
	}

	/**
	 * Hands the views, mapped once, to the base class and links the included bindings.
	 *
	 * @param root The top-most view in the resource.
	 * @param bindings The mapped views and included bindings.
	 */
	private AboutBindingImpl (
		final View root,
		final Object[] bindings)
	{
		// Each slot is cast to the type the layout places there. A different view type throws
		// ClassCastException while the binding is built.
		super(
			null,
			root,
			(CardBinding2) bindings[2],
			(DeviceCardBinding2) bindings[3],
			(LegalCardBinding) bindings[4],
			(LinearLayout) bindings[1],
			(Toolbar) bindings[6]);

		// The back-links are set before R(root) and M() below, so those calls find them in place.
		if (this.configCard != null)
			this.configCard.i = this;

		if (this.deviceCard != null)
			this.deviceCard.i = this;

		if (this.legalCard != null)
			this.legalCard.i = this;

		((CoordinatorLayout) bindings[0]).setTag(null);

		this.contentLayout.setTag(null);

		R(root);

		// M() is the last step. It replaces the -1 the flags start with by 8.
		M();
	}

	/**
	 * Clears the dirty flags and passes the call on to the included bindings.
	 */
	@Override
	public void H ()
	{
		synchronized (this) {
			// The lock covers only the flag write. The three cards are reset after it is released.
			mDirtyFlags = 0;
		}

		// All three cards are called here without a null check, so they must be set.
		this.configCard.I();
		this.deviceCard.I();
		this.legalCard.I();
	}

	/**
	 * Checks whether the dirty flags are set or an included binding reports pending work.
	 *
	 * @return True if any dirty flag is set or an included binding returns true.
	 */
	@Override
	public boolean K ()
	{
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}

		// The first true ends the check, and later cards are not asked.
		if (this.configCard.K())
			return true;

		if (this.deviceCard.K())
			return true;

		if (this.legalCard.K())
			return true;

		return false;
	}

	/**
	 * Sets the dirty flags, passes the call on to the included bindings
	 * and then calls the base class's P().
	 */
	@Override
	public void M ()
	{
		synchronized (this) {
			// This assigns rather than ORs, so the starting -1 and any other flags become 8.
			mDirtyFlags = 8;
		}

		this.configCard.M();
		this.deviceCard.M();
		this.legalCard.M();

		P();
	}
}
