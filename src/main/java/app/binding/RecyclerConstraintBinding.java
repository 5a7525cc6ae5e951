package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerConstraintBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    /**
     * Abstract base keeping a list, its constraint layout and a text view.
     */
    public final RecyclerView recyclerView;
    public final ConstraintLayout constraintRoot;
    public final TextView emptyText;



    public RecyclerConstraintBinding(n0.b_2 component, View root, RecyclerView recyclerView, ConstraintLayout constraintRoot, TextView emptyText) {
        // The first argument is always 0, as in the other bases here.
        super(0, root, component);


        this.recyclerView = recyclerView;
        this.constraintRoot = constraintRoot;
        this.emptyText = emptyText;
    }
    static {
        NUM_VIEWS = 0;
    }

    /** Inflates the audio_path_widget_frag layout and binds its views. */
    public static RecyclerConstraintBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (RecyclerConstraintBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.audio_path_widget_frag, root, attachToRoot, null);
    }

    public static RecyclerConstraintBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** The audio path list (layout id apw_list). */
    public RecyclerView getApwList() {
        return recyclerView;
    }

    /** The layout's root (layout id apw_root). */
    public ConstraintLayout getApwRoot() {
        return constraintRoot;
    }

    /** The "no devices" text shown instead of an empty list (layout id tv_no_devices). */
    public TextView getTvNoDevices() {
        return emptyText;
    }
}
