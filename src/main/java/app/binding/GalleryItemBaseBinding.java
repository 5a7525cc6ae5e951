package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

/**
 * Three images, two panels and three labels, stored in parameter order. Subclasses must pass them
 * in exactly that order, because views of the same type swap silently.
 */
public abstract class GalleryItemBaseBinding extends f_2 {
    /**
     * Same value as the literal 0 that the constructor passes to f_2.
     */
    public static final int defaultFlag = 0;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ConstraintLayout firstPanel;
    public final ConstraintLayout secondPanel;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;

    public GalleryItemBaseBinding(b_2 bindingComponent, View rootView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ConstraintLayout firstPanel, ConstraintLayout secondPanel, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        super(0, rootView, bindingComponent);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    /**
     * Received message row: the message text summary (layout id txt_receive_summary), the row's
     * second label (the first carries the conversation title, the third the date; reading it as
     * the first label let the title overwrite the text).
     */
    public TextView getTxtReceiveSummary() {
        return secondLabel;
    }

    /** Received message row: the attachment icon (layout id imv_attachment_icon_rx). */
    public ImageView getImvAttachmentIconRx() {
        return firstImage;
    }

    /** Received message row: shown when the sender is no longer a member (layout id imv_mess_blocked_rx). */
    public ImageView getImvMessBlockedRx() {
        return secondImage;
    }

    /** Received message row: the unread-messages marker (layout id new_message_indicator_rx). */
    public ConstraintLayout getNewMessageIndicatorRx() {
        return firstPanel;
    }
}
