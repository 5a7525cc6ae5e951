package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class LinearContainerBinding extends f_2
{
	/** The content layout view. */
	public final LinearLayout contentLayout;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param contentLayout The content layout view.
	 */
	public LinearContainerBinding (
		final b_2 bindingComponent,
		final View root,
		final LinearLayout contentLayout)
	{
		// The first argument is 0 because this binding holds no included bindings. The view is
		// stored as given, with no null check.
		super(0, root, bindingComponent);
		this.contentLayout = contentLayout;
	}
}
