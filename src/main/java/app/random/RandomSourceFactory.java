/*
 * Chooses one shared random source when the class loads: the holder-backed provider when the
 * reported SDK version is known and below 34, otherwise the platform source. Kotlin's default
 * Random is also exposed.
 */
package app.random;

import app.platform.BuildInfo;
import app.platformrandom.PlatformRandomSource;

import kotlin.random.Random;

public abstract class RandomSourceFactory {
    public static final RandomSource randomSource;
    public static final Random.Default defaultRandom;

    static {
        defaultRandom = Random.Default;
        Integer sdkVersion = BuildInfo.sdkVersion;
        boolean legacySdk;
        // A null SDK version counts as not legacy, so an unknown version gets the platform source.
        if (sdkVersion != null && sdkVersion < 34) {
            legacySdk = true;
        } else {
            legacySdk = false;
        }
        randomSource = legacySdk ? new RandomProvider() : new PlatformRandomSource();

    }

}
