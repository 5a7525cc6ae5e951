/*
 * Base binding for an image screen that keeps an app bar, a coordinator layout, a GestureImageView
 * from the gestures library, a toolbar and a title as final fields, set once in the constructor.
 * The static inflate creates it from the fragment_view_image layout through n0.f_2.L, passes
 * attachToRoot through, and casts the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class GestureImageBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinator;
    public final GestureImageView gestureImage;
    public final Toolbar toolbar;
    public final TextView titleView;


    public GestureImageBinding(n0.b_2 component, View root, AppBarLayout appBarLayout, CoordinatorLayout coordinator, GestureImageView gestureImage, Toolbar toolbar, TextView titleView) {
        super(0, root, component);


        this.appBarLayout = appBarLayout;
        this.coordinator = coordinator;
        this.gestureImage = gestureImage;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
    static {
        NUM_VIEWS = 0;
    }

    /** Inflates the fragment_view_image layout and binds its views. */
    public static GestureImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The cast throws ClassCastException if L returns a binding of another type for this
        // layout.
        return (GestureImageBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.fragment_view_image, root, attachToRoot, null);
    }
}
