/*
 * Base binding for a screen with a toolbar, a button and three text views, kept as final fields
 * that are set once in the constructor. The static inflate builds it from the permission_frag
 * layout through n0.f_2.L and casts the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public abstract class ButtonToolbarBinding extends n0.f_2
{
    public static final int NUM_VIEWS = 0;

    public final TextView titleView;
    public final Button actionButton;
    public final TextView subtitleView;
    public final TextView detailView;
    public final Toolbar toolbar;

    public ButtonToolbarBinding(n0.b_2 component, View view, TextView titleView, Button flatButton, TextView subtitleView, TextView detailView, Toolbar toolbar)
    {
        super(0, view, component);

        this.titleView = titleView;
        // The flatButton parameter is stored as actionButton, while the other fields keep their
        // parameter names.
        actionButton = flatButton;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.toolbar = toolbar;
    }

    /** Inflates the permission_frag layout and binds its views. */
    public static ButtonToolbarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (ButtonToolbarBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.permission_frag, root, attachToRoot, null);
    }
}
