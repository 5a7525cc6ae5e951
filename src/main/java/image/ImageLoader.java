package image;

import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a message row's image into its ImageView (the D-pad message rows, app.dpad.MessageAdapter).
 * A message carries its image as Base64 text with flag 8 (Base64.URL_SAFE), as everywhere else the
 * app decodes message images (ImageSaver, ThreadAdapter, ViewImageCallback); malformed text makes
 * decode throw IllegalArgumentException.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(ImageView view, String base64Image, Context context) {
        byte[] bytes = Base64.decode(base64Image, 8);
        Glide.with(context).asBitmap().load(bytes).into(view);
    }
}
