/*
 * Decodes a base64 image with Glide and hands the bitmap to an ImageLoadTarget in save mode. That
 * target saves the image and may notify this object's listeners. The class also holds a state flow
 * that starts at ImageSaveState.DEFAULT and a callback bound to this saver.
 */
package app.dpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.milalia.eptt.android.dpad.messaging.ImageSaveState;

import app.events.FlowFactory;
import listeners.ListenerList;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSaver {
    public final ListenerList listeners = new ListenerList();
    public final MutableStateFlow imageSaveState;
    public final ActionDispatcher callback;

    public final void loadBase64Image(Context context, String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "bitmap");
        RequestManager requestManager = Glide.with(context);
        // Flag 8 is Android's Base64.URL_SAFE, so '-' and '_' stand in for '+' and '/'. A
        // malformed string makes decode throw IllegalArgumentException before Glide runs.
        RequestBuilder<Bitmap> builder = requestManager.asBitmap()
                .load(Base64.decode(str, 8));
        // Disk caching is switched off and the memory cache skipped, so decoded images are never
        // cached.
        builder.diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageLoadTarget(context, this, z));
    }

    public ImageSaver() {
        MutableStateFlow create = FlowFactory.create(ImageSaveState.DEFAULT);
        this.imageSaveState = create;
        ImageSaver imageSaver = this;
        // The callback is an ActionDispatcher in mode 0 over this saver. ImageLoadTarget hands it
        // to saveBitmap and calls it with false when a load fails.
        ActionDispatcher callback = new ActionDispatcher(0, imageSaver);
        this.callback = callback;
    }
}
