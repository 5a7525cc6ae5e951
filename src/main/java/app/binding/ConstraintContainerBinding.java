package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class ConstraintContainerBinding extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The container layout view. */
	public final ConstraintLayout containerLayout;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param containerLayout The container layout view.
	 */
	public ConstraintContainerBinding (
		final b_2 bindingComponent,
		final View root,
		final ConstraintLayout containerLayout)
	{
		// The first argument is 0, as for the other bindings without included bindings. The layout
		// is stored as given, with no null check.
		super(BINDING_ROOT_INDEX, root, bindingComponent);
		this.containerLayout = containerLayout;
	}

	/** Inflates the list_divider_item layout and binds its views. */
	public static ConstraintContainerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return (ConstraintContainerBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.list_divider_item, root, attachToRoot, null);
	}
}
