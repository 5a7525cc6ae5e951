/*
 * Holds the views of a screen with an app bar, a toolbar, a title and a list as final fields, set
 * once by the constructor from arguments that subclasses such as AppBarRefreshBinding supply. The
 * static inflate builds an instance from the add_contact_to_group_fragment layout through n0.f_2.L
 * and casts the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarListBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView titleView;

    public AppBarListBinding(n0.b_2 component, View root, AppBarLayout appBar, RecyclerView recyclerView, Toolbar toolbar, TextView titleView) {
        super(0, root, component);


        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    static {
        NUM_VIEWS = 0;
    }

    /** Inflates the add_contact_to_group_fragment layout and binds its views. */
    public static AppBarListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The cast throws ClassCastException if L returns a binding of another type for this
        // layout; attachToRoot and root pass through unchanged.
        return (AppBarListBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.add_contact_to_group_fragment, root, attachToRoot, null);
    }
}
