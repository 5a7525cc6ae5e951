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
    public final FragmentContainerView chatPanelFragment;
    public final ConstraintLayout chatWidgetBody;
    public final LinearLayout buttonSpeaker;
    public final FrameLayout snackbarAnchorActivity;
    public final TextView footerTitleText;
    public final TextView buttonSpeakerText;
    public final ImageView iconSpeakerImage;

    public ChatWidgetBaseBinding(b_2 bindingComponent, View root, ESChatWidget eschatWidget, ConstraintLayout eschatWidgetContent, FragmentContainerView chatPanelFragment, ConstraintLayout chatWidgetBody, LinearLayout buttonSpeaker, FrameLayout snackbarAnchorActivity, TextView footerTitleText, TextView buttonSpeakerText, ImageView iconSpeakerImage) {
        super(0, root, bindingComponent);
        this.eschatWidget = eschatWidget;
        this.eschatWidgetContent = eschatWidgetContent;
        this.chatPanelFragment = chatPanelFragment;
        this.chatWidgetBody = chatWidgetBody;
        this.buttonSpeaker = buttonSpeaker;
        this.snackbarAnchorActivity = snackbarAnchorActivity;
        this.footerTitleText = footerTitleText;
        this.buttonSpeakerText = buttonSpeakerText;
        this.iconSpeakerImage = iconSpeakerImage;
    }

    public static ChatWidgetBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatWidgetBaseBinding) f_2.L(inflater, R.layout.ptt_act, root, attachToRoot, null);
    }

    public static ChatWidgetBaseBinding inflate(LayoutInflater inflater) {
        return (ChatWidgetBaseBinding) f_2.L(inflater, R.layout.ptt_act, null, false, null);
    }
}
