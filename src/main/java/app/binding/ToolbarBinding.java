package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class ToolbarBinding extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The toolbar at the top of the screen. */
	public final Toolbar toolbar;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param toolbar The toolbar at the top of the screen.
	 */
	public ToolbarBinding (
		final b_2 bindingComponent,
		final View root,
		final Toolbar toolbar)
	{
		// The first argument is 0, as for the other bindings without included bindings. The
		// toolbar is stored as given.
		super(BINDING_ROOT_INDEX, root, bindingComponent);
		this.toolbar = toolbar;
	}
}
