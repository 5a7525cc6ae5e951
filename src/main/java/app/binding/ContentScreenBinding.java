/*
 * Base binding for a screen that combines an app bar, a text input, icon views, layout groups, two
 * recycler views and a swipe refresh layout. One constructor stores all of these as final fields,
 * and subclasses such as ContentScreenFullBinding pass all twenty views through it. The two
 * accessors return existing fields under layout-id names, so getEdtMessageCompose yields the same
 * object as searchInput and getImvSend the same as iconRight.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ContentScreenBinding extends n0.f_2 {
    public static final int NUM_VIEWS = 0;
    public final AppBarLayout appBarLayout;
    public final View overlay;
    public final CoordinatorLayout coordinator;
    public final TextInputEditText searchInput;
    public final Group groupA;
    public final Group groupB;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final ImageView iconClose;
    public final ConstraintLayout constraintRoot;
    public final Group footerGroup;
    public final RecyclerView listView;
    public final RecyclerView gridView;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final TextView captionView;



    // The second of the three text views is not kept in a field
    public ContentScreenBinding(n0.b_2 component, View root, AppBarLayout appBarLayout, View overlay, CoordinatorLayout coordinatorLayout, TextInputEditText intentUri, Group groupA, Group groupId, ImageView iconLeft, ImageView iconRight, ImageView elements, ConstraintLayout children, Group containerId, RecyclerView fragmentId, RecyclerView gridView, SwipeRefreshLayout refreshLayout, Toolbar toolbar, TextView titleView, TextView secondTextView, TextView captionView) {
        // The constructor passes 0 as the first argument, the same value NUM_VIEWS holds, together
        // with the root and the component.
        super(0, root, component);


        this.appBarLayout = appBarLayout;
        this.overlay = overlay;
        this.coordinator = coordinatorLayout;
        // The intentUri parameter is the text input that getEdtMessageCompose later returns.
        this.searchInput = intentUri;
        this.groupA = groupA;
        this.groupB = groupId;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        // The parameter names differ from the field names here: elements becomes iconClose and
        // children becomes constraintRoot. When changing the signature, match parameters by
        // position.
        this.iconClose = elements;
        this.constraintRoot = children;
        // containerId becomes footerGroup and fragmentId becomes listView, again under names
        // unlike those of their fields.
        this.footerGroup = containerId;
        this.listView = fragmentId;
        this.gridView = gridView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.captionView = captionView;
    }

    /** The message text field of the compose screen (layout id edt_message_compose). */
    public TextInputEditText getEdtMessageCompose() {
        return searchInput;
    }

    /** The compose screen's send button (layout id imv_send). */
    public ImageView getImvSend() {
        return iconRight;
    }
}
