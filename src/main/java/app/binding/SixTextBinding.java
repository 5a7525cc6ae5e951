/*
 * Abstract base holding six TextViews of one layout; TextRowBinding is its concrete subclass, and
 * AboutCardBinding uses one as legalSection.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

public abstract class SixTextBinding
extends f_2 {
    public final TextView labelText;
    public final TextView secondaryText;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView footerText;
    public final TextView hintText;
    /**
     * Fields are declared in a different order from the assignments; the argument order is title,
     * value, label, secondary, footer, hint, and subclasses must pass views in that order.
     */
    public SixTextBinding(b_2 dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(0, view, dataBindingComponent);
        this.titleText = textView;
        this.valueText = textView2;
        this.labelText = textView3;
        this.secondaryText = textView4;
        this.footerText = textView5;
        this.hintText = textView6;
    }
}
