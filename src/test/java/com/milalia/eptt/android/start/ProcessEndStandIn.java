// Stand-in for the end of the app's process after a crash, which the crash reporter (ACRA's
// ProcessFinisher) asks of the device (stop the services, kill the process, exit): the test's JVM,
// which hosts the device, outlives it; the stand-in notes that the process was to end.
package com.milalia.eptt.android.start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** ACRA's process end, noted instead of done (the JVM is the device). */
@Implements(className = "org.acra.util.ProcessFinisher", isInAndroidSdk = false)
public class ProcessEndStandIn {
    static volatile boolean ended;

    @Implementation
    protected void endApplication() {
        ended = true;
    }
}
