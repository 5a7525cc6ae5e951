/*
 * Value event announcing availability, holding a non-null MediaSessionBinder in the field
 * locationManager; equality and hashing defer to that binder.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.service.MediaSessionBinder;

import kotlin.jvm.internal.Intrinsics;

public final class LocationManagerAvailableEvent extends ESChatEvent {
    public final MediaSessionBinder locationManager;

    public LocationManagerAvailableEvent(MediaSessionBinder mediaSessionBinder) {
        super(null);
        // A null binder fails here, naming the parameter "lm", before the field is set.
        Intrinsics.checkNotNullParameter(mediaSessionBinder, "lm");
        this.locationManager = mediaSessionBinder;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationManagerAvailableEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.locationManager, ((LocationManagerAvailableEvent) obj).locationManager);
    }

    public int hashCode() {
        return this.locationManager.hashCode();
    }

    public String toString() {
        return "LocationManagerAvailable(lm=" + this.locationManager + ")";
    }
}
