/*
 * Holds a group-creation screen's views: a text input, a radio group with two options, a refresh
 * wrapper, a result list and a toolbar. The constructor stores some arguments under different
 * field names, and inflate casts what f_2.L returns for the create_group_frag layout.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import n0.b_2;
import n0.f_2;

public abstract class SearchBaseBinding extends f_2 {

  public static final int NO_ID;

  public final TextInputEditText createGroupEditText;

  public final RadioGroup filterGroup;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView createGroupRv;

  public final Toolbar createGroupToolbar;

  public final RadioButton optionOne;

  public final RadioButton optionTwo;

  static {
    NO_ID = 0;
  }

  public SearchBaseBinding(b_2 _bindingComponent, View _root,
      TextInputEditText queryInput, RadioGroup filterGroup, SwipeRefreshLayout refreshLayout,
      RecyclerView resultList, Toolbar toolbar, RadioButton optionOne, RadioButton optionTwo) {
    super(0, _root, _bindingComponent);
    // Parameter names differ from field names: queryInput lands in createGroupEditText, resultList
    // in createGroupRv and toolbar in createGroupToolbar.
    this.createGroupEditText = queryInput;
    this.filterGroup = filterGroup;
    this.refreshLayout = refreshLayout;
    this.createGroupRv = resultList;
    this.createGroupToolbar = toolbar;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
  }

    /** Inflates the create_group_frag layout and binds its views. */
    public static SearchBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // A result of any other type makes this cast throw ClassCastException.
        return (SearchBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.create_group_frag, root, attachToRoot, null);
    }
}
