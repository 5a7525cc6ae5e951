/*
 * Builds a LocationListenerRelay around the chat manager and, at construction, installs it as the
 * error sink of the core location context; refreshSession repeats that install and can be called
 * again to put the relay back.
 */
package com.milalia.eptt.android.service;

import android.support.v4.media.session.s_2;

import location.tracking.LocationContext;

public final class MediaSessionBinder {
    public final ESChatManager service;
    public final LocationListenerRelay session;

    public MediaSessionBinder(ESChatManager service) {
        this.service = service;

        session = new LocationListenerRelay(service);
        refreshSession();
    }

    public final void refreshSession() {
        LocationContext ctx = service.core.locationManager;
        // With no location context nothing is installed, and the call does nothing.
        if (ctx != null) {
            if (session != null) {
                ctx.errorSink = session;
            } else {
                ctx.errorSink = ctx.defaultErrorSink;
            }
        }
    }
}
