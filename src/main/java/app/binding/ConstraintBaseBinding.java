/*
 * Abstract base holding the root ConstraintLayout, an icon and four TextViews of one layout,
 * passing 0, the root view and the component to f_2.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

public abstract class ConstraintBaseBinding
extends f_2 {

    public final ImageView iconView;
    public final TextView detailText;
    public final ConstraintLayout rootLayout;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * After the view, arguments run root, icon, title, subtitle, detail, status; the four
     * TextViews share a type, so a swapped pair still compiles and binds the wrong field.
     */
    public ConstraintBaseBinding(b_2 dataBindingComponent, View view, ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(0, view, dataBindingComponent);
        this.rootLayout = constraintLayout;
        this.iconView = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.detailText = textView3;
        this.statusText = textView4;
    }
}
