/*
 * Provides no-argument actions for the message compose screen, picked by variant. Variant 0 hides
 * the image attachment group, and variant 1 cancels any image scaling in progress and logs it.
 * Variants 2 and 3, and all other values, return the fragment's view model factory. Variants 0 and
 * 1 need their fragment field to be set first and throw the uninitialized-property error
 * otherwise.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.Group;

import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.messaging.ImageScaler;
import app.telemetry.ViewUtils;
import com.milalia.eptt.jcommon.Debugger;

public final class MessageComposeCallback implements kotlin.jvm.functions.Function0 {

    public final int variant;

    public final MessageComposeFragment fragment;

    public MessageComposeCallback(MessageComposeFragment messageComposeFragment, int variant) {
        this.variant = variant;
        this.fragment = messageComposeFragment;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Group group = this.fragment.imageAttachmentView;
                if (group != null) {
                    ViewUtils.setVisible(group, false);
                    return unitObject;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageAttachmentView");
                throw null;
            case 1:
                ImageScaler imageScaler = this.fragment.imageUtil;
                if (imageScaler != null) {
                    imageScaler.cancelScaling(true);
                    Debugger.i("MCF", "showScalingProgressDialog :: cancel on going scaling");
                    return unitObject;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageUtil");
                throw null;
            case 2:
                return this.fragment.getViewModelFactory();
            case 3:
                return this.fragment.getViewModelFactory();
            default:
                return this.fragment.getViewModelFactory();
        }
    }
}
