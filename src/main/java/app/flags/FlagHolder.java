/*
 * Holds a set of flags, with DEFAULT built from an empty set and an empty map. The map passed in
 * is not kept: its entry set is only cast to EmptySet.
 */
package app.flags;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.EmptySet;

public final class FlagHolder {

    public static final FlagHolder DEFAULT = new FlagHolder(EmptySet.INSTANCE, kotlin.collections.MapsKt.emptyMap());
    public final EmptySet flags;

    public FlagHolder(EmptySet flags, Map map) {
        Intrinsics.checkNotNullParameter(flags, "flags");
        this.flags = flags;
        new LinkedHashMap();
        ((EmptySet) map.entrySet()).getClass();
    }
}
