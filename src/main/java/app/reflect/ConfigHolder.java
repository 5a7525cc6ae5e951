package app.reflect;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import y1.i_2;
import y1.r;

public final class ConfigHolder {
    public static final r defaultConfig;

    public final D.b_2 state = new D.b_2();

    public final AtomicReference holder = new AtomicReference();

    static {
        // Runs once at class load. defaultConfig wraps exactly one i_2 entry, and all three of its
        // class slots are Object.class.
        List emptyList = Collections.emptyList();
        i_2 inner = new i_2(Object.class, Object.class, Object.class, emptyList, new K1.d_2(0), null);
        List singleList = Collections.singletonList(inner);
        defaultConfig = new r(Object.class, Object.class, Object.class, singleList, null);
    }
}
