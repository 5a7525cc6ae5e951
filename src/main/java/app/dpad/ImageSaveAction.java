/*
 * An action run on the compose fragment to save (mode 0) or share (any other mode) an image given
 * as a base64 string. If storage permission is granted, it shows a progress toast and asks the
 * fragment's image loader to decode the string, passing the share flag. Without permission, it
 * parks the image and the pending operation on the fragment.
 */
package app.dpad;

import android.content.Context;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.jcommon.Debugger;

import app.callbacks.Consumer2;
import dpadcompose.ActScope;
import app.core.types.UnitObject;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSaveAction implements Consumer2 {
    public final int switching_field;
    public final String imagePath;

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                // The argument is checked as an ActScope and then used as a DpadComposeFragment.
                // An object that is not both makes the casts throw.
                Intrinsics.checkNotNullParameter((ActScope) obj, "$this$notify");
                DpadComposeFragment dpadComposeFragment = (DpadComposeFragment) obj;
                String str = this.imagePath;
                Intrinsics.checkNotNullParameter(str, "image");
                Debugger.i("DMCF", "saveImage : saving image");
                // requestStoragePermission decides the path: true means the work can start now.
                if (dpadComposeFragment.requestStoragePermission()) {
                    Context context = dpadComposeFragment.getContext();
                    // A fragment with no context skips loading without any message but still
                    // returns normally.
                    if (context != null) {
                        dpadComposeFragment.showToast(R.string.saving_in_progress_toast);
                        dpadComposeFragment.getDpadImageLoader().loadBase64Image(context, str, false);
                    }
                    return UnitObject.INSTANCE;
                }
                Debugger.i("DMCF", "saveImage : needs storage permission");
                // The image is stored so the operation can resume later, and pendingOp set to true
                // marks it as a save.
                dpadComposeFragment.pendingImagePath = str;
                dpadComposeFragment.pendingOp = true;
                return UnitObject.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((ActScope) obj, "$this$notify");
                DpadComposeFragment dpadComposeFragment2 = (DpadComposeFragment) obj;
                String str2 = this.imagePath;
                Intrinsics.checkNotNullParameter(str2, "image");
                Debugger.i("DMCF", "shareImage : sharing image");
                if (dpadComposeFragment2.requestStoragePermission()) {
                    Context context2 = dpadComposeFragment2.getContext();
                    if (context2 != null) {
                        dpadComposeFragment2.showToast(R.string.creating_share_intent);
                        dpadComposeFragment2.getDpadImageLoader().loadBase64Image(context2, str2, true);
                    }
                    return UnitObject.INSTANCE;
                }
                Debugger.i("DMCF", "saveImage : needs storage permission");
                dpadComposeFragment2.pendingImagePath = str2;
                // pendingOp false marks a share. Apart from the toast text and the loader flag,
                // this is the only difference from the save branch.
                dpadComposeFragment2.pendingOp = false;
                return UnitObject.INSTANCE;
        }
    }

    public ImageSaveAction(String str, int i) {
        this.switching_field = i;
        this.imagePath = str;
    }
}
