// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps;

import android.content.Context;

/** Stands in for com.google.android.gms.maps.MapsInitializer. */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }

    /** The renderer is taken as given and reported to the callback at once; 0 is success. */
    public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            callback.onMapsSdkInitialized(preferredRenderer != null ? preferredRenderer : Renderer.LEGACY);
        }
        return 0;
    }

    /** The map renderers the SDK can use. */
    public enum Renderer {
        LEGACY,
        LATEST
    }
}
