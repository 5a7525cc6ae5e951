package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import n0.b_2;
import n0.f_2;

/**
 * Views of the main activity layout (ptt_act): the call widget, its content, the fragment host and the footer.
 */
public abstract class ChatWidgetBaseBinding extends f_2 {
    public final ESChatWidget eschatWidget;
    public final ConstraintLayout eschatWidgetContent;
    /** The activity's content area; the widget takes its first position once this is laid out. */
    public final FragmentContainerView contentView;
    /** The layout's root: the widget's expand/minimize constraints are set on it. */
    public final ConstraintLayout pttActivityRoot;
    public final LinearLayout snackbarAnchorActivity;
    /** The surveillance-call blanking overlay (its background colour is the blanking level). */
    public final FrameLayout surveillanceView;
    public final TextView footerTitleText;
    public final TextView buttonSpeakerText;
    public final ImageView minimizeButton;

    public ChatWidgetBaseBinding(b_2 bindingComponent, View root, ESChatWidget eschatWidget, ConstraintLayout eschatWidgetContent, FragmentContainerView contentView, ConstraintLayout pttActivityRoot, LinearLayout snackbarAnchorActivity, FrameLayout surveillanceView, TextView footerTitleText, TextView buttonSpeakerText, ImageView minimizeButton) {
        super(0, root, bindingComponent);
        this.eschatWidget = eschatWidget;
        this.eschatWidgetContent = eschatWidgetContent;
        this.contentView = contentView;
        this.pttActivityRoot = pttActivityRoot;
        this.snackbarAnchorActivity = snackbarAnchorActivity;
        this.surveillanceView = surveillanceView;
        this.footerTitleText = footerTitleText;
        this.buttonSpeakerText = buttonSpeakerText;
        this.minimizeButton = minimizeButton;
    }

    public static ChatWidgetBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatWidgetBaseBinding) f_2.L(inflater, R.layout.ptt_act, root, attachToRoot, null);
    }

    public static ChatWidgetBaseBinding inflate(LayoutInflater inflater) {
        return (ChatWidgetBaseBinding) f_2.L(inflater, R.layout.ptt_act, null, false, null);
    }
}
