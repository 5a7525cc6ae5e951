/*
 * Abstract base for a list layout with a CoordinatorLayout root, a RecyclerView and a TextView for
 * the empty case, built from message_list_frag through the static inflate.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;
import n0.f_2;

public abstract class RecyclerBinding2
extends f_2 {
    /**
     * Set in a static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;
    public final CoordinatorLayout coordinatorRoot;
    public final TextView emptyText;
    public final RecyclerView recyclerList;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The root, list and empty text are taken in that order, and 0 goes to f_2.
     */
    public RecyclerBinding2(b_2 dataBindingComponent, View view, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, TextView textView) {
        super(0, view, dataBindingComponent);
        this.coordinatorRoot = coordinatorLayout;
        this.recyclerList = recyclerView;
        this.emptyText = textView;
    }

    /** Inflates the message_list_frag layout and binds its views. */
    public static RecyclerBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The cast throws ClassCastException if f_2.L returns a binding of another type.
        return (RecyclerBinding2) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.message_list_frag, root, attachToRoot, null);
    }

    /** The "no messages" text the message lists show instead of an empty list (layout id txt_empty_message_thread). */
    public TextView getTxtEmptyMessageThread() {
        // Returns the same object as the emptyText field, so the field and the getter can be used
        // interchangeably.
        return emptyText;
    }
}
