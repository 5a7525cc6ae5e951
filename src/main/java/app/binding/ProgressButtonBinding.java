/*
 * Base binding for a screen with two buttons, a progress bar and two text views, kept as final
 * fields. The static inflate builds it from the fragment_message_export layout through n0.f_2.L
 * and casts the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ProgressButtonBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    public final Button btnDismiss;
    public final Button negativeButton;
    public final ProgressBar exportProgressBar;
    public final TextView titleView;
    public final TextView messageView;


    public ProgressButtonBinding(n0.b_2 component, View root, Button positiveButton, Button negativeButton, ProgressBar progressBar, TextView titleView, TextView messageView) {
        super(0, root, component);


        // The field names differ from the parameter names here: positiveButton is stored as
        // btnDismiss and progressBar as exportProgressBar.
        this.btnDismiss = positiveButton;
        this.negativeButton = negativeButton;
        this.exportProgressBar = progressBar;
        this.titleView = titleView;
        this.messageView = messageView;
    }
    static {
        NUM_VIEWS = 0;
    }

    /** Inflates the fragment_message_export layout and binds its views. */
    public static ProgressButtonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (ProgressButtonBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.fragment_message_export, root, attachToRoot, null);
    }
}
