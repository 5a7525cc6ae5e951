// Stand-in for the device's Play services fused location provider (part of the Play services
// system app, which Robolectric's device has none of: the served play-services-location library's
// client fails there with API_UNAVAILABLE). With PlayServicesStandIn the app takes its fused
// location path; this answers its requests and delivers the device's fixes as Play services does,
// to the PendingIntent the app registered.
package com.milalia.eptt.android.start;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Robolectric shadow of LocationServices: its fused location client keeps the PendingIntents
 * of the app's location requests (removeLocationUpdates drops them) and completes every call;
 * {@link #deliver} sends a fix to them as a LocationResult. A test names it in its configuration
 * with PlayServicesStandIn and the library's package instrumented ({@link #PACKAGE}).
 */
@Implements(className = "com.google.android.gms.location.LocationServices", isInAndroidSdk = false)
public class PlayServicesLocationStandIn {
    /** The package of LocationServices, which Robolectric must instrument to shadow it. */
    public static final String PACKAGE = "com.google.android.gms.location";

    private static final List<PendingIntent> requests = new CopyOnWriteArrayList<>();
    private static Context context;

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context c) {
        context = c.getApplicationContext();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("requestLocationUpdates") && args[1] instanceof PendingIntent) {
                        requests.add((PendingIntent) args[1]);
                    } else if (name.equals("removeLocationUpdates") && args[0] instanceof PendingIntent) {
                        requests.remove(args[0]);
                    } else if (name.equals("getApiKey") || name.equals("toString")) {
                        return name.equals("toString") ? "FusedLocationProviderClient stand-in" : null;
                    } else if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (name.equals("equals")) {
                        return proxy == args[0];
                    }
                    return Tasks.forResult(null);
                });
    }

    /** The device's fix, as Play services delivers it to each registered request. */
    static void deliver(Location fix) throws PendingIntent.CanceledException {
        for (PendingIntent request : requests) {
            Intent result = new Intent();
            SafeParcelableSerializer.serializeToIntentExtra(LocationResult.create(Collections.singletonList(fix)),
                    result, "com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");
            request.send(context, 0, result);
        }
    }

    /** Whether the app has asked for location updates. */
    static boolean requested() {
        return !requests.isEmpty();
    }
}
