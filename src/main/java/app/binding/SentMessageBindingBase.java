/*
 * Keeps typed references to the sent message row's views: four ConstraintLayout Groups, each of
 * which sets visibility for its member views together, two included child bindings and six text
 * views. The constructor stores each as given, and both inflate overloads build the same layout
 * through the shared base inflater, the one-argument form with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import com.milalia.eptt.android.R;
import n0.b_2;
import n0.f_2;

/**
 * Views of the sent message row (send_message_view): its groups, the two included bindings and the texts.
 */
public abstract class SentMessageBindingBase extends f_2 {
    public final Group fullMessageGroup;
    /**
     * The included layout's own binding; its views are reached through it, not as fields of this
     * class.
     */
    public final MessageItemBinding fullBinding;
    public final Group imageSentGroup;
    public final Group sendNewMessageViewGroup;
    /**
     * A second included binding; its views are reached through it.
     */
    public final StatusBarBinding imageBinding;
    public final Group textSentGroup;
    public final TextView deliveredText;
    public final TextView footerText;
    public final TextView messageText;
    public final TextView newMessCountText;
    public final TextView readText;
    public final TextView timeStampText;

    public SentMessageBindingBase(b_2 bindingComponent, View root, Group fullMessageGroup, MessageItemBinding fullBinding, Group imageSentGroup, Group sendNewMessageViewGroup, StatusBarBinding imageBinding, Group textSentGroup, TextView deliveredText, TextView footerText, TextView messageText, TextView newMessCountText, TextView readText, TextView timeStampText) {
        super(2, root, bindingComponent);
        this.fullMessageGroup = fullMessageGroup;
        this.fullBinding = fullBinding;
        this.imageSentGroup = imageSentGroup;
        this.sendNewMessageViewGroup = sendNewMessageViewGroup;
        this.imageBinding = imageBinding;
        this.textSentGroup = textSentGroup;
        this.deliveredText = deliveredText;
        this.footerText = footerText;
        this.messageText = messageText;
        this.newMessCountText = newMessCountText;
        this.readText = readText;
        this.timeStampText = timeStampText;
    }

    public static SentMessageBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes parent and attach flag through unchanged with a null binding component, and casts
        // the result to this type.
        return (SentMessageBindingBase) f_2.L(inflater, R.layout.send_message_view, root, attachToRoot, null);
    }

    public static SentMessageBindingBase inflate(LayoutInflater inflater) {
        return (SentMessageBindingBase) f_2.L(inflater, R.layout.send_message_view, null, false, null);
    }
}
