/*
 * A Glide target that receives a decoded bitmap in one of two modes. Mode 0 is built with an
 * ImageSaver. It saves the bitmap through the saver's callback and, when sharing is requested,
 * notifies the saver's listeners with the saved uri. A failed load reports false to that callback.
 * Mode 1 is built with an ImageView and shows the bitmap. In full-screen use it checks size
 * limits, and it falls back to the app logo when the load fails or the image is too large.
 */
package app.dpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.images.ImageOrientation;
import com.milalia.eptt.jcommon.Debugger;

import app.talnedor.helpers.FragmentNavigator;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.messaging.state.DateFormatter;
import app.util.StringUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadTarget extends CustomTarget<Bitmap> {
    /**
     * 0 means save through an ImageSaver and 1 means display in an ImageView. Only the constructor
     * that was used sets it.
     */
    public final int switching_field;
    public final Context context;
    /**
     * In mode 0 this means share after saving. In mode 1 it means full-screen display with size
     * limits.
     */
    public final boolean fullScreen;
    /**
     * Holds either an ImageSaver or an ImageView, matching the mode. The methods cast it without
     * checking.
     */
    public final Object target;

    @Override
    public final void onLoadFailed(Drawable drawable) {
        switch (this.switching_field) {
            case 0:
                ((ImageSaver) this.target).callback.invoke(Boolean.FALSE);
                return;
            default:
                ((ImageView) this.target).setImageResource(R.drawable.logo_60);
                return;
        }
    }
    /**
     * Mode 0 holds no view, so there is nothing to clear. Mode 1 removes the bitmap from its view.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
        switch (this.switching_field) {
            case 0:
                break;
            default:
                ((ImageView) this.target).setImageBitmap(null);
                break;
        }
    }
    @Override
    public final void onResourceReady(Bitmap o, Transition<? super Bitmap> transition) {
        switch (this.switching_field) {
            case 0:
                Bitmap bitmap = (Bitmap) o;
                Debugger.i("TAG", "onResourceReady : image ready to save");
                ImageSaver imageSaver = (ImageSaver) this.target;
                ActionDispatcher callback = imageSaver.callback;
                // saveBitmap receives the saver's callback along with the bitmap. A null uri skips
                // the share step.
                Uri uri = DateFormatter.saveBitmap(this.context, bitmap, callback);
                // When sharing, hand the saved image's uri on to the listeners.
                if (uri != null && this.fullScreen) {
                    ActionDispatcher shareCallback = new ActionDispatcher(1, uri);
                    imageSaver.listeners.notifyListeners(shareCallback);
                }
                return;
            default:
                Bitmap bitmap2 = (Bitmap) o;
                int width = bitmap2.getWidth();
                int height = bitmap2.getHeight();
                StringBuilder builder = new StringBuilder("onResourceReady fullScreen=");
                StringUtils.appendAndLog(builder.append(this.fullScreen).append(" width=").append(width).append(" height="), height, "GIML");
                ImageView imageView = (ImageView) this.target;
                if (this.fullScreen) {
                    int width2 = bitmap2.getWidth();
                    int height2 = bitmap2.getHeight();
                    Debugger.i("SCALINGUTIL", "canDisplayImageFullScreen width=" + width2 + " height=" + height2);
                    // An image wider than it is tall counts as landscape, and a square image
                    // counts as portrait. Ordinal 0 gets a 4000-wide by 3000-high limit and
                    // ordinal 1 gets a 3000 by 4000 limit. Any other ordinal throws.
                    int i = (width2 > height2 ? ImageOrientation.LANDSCAPE : ImageOrientation.PORTRAIT).ordinal();
                    if (i != 0) {
                        if (i != 1) {
                            throw new NoWhenBranchMatchedException();
                        } else if ((width2 <= 3000) && (height2 <= 4000)) {
                            imageView.setImageBitmap(bitmap2);
                            return;
                        }
                    } else if ((width2 <= 4000) && (height2 <= 3000)) {
                        imageView.setImageBitmap(bitmap2);
                        return;
                    }
                    // The image is too large for its shape, so a toast informs the user and the
                    // logo replaces the image.
                    Context context = this.context;
                    String string_image_size_not_supported = context.getString(R.string.image_size_not_supported);
                    Intrinsics.checkNotNullExpressionValue(string_image_size_not_supported, "getString(...)");
                    FragmentNavigator.showToast(0, context, string_image_size_not_supported);
                    imageView.setImageResource(R.drawable.logo_60);
                    return;
                }
                // Outside full-screen use, a bitmap of any size is shown as it is.
                imageView.setImageBitmap(bitmap2);
                return;
        }
    }

    /**
     * Display constructor, which sets mode 1.
     */
    public ImageLoadTarget(boolean z, ImageView imageView, Context context) {
        this.switching_field = 1;
        this.fullScreen = z;
        this.target = imageView;
        this.context = context;
    }

    /**
     * Saving constructor, which sets mode 0. Here z asks for sharing after saving.
     */
    public ImageLoadTarget(Context context, ImageSaver imageSaver, boolean z) {
        this.switching_field = 0;
        this.context = context;
        this.target = imageSaver;
        this.fullScreen = z;
    }

    private final void showPlaceholder(Drawable drawable) {
    }
}
