package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

/**
 * Loads a picture into an ImageView through Glide at a given size: the compose screen's picked
 * attachments (by content uri) and the thread's message images (decoded bytes). The uri is used
 * when given, else the bytes.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * @param fullSize the full-screen viewer: the image is handed over untransformed at the given
     *                 size (its view scales it itself); otherwise the view's scale type applies.
     */
    public static void loadImage(Uri uri, ImageView view, byte[] bytes, Context context, int width, int height, boolean fullSize) {
        RequestBuilder<Drawable> request = uri != null
                ? Glide.with(context).load(uri)
                : Glide.with(context).load(bytes);
        request = request.override(width, height);
        if (fullSize) {
            request = request.dontTransform();
        }
        request.into(view);
    }

    /** The attachment row's name for {@link #loadImage}. */
    public static void load(Uri uri, ImageView view, byte[] bytes, Context context, int width, int height, boolean fullSize) {
        loadImage(uri, view, bytes, context, width, height, fullSize);
    }
}
