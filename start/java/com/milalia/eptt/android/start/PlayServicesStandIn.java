// Stand-in for the device's Google Play services (a system app that Robolectric's device has
// none of): the availability check of the served Play services library answers that Play services
// are installed and current, as on a device that has them. The map screen requires them
// (MapFragment.checkGooglePlayServices); the Maps SDK itself is the stand-in under stubs/.
package com.milalia.eptt.android.start;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A Robolectric shadow of Play services' availability check (GooglePlayServicesUtilLight, which
 * GoogleApiAvailability asks): 0 (ConnectionResult.SUCCESS). A test that starts the map names it
 * in its configuration, with the library's package instrumented:
 * {@code @Config(shadows = PlayServicesStandIn.class, instrumentedPackages = PlayServicesStandIn.PACKAGE)}.
 */
@Implements(className = "com.google.android.gms.common.GooglePlayServicesUtilLight", isInAndroidSdk = false)
public class PlayServicesStandIn {
    /** The package of the availability check, which Robolectric must instrument to shadow it. */
    public static final String PACKAGE = "com.google.android.gms.common";

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return 0;
    }
}
