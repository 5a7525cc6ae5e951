/*
 * Holds the views of the email support form: three text inputs, an avatar image and a toolbar,
 * each fixed once in the constructor, plus a static helper that builds the binding from its
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import n0.b_2;
import n0.f_2;

public abstract class EditorBaseBinding extends f_2 {
    public static final int defaultFlag = 0;
    public final TextInputEditText emailAdr;
    public final TextInputEditText emailInput;
    public final TextInputEditText phoneInput;
    public final ImageView avatar;
    public final Toolbar toolbar;

    public EditorBaseBinding(b_2 bindingComponent, View rootView, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText phoneInput, ImageView avatar, Toolbar toolbar) {
        // The base receives 0 first, then the root view, then the binding component, which is the
        // reverse of this constructor's own order.
        super(0, rootView, bindingComponent);
        this.emailAdr = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.avatar = avatar;
        this.toolbar = toolbar;
    }

    /** Inflates the email_support_frag layout and binds its views. */
    public static EditorBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The object returned by L is cast to EditorBaseBinding, so any other type fails here with
        // ClassCastException.
        return (EditorBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.email_support_frag, root, attachToRoot, null);
    }
}
