package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintImageBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    /**
     * Abstract base holding a constraint layout, three image views and a title.
     */
    public final ConstraintLayout constraintRoot;
    public final ImageView iconLeft;
    public final ImageView iconCenter;
    public final ImageView iconRight;
    public final TextView titleView;

    public ConstraintImageBinding(n0.b_2 component, View root, ConstraintLayout constraintRoot, ImageView iconLeft, ImageView iconCenter, ImageView iconRight, TextView titleView) {
        // Passes 0 as the first argument.
        super(0, root, component);

        this.constraintRoot = constraintRoot;
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
        this.titleView = titleView;
    }
    static {
        NUM_VIEWS = 0;
    }

    /** Inflates the audio_path_list_item layout and binds its views. */
    public static ConstraintImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (ConstraintImageBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.audio_path_list_item, root, attachToRoot, null);
    }

    /** The row's right image: the remove button of a removable device (its layout-id name). */
    public final ImageView getIvRemove() {
        return iconRight;
    }

    /** The row's left image: the drag handle (its layout-id name). */
    public final ImageView getIvHandle() {
        return iconLeft;
    }
}
