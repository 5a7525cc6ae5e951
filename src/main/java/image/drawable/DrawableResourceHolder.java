package image.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

/**
 * Holds a decoded Drawable for the image loader. kind 0 is a drawable the holder does not own:
 * recycling leaves it alone, since someone else may still draw it.
 */
public final class DrawableResourceHolder extends DrawableResource<Drawable> {
    public final int kind;

    public DrawableResourceHolder(Drawable drawable, int kind) {
        super(drawable);
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    /**
     * A bitmap drawable counts its bitmap's bytes; any other drawable four bytes per pixel of its
     * intrinsic size, and at least 1.
     */
    @Override
    public int getSize() {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap().getAllocationByteCount();
        }
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Not owned (kind 0): nothing to release.
    }
}
