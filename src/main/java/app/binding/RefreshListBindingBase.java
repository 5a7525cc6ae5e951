/*
 * Keeps the group list's RecyclerView and SwipeRefreshLayout as final fields, and offers a static
 * inflate for that layout. The result of the superclass's L is cast down to this base type.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final RecyclerView recyclerView;
	public final SwipeRefreshLayout swipeRefresh;

	static {
		CLASS_INIT = 0;
	}

	public RefreshListBindingBase(View parent, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, n0.b_2 bindingComponent) {
		super(0, parent, bindingComponent);
		this.recyclerView = recyclerView;
		this.swipeRefresh = swipeRefresh;
	}

	/** Inflates the group_list_frag layout and binds its views. */
	public static RefreshListBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// A non-null result of any other binding type makes this cast throw ClassCastException.
		return (RefreshListBindingBase) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.group_list_frag, root, attachToRoot, null);
	}
}
