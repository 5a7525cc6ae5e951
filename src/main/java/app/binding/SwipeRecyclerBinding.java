package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class SwipeRecyclerBinding extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The list view. */
	public final RecyclerView recyclerView;

	/** Provides swipe-to-refresh functionality. */
	public final SwipeRefreshLayout swipeRefresh;

	/**
	 * Constructs the base class.
	 *
	 * @param root The top-most view in the resource.
	 * @param recyclerView The list view.
	 * @param swipeRefresh Provides swipe-to-refresh functionality.
	 * @param bindingComponent Passed on to the base class.
	 */
	public SwipeRecyclerBinding (
		final View root,
		final RecyclerView recyclerView,
		final SwipeRefreshLayout swipeRefresh,
		final b_2 bindingComponent)
	{
		// Unlike most bindings here, the root comes first and the binding component last. Both
		// views are stored as given, with no null check.
		super(BINDING_ROOT_INDEX, root, bindingComponent);
		this.recyclerView = recyclerView;
		this.swipeRefresh = swipeRefresh;
	}
}
