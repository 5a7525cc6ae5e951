/*
 * Timer callback for ESChatManager: on expiry, type 0 finishes a pending shutdown, and any other
 * type undoes the main screen turn-on.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.core.platform.PlatformService;
import com.milalia.eptt.jcommon.Debugger;

public final class ServiceTimerTask extends PlatformService {

    // 0 is the de-register timer
    public final int type;
    public final ESChatManager service;

    public ServiceTimerTask(ESChatManager service, int type) {
        this.type = type;
        this.service = service;
    }

    @Override
    public void expired() {
        switch (type) {
            case 0:
                // Cleanup runs only while the manager is still going away and still has a core;
                // otherwise this expiry does nothing.
                if (service.goingAway) {
                    if (service.core != null) {
                        Debugger.w("ESCMan", "De-register timer expired. Cleanup.");
                        service.shutdownIfGoingAway();
                    }
                }
                break;
            default:
                service.undoMainScreenTurnOn();
                break;
        }
    }
}
