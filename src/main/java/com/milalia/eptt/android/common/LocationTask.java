/*
 * Runnable posted to an ActivityHelper's handler so that location requests run on the service
 * looper; kind picks the action.
 */
package com.milalia.eptt.android.common;

import logging.LogHelpers;

public final class LocationTask implements Runnable {
    public final int kind;
    public final ActivityHelper owner;

    public LocationTask(ActivityHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Any kind but 0, such as the 1 that stopTracking posts, drops coreActive and lets
            // deactivation decide whether sampling stops.
            default: {
                ActivityHelper helper = owner;
                helper.coreActive = false;
                helper.deactivateLocationUpdating();
                break;
            }
            case 0: {
                LogHelpers.appendAndLog(new StringBuilder("updateCurrentLocation: core=").append(owner.coreRequested)
                        .append(", coreActive=").append(owner.coreActive).append(", ui="), owner.uiVisible, "RL");
                ActivityHelper helper2 = owner;
                if (!helper2.coreRequested) {
                    // ld notes whether the rate was already 2000 ms. If the UI or an active core
                    // keeps updates running, they are re-requested only when the rate changed;
                    // otherwise the helper activates from idle. A core that has already requested
                    // is left alone.
                    boolean ld = helper2.sampleTime == 2000;
                    helper2.sampleTime = 2000;
                    helper2.coreRequested = true;
                    if (helper2.uiVisible || helper2.coreActive) {
                        if (!ld) {
                            helper2.requestLocationUpdates();
                        }
                    } else {
                        helper2.activateLocationUpdating();
                    }
                }
            }
        }
    }
}
