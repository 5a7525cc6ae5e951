package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class CardBinding2 extends f_2
{
	/** The included body layout binding. */
	public final DeviceCardBinding bodyBinding;

	/** The card view. */
	public final CardView cardView;

	/** The included header layout binding. */
	public final CardHostBinding headerBinding;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param bodyBinding The included body layout binding.
	 * @param cardView The card view.
	 * @param headerBinding The included header layout binding.
	 */
	public CardBinding2 (
			final b_2 bindingComponent,
			final View root,
			final DeviceCardBinding bodyBinding,
			final CardView cardView,
			final CardHostBinding headerBinding)
	{
		// 2 matches the two included bindings held here, body and header.
		super(2, root, bindingComponent);
		// These are stored as given. The subclass links the included bindings only when they are
		// non-null.
		this.bodyBinding = bodyBinding;
		this.cardView = cardView;
		this.headerBinding = headerBinding;
	}
}
