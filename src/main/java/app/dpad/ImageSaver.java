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

    /**
     * Decodes the Base64 string and loads it as a Bitmap into a save-mode ImageLoadTarget. Passing
     * true for z also hands the saved uri on for sharing.
     */
    public final void loadBase64Image(Context context, String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "bitmap");
        RequestManager requestManager = Glide.getRetriever(context).get(context);
        Context requestContext = requestManager.context;
        Glide glide = requestManager.glide;
        // Flag 8 is Base64.URL_SAFE, so the input uses '-' and '_'. Malformed input throws
        // IllegalArgumentException here, before any load starts.
        RequestBuilder builder = new RequestBuilder(glide, requestManager, Bitmap.class, requestContext)
                .apply(RequestManager.DECODE_TYPE_BITMAP)
                .load(Base64.decode(str, 8));
        // Defaults are applied only where the builder has not set the option already: disk cache
        // here, skip-memory-cache below.
        if (!BaseRequestOptions.isSet(builder.fields, 4)) {
            builder = builder.apply((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
        }
        if (!BaseRequestOptions.isSet(builder.fields, 256)) {
            // The shared skip-memory-cache options are built and locked once, then stored
            // statically so later calls reuse them.
            if (RequestOptions.skipMemoryCacheTrueOptions == null) {
                RequestOptions builder2 = (RequestOptions) new RequestOptions().skipMemoryCache(true);
                if (!builder2.isLocked || builder2.isAutoCloneEnabled) {
                    builder2.isAutoCloneEnabled = true;
                    builder2.isLocked = true;
                    RequestOptions.skipMemoryCacheTrueOptions = builder2;
                } else {
                    throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
                }
            }
            builder = builder.apply(RequestOptions.skipMemoryCacheTrueOptions);
        }
        // Disk caching is switched off again unconditionally, so decoded images are never cached
        // on disk.
        RequestBuilder builder3 = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder3.into(new ImageLoadTarget(context, this, z), builder3);
    }

    /**
     * State starts at ImageSaveState.DEFAULT. The callback wraps this saver with selector 0 and is
     * created once per instance.
     */
    public ImageSaver() {
        MutableStateFlow create = FlowFactory.create(ImageSaveState.DEFAULT);
        this.imageSaveState = create;
        ImageSaver imageSaver = this;
        ActionDispatcher callback = new ActionDispatcher(0, imageSaver);
        this.callback = callback;
    }
}
