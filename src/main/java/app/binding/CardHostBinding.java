package app.binding;

import android.view.View;

import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class CardHostBinding extends f_2
{
	/**
	 * Constructs the base class.
	 *
	 * @param count Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param dataBindingComponent Passed on to the base class.
	 */
	public CardHostBinding(
			int count,
			final View root,
			final Object dataBindingComponent) {
		// Unlike the other bases here, the first argument is chosen by the caller and passed on
		// unchanged.
		super(count, root, dataBindingComponent);
	}
}
