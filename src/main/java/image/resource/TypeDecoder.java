/*
 * Glide decoder that wraps an already-decoded source in a Resource, picking the wrapper by type.
 * It accepts every source and ignores the requested width, height and options.
 */
package image.resource;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import image.drawable.DrawableResourceHolder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class TypeDecoder implements ResourceDecoder {

    public final int type;

    public TypeDecoder(int type) {
        this.type = type;
    }

    @Override
    public boolean handles(Object source, Options options) {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        switch (this.type) {
            case 0:
                // Type 0 wraps the Bitmap as a MultiResource of type 0.
                return new MultiResource(0, (Bitmap) source);
            case 1:
            {
                Drawable drawable = (Drawable) source;
                // A null Drawable yields a null resource, which Glide treats as this decoder
                // producing no result.
                return drawable != null ? new DrawableResourceHolder(drawable, 0) : null;
            }
            default:
                // Any type other than 0 and 1 expects a File. MultiResource rejects a null File
                // through its argument check.
                return new MultiResource((File) source);
        }
    }
}
