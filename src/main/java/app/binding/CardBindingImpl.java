package app.binding;

import com.milalia.eptt.android.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import android.support.v4.media.session.s_2;
import n0.f_2;

/**
 * The concrete implementation of {@link CardBinding2}.
 */
public final class CardBindingImpl extends CardBinding2
{
	/** The included layouts. */
	public static final s_2 sIncludes;

	static
	{
		// 4 is one more than the highest slot, 3, and matches the count passed to f_2.O below.
		sIncludes = new s_2(
			4);

		// The names, slots and layouts match by position: header at slot 2 and body at slot 3. The
		// constructor's casts rely on this.
		sIncludes.E(
			1,
			new String[] {"about_frag_card_view_config_header", "about_frag_card_view_config_body"},
			new int[] {2, 3},
			new int[] {R.layout.about_frag_card_view_config_header, R.layout.about_frag_card_view_config_body});
	}

	/** The dirty flags; accessed while synchronized on this binding. */
	public long mDirtyFlags = -1L;

	/**
	 * Constructs the concrete implementation.
	 *
	 * @param root The top-most view in the resource.
	 */
	public CardBindingImpl (
			final View root)
	{
		// null is passed in place of an id table, since this class has none. The array is built
		// inside this() because Java allows no statement before it.
		this(
				root,
				f_2.O(root, 4, sIncludes, null));
	}

	/**
	 * Hands the views, mapped once, to the base class and links the included bindings.
	 *
	 * @param root The top-most view in the resource.
	 * @param bindings The mapped views and included bindings.
	 */
	private CardBindingImpl (
			final View root,
			final Object[] bindings)
	{
		// The argument order differs from the slot order: body is slot 3, the card slot 0 and the
		// header slot 2.
		super(
				null,
				root,
				(DeviceCardBinding) bindings[3],
				(CardView) bindings[0],
				(CardHostBinding) bindings[2]);

		// The back-links are set before R(root) and M() below, so those calls find them in place.
		if (this.bodyBinding != null)
			this.bodyBinding.i = this;

		this.cardView.setTag(null);

		if (this.headerBinding != null)
			this.headerBinding.i = this;

		((LinearLayout) bindings[1]).setTag(null);

		R(root);

		// M() is the last step. It replaces the -1 the flags start with by 4.
		M();
	}

	/**
	 * Clears the dirty flags and passes the call on to the included bindings.
	 */
	@Override
	public void H ()
	{
		synchronized (this) {
			mDirtyFlags = 0;
		}

		// The header is reset before the body. Both are called without a null check.
		this.headerBinding.I();
		this.bodyBinding.I();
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

		// The first true ends the check, so the body is asked only when the header reports false.
		if (this.headerBinding.K())
			return true;

		if (this.bodyBinding.K())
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
			// This assigns rather than ORs, so the starting -1 and any other flags become 4.
			mDirtyFlags = 4;
		}

		this.headerBinding.M();
		this.bodyBinding.M();

		P();
	}
}
