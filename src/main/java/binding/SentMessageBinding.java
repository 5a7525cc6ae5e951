/*
 * Holds the views of a sent-message row and inflates that row's layout through the base class's
 * static L, casting what it returns to this type; the constructor only stores each view it is
 * given and passes 2, the root and the binding component to the base.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import com.milalia.eptt.android.R;
import n0.b_2;
import n0.f_2;

/**
 * Views of the d-pad sent message row (dpad_send_message_view): its groups, the two included bindings and the texts.
 */
public abstract class SentMessageBinding extends f_2 {
    /**
     * A ConstraintLayout Group sets the visibility of all views it references together, so each
     * Group field can show or hide a whole part of the row at once.
     */
    public final Group fullMessageGroup;
    public final app.binding.ConstraintBaseBinding constraintBinding;
    public final Group imageSentGroup;
    public final Group newMessageViewGroup;
    public final app.binding.ProfileItemBaseBinding profileBinding;
    public final Group textSentGroup;
    public final TextView dateBar;
    public final TextView deliveredText;
    public final TextView newMessageCount;
    public final TextView readText;
    public final TextView textContent;
    public final TextView timestampText;

    public SentMessageBinding(b_2 bindingComponent, View root, Group fullMessageGroup, app.binding.ConstraintBaseBinding constraintBinding, Group imageSentGroup, Group newMessageViewGroup, app.binding.ProfileItemBaseBinding profileBinding, Group textSentGroup, TextView dateBar, TextView deliveredText, TextView newMessageCount, TextView readText, TextView textContent, TextView timestampText) {
        super(2, root, bindingComponent);
        this.fullMessageGroup = fullMessageGroup;
        this.constraintBinding = constraintBinding;
        this.imageSentGroup = imageSentGroup;
        this.newMessageViewGroup = newMessageViewGroup;
        this.profileBinding = profileBinding;
        this.textSentGroup = textSentGroup;
        this.dateBar = dateBar;
        this.deliveredText = deliveredText;
        this.newMessageCount = newMessageCount;
        this.readText = readText;
        this.textContent = textContent;
        this.timestampText = timestampText;
    }

    public static SentMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast holds only if L returns a SentMessageBinding for this layout; otherwise it
        // throws ClassCastException.
        return (SentMessageBinding) f_2.L(inflater, R.layout.dpad_send_message_view, root, attachToRoot, null);
    }

    public static SentMessageBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the inflated row is left unattached for the
        // caller to add.
        return (SentMessageBinding) f_2.L(inflater, R.layout.dpad_send_message_view, null, false, null);
    }
}
