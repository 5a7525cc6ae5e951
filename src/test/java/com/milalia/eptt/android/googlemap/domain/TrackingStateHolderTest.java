/*
 * Drives one TrackingStateHolder through its phases in the order the holder expects (marked as
 * starting, tracking from a start point, then reset) and checks after each phase whether a distant
 * point counts as a move.
 */
package com.milalia.eptt.android.googlemap.domain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

/** Follow-me tracking: a move counts only while tracking and only beyond 100 m. */
public class TrackingStateHolderTest {
    @Test
    public void reportsMovesBeyondHundredMetresOnlyWhileTracking() {
        TrackingStateHolder holder = new TrackingStateHolder();
        LatLng start = new LatLng(48.8584d, 2.2945d);
        // One degree of latitude is about 111 km, so 0.0005 degrees is about 56 m, under the 100 m
        // threshold, and 0.0020 degrees is about 222 m, over it.
        LatLng near = new LatLng(48.8584d + 0.0005d, 2.2945d);   // about 56 m north
        LatLng far = new LatLng(48.8584d + 0.0020d, 2.2945d);    // about 222 m north

        holder.markStarting();
        assertTrue(holder.isStarting());
        // While only starting there is no start point yet, so even the far point does not count.
        assertFalse(holder.hasMovedBeyondThreshold(far));

        holder.startTracking(start);
        assertFalse(holder.isStarting());
        assertFalse(holder.hasMovedBeyondThreshold(near));
        assertTrue(holder.hasMovedBeyondThreshold(far));

        holder.reset();
        // Reset drops the tracking state, so the far point stops counting again.
        assertFalse(holder.hasMovedBeyondThreshold(far));
    }
}
