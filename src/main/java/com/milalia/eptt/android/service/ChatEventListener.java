/*
 * Turns numbered events into actions on the chat manager: ending active calls, or refreshing the
 * other-event handler and then enabling or disabling its target.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.common.OtherEventListener;
import com.milalia.eptt.android.common.ServiceEventListener;
import com.milalia.eptt.jcommon.Debugger;
import logs.ValueLogger;

/**
 * Handles other events on behalf of the chat manager.
 */
public final class ChatEventListener implements OtherEventListener, ServiceEventListener {
    public final ESChatManager service;

    public ChatEventListener(ESChatManager service) {
        this.service = service;
    }

    /**
     * Used to dispatch other events.
     *
     * @param event the event type
     */
    public void onOtherEvent(int event) {
        ValueLogger.log(event, "otherEventFired=", "ESCMan");
        // Event 0 ends all active calls with reason 2 and does nothing when none are active.
        // Events 10 and 11 refresh the handler before enabling or disabling its target. Any other
        // value is only logged.
        if (event == 0) {
            if (service.callManager.hasActiveCalls()) {
                Debugger.i("ESCMan", "end all calls");
                service.callManager.endAllCalls(2, false);
            }
        } else if (event == 10) {
            service.otherEventHandler.refresh();
            service.otherEventHandler.target.enable();
        } else if (event == 11) {
            service.otherEventHandler.refresh();
            service.otherEventHandler.target.disable();
        }
    }
}
