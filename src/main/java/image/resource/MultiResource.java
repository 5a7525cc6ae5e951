/*
 * Glide Resource that wraps one of four payloads chosen by type: 0 is a Bitmap, 1 a byte array, 2
 * an AnimatedImageDrawable, and any other value a File. Size, resource class, returned value and
 * recycling all switch on that same type. The stored value must therefore match its type, or the
 * casts throw ClassCastException.
 */
package image.resource;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.io.File;

public final class MultiResource implements Resource {

    public final Object value;
    public final int type;

    public MultiResource(byte[] bytes) {
        type = 1;
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.value = bytes;
    }

    public MultiResource(File file) {
        type = 3;
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.value = file;
    }

    /**
     * Performs no null check and accepts any type number. Values other than 0 to 2 are treated as
     * a File.
     */
    public MultiResource(int type, Object resource) {
        this.type = type;
        this.value = resource;
    }

    @Override
    public int getSize() {
        switch (this.type) {
            case 0:
                return Util.getBitmapByteSize((Bitmap) value);
            case 1:
                return ((byte[]) value).length;
            case 2:
                AnimatedImageDrawable a = (AnimatedImageDrawable) value;
                // Counts two frames of ARGB_8888 pixels: a 100 by 50 drawable reports 100 * 50 * 4
                // * 2 = 40000 bytes.
                return a.getIntrinsicWidth() * a.getIntrinsicHeight() * 1 * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888) * 2;
            default:
                // Files, and any other type, report a nominal size of 1.
                return 1;
        }
    }

    @Override
    public Class getResourceClass() {
        return switch (this.type) {
            case 0 -> Bitmap.class;
            case 1 -> byte[].class;
            case 2 -> Drawable.class;
            // Returns the value's runtime class, which is File.class for a plain File.
            default -> ((File) value).getClass();
        };
    }

    @Override
    public Object get() {
        return switch (this.type) {
            case 0 -> (Bitmap) value;
            case 1 -> (byte[]) value;
            case 2 -> (AnimatedImageDrawable) value;
            default -> (File) value;
        };
    }

    @Override
    public void recycle() {
        // Only the animated drawable is cleaned up: it is stopped and its animation callbacks are
        // cleared. Bitmaps, byte arrays and files are left as they are.
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2: {
                AnimatedImageDrawable d = (AnimatedImageDrawable) value;
                d.stop();
                d.clearAnimationCallbacks();
                return;
            }
            default:
                return;
        }
    }

    private void releaseInternal() {
    }

    private void clearInternal() {
    }

    private void finishInternal() {
    }
}
