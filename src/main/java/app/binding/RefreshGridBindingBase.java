package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshGridBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ImageView imageView;
	public final RecyclerView recyclerView;
	public final SwipeRefreshLayout swipeRefresh;
	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView footerView;

	static {
		CLASS_INIT = 0;
	}

	/**
	 * Six views in a fixed order. titleView, subtitleView and footerView are all TextView, so
	 * swapping any two compiles but stores a view in the wrong field.
	 */
	public RefreshGridBindingBase(n0.b_2 bindingComponent, View root, ImageView imageView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView titleView, TextView subtitleView, TextView footerView) {
		super(0, root, bindingComponent);
		this.imageView = imageView;
		this.recyclerView = recyclerView;
		this.swipeRefresh = swipeRefresh;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.footerView = footerView;
	}
}
