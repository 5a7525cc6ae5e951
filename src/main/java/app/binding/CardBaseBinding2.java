package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

/**
 * Shaped like GalleryItemBaseBinding but with two more labels. Fields are set in parameter order,
 * so subclasses must pass the images, then the panels, then the five labels.
 */
public abstract class CardBaseBinding2 extends f_2 {
    public static final int defaultFlag = 0;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ConstraintLayout firstPanel;
    public final ConstraintLayout secondPanel;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;

    public CardBaseBinding2(b_2 bindingComponent, View rootView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ConstraintLayout firstPanel, ConstraintLayout secondPanel, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel) {
        super(0, rootView, bindingComponent);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    /** Sent message row: the message text summary (layout id txt_sent_summary). */
    public TextView getTxtSentSummary() {
        return fourthLabel;
    }

    /** Sent message row: the attachment icon (layout id imv_attachment_icon_send). */
    public ImageView getImvAttachmentIconSend() {
        return firstImage;
    }

    /** Sent message row: shown when the sender is no longer a member (layout id imv_mess_blocked_send). */
    public ImageView getImvMessBlockedSend() {
        return secondImage;
    }

    /** Sent message row: the unread-messages marker (layout id new_message_indicator_send). */
    public ConstraintLayout getNewMessageIndicatorSend() {
        return firstPanel;
    }
}
