/*
 * Base binding for the activation form layout: thirteen final fields, set once in the constructor,
 * hold the form's input, labels, buttons, images and containers, and a static helper builds it
 * from the layout. The login, reset and signup bindings in this package extend it and forward
 * their twelve view arguments, plus the root and component, unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import n0.b_2;
import n0.f_2;

public abstract class FormBaseBinding extends f_2 {
    public static final int defaultFlag = 0;
    public final TextInputEditText inputField;
    /** The same input field under the D-pad activation screen's name (ScreenActionObserver fills it with the IMEI). */
    public final TextInputEditText imeiField;
    public final TextView label;
    public final FloatingActionButton actionButton;
    public final CoordinatorLayout coordinator;
    public final TextView summary;
    public final ImageView thumbnail;
    public final TextView caption;
    public final ImageView badge;
    public final Button provisionButton;
    public final LinearLayout buttonBar;
    public final ScrollView rootScrollView;
    public final TextView footer;

    public FormBaseBinding(b_2 bindingComponent, View rootView, TextInputEditText inputField, TextView label, FloatingActionButton actionButton, CoordinatorLayout coordinator, TextView summary, ImageView thumbnail, TextView caption, ImageView badge, Button confirmButton, LinearLayout buttonBar, ScrollView scrollArea, TextView footer) {
        super(0, rootView, bindingComponent);
        this.inputField = inputField;
        // Both fields refer to one object, so text set through imeiField is what inputField reads,
        // and the reverse.
        this.imeiField = inputField;
        this.label = label;
        this.actionButton = actionButton;
        this.coordinator = coordinator;
        this.summary = summary;
        this.thumbnail = thumbnail;
        this.caption = caption;
        this.badge = badge;
        // Two parameters are stored under other names: confirmButton becomes provisionButton and
        // scrollArea becomes rootScrollView, so callers must use the field names.
        this.provisionButton = confirmButton;
        this.buttonBar = buttonBar;
        this.rootScrollView = scrollArea;
        this.footer = footer;
    }

    /** Inflates the activation_frag layout and binds its views. */
    public static FormBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The object returned by L is cast to FormBaseBinding, so any other type fails here with
        // ClassCastException.
        return (FormBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.activation_frag, root, attachToRoot, null);
    }
}
