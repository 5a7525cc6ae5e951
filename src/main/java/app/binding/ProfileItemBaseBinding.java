/*
 * Abstract binding for a profile row that stores a container, an icon and three text views in
 * final fields set once by the constructor; unlike the other base bindings here it declares no
 * defaultFlag constant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

public abstract class ProfileItemBaseBinding extends f_2 {
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView value;

    public ProfileItemBaseBinding(b_2 bindingComponent, View rootView, ConstraintLayout container, ImageView icon, TextView title, TextView subtitle, TextView value) {
        super(0, rootView, bindingComponent);
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }
}
