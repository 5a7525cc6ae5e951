/*
 * Abstract base for a detail layout holding two included child bindings, four Groups and five
 * TextViews. It passes 2 to f_2, as LegalCardBinding does, while the bases without child bindings
 * pass 0.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import n0.b_2;
import n0.f_2;

public abstract class GroupedDetailBinding
extends f_2 {

    /**
     * Set in a static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;
    public final ImageTextBaseBinding contentBinding;
    public final TextView detailText;
    public final Group groupHeader;
    public final Group groupOne;
    public final Group groupThree;
    public final Group groupTwo;
    public final AlbumBaseBinding footerBinding;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Argument order is header Group, content binding, footer binding, Groups one to three, then
     * title, subtitle, value, status and detail texts; like-typed neighbours can be swapped
     * without a compile error.
     */
    public GroupedDetailBinding(b_2 dataBindingComponent, View view, Group group, ImageTextBaseBinding imageTextBaseBinding, AlbumBaseBinding albumBaseBinding, Group group2, Group group3, Group group4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(2, view, dataBindingComponent);
        this.groupHeader = group;
        this.contentBinding = imageTextBaseBinding;
        this.footerBinding = albumBaseBinding;
        this.groupOne = group2;
        this.groupTwo = group3;
        this.groupThree = group4;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
        this.statusText = textView4;
        this.detailText = textView5;
    }
}
