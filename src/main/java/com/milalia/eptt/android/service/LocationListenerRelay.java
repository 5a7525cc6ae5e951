package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.LocationManagerEventListener;
import com.milalia.eptt.core.common.NamedLocationInfo;
import com.milalia.eptt.core.platform.PlatformLog;

import app.chat.task.DispatchRunnable;
import app.errors.ErrorSink;
import app.util2.ClassRegistry;
import events.LocationResultsEvent;

import java.util.HashMap;

/**
 * The location context's sink while the app listens (MediaSessionBinder.session): the location
 * manager's answers go to the LocationManagerEventListeners registered here, each on the
 * manager's handler. The UI adds its listener once (registry.add(..) == 1 means it is the first,
 * and the binder then points the location context at this sink).
 */
public final class LocationListenerRelay implements ErrorSink {
    public final ESChatManager service;
    public final ClassRegistry registry = new ClassRegistry(4);

    public LocationListenerRelay(ESChatManager service) {
        this.service = service;
    }

    /** A failed location request: a LocationErrorEvent for every listener. */
    @Override
    public void onError(int code, String detail) {
        Object[] listeners;
        synchronized (registry) {
            listeners = registry.toList().toArray();
        }
        for (Object listener : listeners) {
            service.handler.post(new DispatchRunnable((LocationManagerEventListener) listener, code, detail, 5));
        }
    }

    /** An error the app raises itself (no location context to ask): reported as a failed request. */
    public void notifyError(int code, String detail) {
        onError(code, detail);
    }

    /**
     * The positions the location manager fetched: a LocationResultsEvent (the positions by user
     * id, as the map's location-event handler reads them) for every listener.
     */
    @Override
    public void onLocations(NamedLocationInfo[] locations) {
        PlatformLog.debug0(8, "LM: " + (locations != null ? locations.length : 0) + " locations for " + registry.items.size() + " listeners");
        HashMap<Integer, NamedLocationInfo> results = new HashMap<>();
        if (locations != null) {
            for (NamedLocationInfo location : locations) {
                results.put(location.userId, location);
            }
        }
        Object[] listeners;
        synchronized (registry) {
            listeners = registry.toList().toArray();
        }
        for (Object listener : listeners) {
            service.handler.post(() -> ((LocationManagerEventListener) listener).dispatchEvent(new LocationResultsEvent(results)));
        }
    }
}
