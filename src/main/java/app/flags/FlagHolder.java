package app.flags;

import W6.f_2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.EmptySet;

public final class FlagHolder {

    /**
     * Shared default with no flags; the constructor keeps only the flags set, never the map
     * argument.
     */
    public static final FlagHolder DEFAULT = new FlagHolder(EmptySet.INSTANCE, kotlin.collections.b_2.l0());
    public final EmptySet flags;

    public FlagHolder(EmptySet flags, Map map) {
        f_2.f("flags", flags);
        this.flags = flags;
        new LinkedHashMap();
        ((EmptySet) map.entrySet()).getClass();
    }
}
