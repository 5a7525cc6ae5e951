package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshContainerBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final SwipeRefreshLayout swipeRefresh;
	public final RecyclerView recyclerView;

	static {
		CLASS_INIT = 0;
	}

	/**
	 * The root view comes first and the binding component last, unlike most siblings in this
	 * package.
	 */
	public RefreshContainerBindingBase(View parent, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, n0.b_2 bindingComponent) {
		super(0, parent, bindingComponent);
		this.swipeRefresh = swipeRefresh;
		this.recyclerView = recyclerView;
	}
}
