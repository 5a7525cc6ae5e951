package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshGridBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ImageView presenceIcon;
	public final RecyclerView rvGroupMembers;
	public final SwipeRefreshLayout swipeRefresh;
	public final TextView groupName;
	public final TextView groupInfo;
	public final TextView txtLoadingGrpMembers;

	static {
		CLASS_INIT = 0;
	}

	/**
	 * Six views in a fixed order. titleView, subtitleView and footerView are all TextView, so
	 * swapping any two compiles but stores a view in the wrong field.
	 */
	public RefreshGridBindingBase(n0.b_2 bindingComponent, View root, ImageView imageView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView titleView, TextView subtitleView, TextView footerView) {
		super(0, root, bindingComponent);
		this.presenceIcon = imageView;
		this.rvGroupMembers = recyclerView;
		this.swipeRefresh = swipeRefresh;
		this.groupName = titleView;
		this.groupInfo = subtitleView;
		this.txtLoadingGrpMembers = footerView;
	}

	/** Inflates the group_members_fragment layout and binds its views. */
	public static RefreshGridBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return (RefreshGridBindingBase) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.group_members_fragment, root, attachToRoot, null);
	}

	/** The group header's icon (layout id image_view): its background is the group's presence icon. */
	public ImageView getImageView() {
		return presenceIcon;
	}

	/** The group header's name (layout id group_title). */
	public TextView getGroupTitle() {
		return groupName;
	}

	/** The group header's status line (layout id group_member_status). */
	public TextView getGroupMemberStatus() {
		return groupInfo;
	}
}
