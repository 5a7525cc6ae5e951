/*
 * Holds a list and its pull-to-refresh wrapper. Unlike the other bases, its constructor takes the
 * root view first and the binding component last; inflate casts f_2.L's result for the
 * contact_list_frag layout.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import n0.b_2;
import n0.f_2;

public abstract class RefreshListBaseBinding extends f_2 {

  public static final int NO_ID;

  public final RecyclerView itemList;

  public final SwipeRefreshLayout refreshLayout;

  static {
    NO_ID = 0;
  }

  public RefreshListBaseBinding(View _root, RecyclerView itemList,
      SwipeRefreshLayout refreshLayout, b_2 _bindingComponent) {
    super(0, _root, _bindingComponent);
    // Assignment order does not matter here: both fields are final and each is set exactly once.
    this.refreshLayout = refreshLayout;
    this.itemList = itemList;
  }

    /** Inflates the contact_list_frag layout and binds its views. */
    public static RefreshListBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (RefreshListBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.contact_list_frag, root, attachToRoot, null);
    }
}
