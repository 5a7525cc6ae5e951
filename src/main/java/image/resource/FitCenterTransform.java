/*
 * Glide bitmap transformation that scales images with TransformationUtils.fitCenter. It identifies
 * itself to Glide's caches under the same key bytes as Glide's own FitCenter.
 */
package image.resource;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public final class FitCenterTransform extends BitmapTransformation {
    /**
     * These are the same key bytes as Glide's FitCenter, so disk-cache entries written by either
     * transformation share keys.
     */
    public static final byte[] FIT_CENTER_KEY = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(FIT_CENTER_KEY);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(pool, bitmap, outWidth, outHeight);
    }

    /**
     * All instances are equal and return one fixed hash, so any two instances produce the same
     * cache key.
     */
    @Override public final boolean equals(Object obj) {
        return obj instanceof FitCenterTransform;
    }

    @Override public final int hashCode() {
        return 1572326941;
    }
}
