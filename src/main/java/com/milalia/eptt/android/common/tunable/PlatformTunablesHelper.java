/*
 * tunables() builds the instance on its first call, under the class lock, and returns that same
 * object afterwards. create reads each listed class's signatures by reflection into one map,
 * lowers the maker and model into three candidate strings, takes the longest matching key and
 * calls that class's no-argument constructor. hasCamera stands apart and only asks the package
 * manager.
 */
package com.milalia.eptt.android.common.tunable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.milalia.eptt.android.common.tunable.platforms.CatS22;
import com.milalia.eptt.android.common.tunable.platforms.CatS42;
import com.milalia.eptt.android.common.tunable.platforms.CatS42Android12;
import com.milalia.eptt.android.common.tunable.platforms.ISafe330;
import com.milalia.eptt.android.common.tunable.platforms.Kyocera;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraAndroid12;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraDuraForcePro3;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraDuraForcePro3Android12;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraE4831;
import com.milalia.eptt.android.common.tunable.platforms.SamsungXCover7;
import com.milalia.eptt.android.common.tunable.platforms.SamsungXCoverPro;
import com.milalia.eptt.android.common.tunable.platforms.SiyataSD7;
import com.milalia.eptt.android.common.tunable.platforms.SiyataSD7P;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP10;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP3P;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP5P;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP8;
import com.milalia.eptt.android.common.tunable.platforms.SonimXPPro;
import com.milalia.eptt.android.common.tunable.platforms.TeloxM6;
import com.milalia.eptt.android.common.tunable.platforms.Zebra;

import com.milalia.eptt.jcommon.Debugger;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the device's PlatformTunables once per process. Each platform class names the device
 * signatures it serves in a static getSignature(); the device's own signature is
 * "manufacturer.sdk.model", "manufacturer.model.sdk" or "manufacturer.model" (lower case), and the
 * longest registered signature that is a prefix of one of them wins. No match gives the plain
 * PlatformTunables.
 */
public final class PlatformTunablesHelper {
    /**
     * Order counts: a signature claimed by two classes stays with the earlier one.
     */
    private static final Class<?>[] PLATFORMS = {
            CatS22.class, CatS42.class, CatS42Android12.class, ISafe330.class,
            Kyocera.class, KyoceraAndroid12.class, KyoceraDuraForcePro3.class,
            KyoceraDuraForcePro3Android12.class, KyoceraE4831.class,
            SamsungXCoverPro.class, SamsungXCover7.class, SiyataSD7.class, SiyataSD7P.class,
            SonimXP3P.class, SonimXP5P.class, SonimXP8.class, SonimXP10.class, SonimXPPro.class,
            TeloxM6.class, Zebra.class,
    };

    private static PlatformTunables instance;

    private PlatformTunablesHelper() {
    }

    public static synchronized PlatformTunables tunables() {
        if (instance == null) {
            instance = create(Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT);
        }
        return instance;
    }

    /** The tunables for the given device; a class that fails to load gives the plain tunables. */
    public static PlatformTunables create(String manufacturer, String model, int sdk) {
        // Insertion order follows PLATFORMS, so the scan below sees keys in a fixed order.
        Map<String, Class<?>> map = new LinkedHashMap<>();
        for (Class<?> clazz : PLATFORMS) {
            for (String signature : signatures(clazz)) {
                map.putIfAbsent(signature, clazz);
            }
        }
        String maker = lower(manufacturer);
        String device = lower(model);
        // Example: maker "M", model "X 1" and sdk 31 give "m.31.x-1", "m.x-1.31" and "m.x-1"; were
        // both "m" and "m.x-1" registered, both would be prefixes and the longer one, 5 chars,
        // would win.
        String[] candidates = {maker + "." + sdk + "." + device, maker + "." + device + "." + sdk, maker + "." + device};
        Class<?> clazz = null;
        int best = -1;
        for (String key : map.keySet()) {
            for (String candidate : candidates) {
                // The test is a plain string prefix, not whole dot-separated parts; with the
                // strict greater-than, a key as long as the best so far loses to the earlier one.
                if (candidate.startsWith(key) && key.length() > best) {
                    best = key.length();
                    clazz = map.get(key);
                }
            }
        }
        if (clazz != null) {
            try {
                // Needs a public no-argument constructor; a constructor that throws also lands in
                // the catch.
                return (PlatformTunables) clazz.getConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                Debugger.e("PT", "Fail to create " + clazz.getName(), e);
                return new PlatformTunables();
            }
        }
        return new PlatformTunables();
    }

    private static String[] signatures(Class<?> clazz) {
        try {
            // getDeclaredMethod sees only a method the class declares itself, so a subclass
            // without its own getSignature adds no keys instead of repeating its parent's.
            Method m = clazz.getDeclaredMethod("getSignature");
            Object result = m.invoke(null);
            if (result instanceof String[]) {
                return (String[]) result;
            }
        } catch (ReflectiveOperationException e) {
            // a family class without signatures of its own
        }
        // An empty array leaves the class out of matching entirely.
        return new String[0];
    }

    private static String lower(String s) {
        // Null becomes empty; the ROOT locale keeps lower-casing the same whatever the device
        // language, and inner spaces turn into hyphens, so " XP8 Pro " reads "xp8-pro".
        return s == null ? "" : s.trim().toLowerCase(java.util.Locale.ROOT).replace(' ', '-');
    }

    public static boolean hasCamera(Context context) {
        // False for a null context; otherwise true when the device reports any camera, front or
        // back.
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
