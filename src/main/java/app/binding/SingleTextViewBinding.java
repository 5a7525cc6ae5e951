/*
 * Abstract base holding one TextView, built from map_marker_cluster_info_window through inflate;
 * TitleBinding2 is its concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

public abstract class SingleTextViewBinding
extends f_2 {
    /**
     * Set in a static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;
    public final TextView textView;

    static {
        DEFAULT_VALUE = 0;
    }

    public SingleTextViewBinding(b_2 dataBindingComponent, View view, TextView textView) {
        super(0, view, dataBindingComponent);
        this.textView = textView;
    }

    /** Inflates the map_marker_cluster_info_window layout and binds its views. */
    public static SingleTextViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (SingleTextViewBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.map_marker_cluster_info_window, root, attachToRoot, null);
    }

    public static SingleTextViewBinding inflate(android.view.LayoutInflater inflater) {
        // With a null root and attachToRoot false, the inflated view is not attached to any
        // parent.
        return inflate(inflater, null, false);
    }
}
