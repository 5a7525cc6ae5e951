/*
 * Callbacks for the full-screen image viewer, where the kind given at construction decides what
 * the emitted value is. Kind 0 reports a save result with a banner, and kind 1 handles a
 * permission result by starting or refusing the save. Kind 2 passes a string event on to the
 * fragment. Any other kind decodes a Base64 image, scales it from the screen size and loads it
 * into the gesture image view, then stores the encoded string on the fragment. Each call returns
 * the unit object.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.images.ImageOrientation;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.jcommon.Debugger;

import app.callbacks.Consumer2;
import app.checks.NullChecks;
import app.core.PermissionResult;
import app.core.types.UnitObject;
import app.imageload.LoadConfig;
import app.images.ImageLoader;
import app.permission.PermissionItemData;
import app.util.StringUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class ViewImageCallback implements Consumer2 {
    public final int kind;
    public final ViewImageFragment fragment;

    public ViewImageCallback(ViewImageFragment viewImageFragment, int kind) {
        this.kind = kind;
        this.fragment = viewImageFragment;
    }

    @Override // app.callbacks.Consumer2
    public final Object invoke(Object it) {
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException for a null value; true shows the success
                // banner and false shows the retry banner.
                boolean saved = (boolean) it;
                if (saved) {
                    this.fragment.getClass();
                    Debugger.i("VIMF", "save image operation succeeded");
                    String message = this.fragment.getString(R.string.save_success_message);
                    NullChecks.checkExpressionNotNull("getString(...)", message);
                    this.fragment.showBanner(0, message);
                    break;
                } else if (!saved) {
                    ViewImageFragment viewImageFragment = this.fragment;
                    viewImageFragment.getClass();
                    Debugger.i("VIMF", "save image operation failed");
                    String failedMessage = viewImageFragment.getString(R.string.save_retry_message);
                    NullChecks.checkExpressionNotNull("getString(...)", failedMessage);
                    viewImageFragment.showBanner(0, failedMessage);
                    break;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            case 1:
                PermissionResult result = (PermissionResult) it;
                NullChecks.checkParameterNotNull("permissionResult", result);
                ViewImageFragment viewImageFragment2 = this.fragment;
                viewImageFragment2.getClass();
                PermissionItemData permissionItemData = result.data;
                // Only the permission id and the allowed flag of the result drive the decision;
                // saveRequested is logged alongside them.
                boolean allowed = permissionItemData.allowed;
                boolean pendingOp = viewImageFragment2.saveRequested;
                Debugger.w("VIMF", "processPermissionResult=" + result + " pendingOp=" + pendingOp + " allowed=" + allowed);
                PermissionIdEnum permissionId = permissionItemData.permissionId;
                // Only WRITE_EXTERNAL_STORAGE results are acted on; a result for any other
                // permission id is ignored.
                switch (permissionId) {
                    case WRITE_EXTERNAL_STORAGE:
                        // With a save pending, a denial shows the save-permission banner; without
                        // one, a denial shows the camera-permission banner; in both cases a grant
                        // calls saveImage.
                        if (viewImageFragment2.saveRequested) {
                            if (!allowed) {
                                String saveDeniedMessage = viewImageFragment2.getString(R.string.save_permission_message);
                                NullChecks.checkExpressionNotNull("getString(...)", saveDeniedMessage);
                                viewImageFragment2.showBanner(0, saveDeniedMessage);
                                break;
                            } else {
                                viewImageFragment2.saveImage();
                                break;
                            }
                        } else if (!allowed) {
                            String deniedMessage = viewImageFragment2.getString(R.string.permission_use_camera_message);
                            NullChecks.checkExpressionNotNull("getString(...)", deniedMessage);
                            viewImageFragment2.showBanner(0, deniedMessage);
                            break;
                        } else {
                            viewImageFragment2.saveImage();
                            break;
                        }
                    default:
                        break;
                }
                break;
            case 2:
                String s = (String) it;
                this.fragment.a0();
                break;
            default:
                String str = (String) it;
                NullChecks.checkParameterNotNull("image", str);
                ViewImageFragment viewImageFragment3 = this.fragment;
                viewImageFragment3.getClass();
                Debugger.i("VIMF", "displayImageInFullScreen the image and displaying to user");
                Context context = viewImageFragment3.getContext();
                if (context != null) {
                    ImageView imageView = viewImageFragment3.imageView;
                    if (imageView == null) {
                        NullChecks.throwUninitialized("imageView");
                        throw null;
                    }
                    imageView.setImageBitmap(null);
                    // The screen size comes from the system resources, that is the full display
                    // metrics, not the size of the fragment's view.
                    int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                    int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                    // Flag 8 is Base64.URL_SAFE, so the string must use the URL-safe alphabet;
                    // malformed input makes decode throw IllegalArgumentException.
                    byte[] imageBytes = Base64.decode(str, 8);
                    LoadConfig loadConfig = ImageLoader.config;
                    NullChecks.checkNotNull(imageBytes);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeByteArray only fills outWidth and
                    // outHeight and allocates no bitmap, so this pass only measures the image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    Debugger.i("SCALINGUTIL", StringUtils.newBuilder("scaleImageToTwiceScreenSize screenWidth=", screenWidth, " screenHeight=", screenHeight, " imageWidth=").append(imageWidth).append(" imageHeight=").append(imageHeight).toString());
                    // Only a strictly wider image counts as landscape; a square image counts as
                    // portrait.
                    ImageOrientation orientation = imageWidth > imageHeight ? ImageOrientation.LANDSCAPE : ImageOrientation.PORTRAIT;
                    // largest allowed size for the orientation: (width, height)
                    int ordinal = orientation.ordinal();
                    Pair pair;
                    // Ordinal 0 gets a cap 4000 wide and 3000 tall, ordinal 1 the transposed cap,
                    // and any other ordinal throws.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        pair = new Pair<>(3000, 4000);
                    } else {
                        pair = new Pair<>(4000, 3000);
                    }
                    int maxWidth = ((Number) pair.getFirst()).intValue();
                    int maxHeight = ((Number) pair.getSecond()).intValue();
                    // The target is twice the screen in each direction, for example 2160x4680 for
                    // a 1080x2340 screen.
                    int targetWidth = screenWidth * 2;
                    int targetHeight = screenHeight * 2;
                    float width = imageWidth;
                    float height = imageHeight;
                    // Wide or square images are scaled to the target width and tall ones to the
                    // target height, keeping the aspect ratio: a 3000x2000 image on the 1080x2340
                    // screen gets 2160/3000 = 0.72 and becomes 2160x1440.
                    float scalingRatio = width / height >= 1.0f ? targetWidth / width : targetHeight / height;
                    int scaledWidth = (int) (width * scalingRatio);
                    int scaledHeight = (int) (height * scalingRatio);
                    StringBuilder builder = new StringBuilder("scaleImageToTwiceScreenSize scalingRatio=");
                    builder.append(scalingRatio);
                    builder.append(" targetWidth=");
                    builder.append(targetWidth);
                    builder.append(" targetHeight=");
                    StringUtils.appendFourParts(builder, targetHeight, " scaledWidth=", scaledWidth, "  scaledHeight=");
                    StringUtils.appendAndLog(builder, scaledHeight, "SCALINGUTIL");
                    // If either side exceeds the cap, the image is fitted inside the cap by the
                    // smaller of the two ratios: a 1000x4000 image first becomes 1170x4680, and
                    // against a 3000x4000 cap min(3, 1) = 1 brings it back to 1000x4000.
                    if (scaledWidth > maxWidth || scaledHeight > maxHeight) {
                        float fitRatio = Math.min(maxWidth / width, maxHeight / height);
                        scaledHeight = (int) (height * fitRatio);
                        scaledWidth = (int) (width * fitRatio);
                    }
                    Debugger.i("SCALINGUTIL", "scaleImageToTwiceScreenSize orientation=" + orientation + " scaledWidth=" + scaledWidth + "  scaledHeight=" + scaledHeight);
                    Debugger.i("VIMF", "displayImageInFullScreen screenWidth=" + screenWidth + " screenHeight=" + screenHeight + " imageWidth=" + imageWidth + " imageHeight=" + imageHeight + " scaledWidth=" + scaledWidth + " scaledHeight=" + scaledHeight);
                    GestureImageView gestureImageView = viewImageFragment3.imageView;
                    if (gestureImageView == null) {
                        NullChecks.throwUninitialized("imageView");
                        throw null;
                    }
                    // The full decoded bytes are handed to the loader with the computed size; the
                    // bounds pass earlier produced no bitmap to reuse.
                    ImageLoader.loadImage(null, gestureImageView, imageBytes, context, scaledWidth, scaledHeight, true);
                } else {
                    Debugger.w("VIMF", "displayImageInFullScreen null context");
                }
                // The string is stored even when the context was null and nothing was shown.
                viewImageFragment3.encodedImage = str;
                break;
        }
        return UnitObject.INSTANCE;
    }
}
