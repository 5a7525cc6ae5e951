package app.reflect;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

public final class ConfigHolder {
    public static final LoadPath defaultConfig;

    public final androidx.collection.ArrayMap state = new androidx.collection.ArrayMap();

    public final AtomicReference holder = new AtomicReference();

    static {
        // Runs once at class load. defaultConfig wraps exactly one DecodePath entry, and all three of its
        // class slots are Object.class.
        List emptyList = Collections.emptyList();
        DecodePath inner = new DecodePath(Object.class, Object.class, Object.class, emptyList, com.bumptech.glide.load.resource.transcode.UnitTranscoder.get(), null);
        List singleList = Collections.singletonList(inner);
        defaultConfig = new LoadPath(Object.class, Object.class, Object.class, singleList, null);
    }
}
