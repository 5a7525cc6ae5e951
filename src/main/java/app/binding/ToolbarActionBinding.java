package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class ToolbarActionBinding extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The close image button. */
	public final ImageButton closeButton;

	/** The container layout view. */
	public final ConstraintLayout containerLayout;

	/** The title text view. */
	public final AppCompatTextView titleText;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param closeButton The close image button.
	 * @param containerLayout The container layout view.
	 * @param titleText The title text view.
	 */
	public ToolbarActionBinding (
		final b_2 bindingComponent,
		final View root,
		final ImageButton closeButton,
		final ConstraintLayout containerLayout,
		final AppCompatTextView titleText)
	{
		// The first argument is 0, as for the other bindings without included bindings.
		super(BINDING_ROOT_INDEX, root, bindingComponent);
		// The views are stored as given, with no null check.
		this.closeButton = closeButton;
		this.containerLayout = containerLayout;
		this.titleText = titleText;
	}

	/** Inflates the list_search_item layout and binds its views. */
	public static ToolbarActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return (ToolbarActionBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.list_search_item, root, attachToRoot, null);
	}
}
