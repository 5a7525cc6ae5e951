package com.milalia.eptt.android.service;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Work the chat manager posts to its own (SDK) thread, picked by kind:
 * 0 create or drop the message manager for the current configuration,
 * 2 and 3 bring location reporting in line (location service reconnected, location feature
 * supported), 4 re-read the package suspension state, 5 tell the service listeners that the
 * configuration has been applied, 9 push the service status (normal, do not disturb, error) to the
 * notification.
 */
public final class ChatServiceTask implements Runnable {
    public final ESChatManager manager;
    public final int kind;

    public ChatServiceTask(ESChatManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ESChatManager manager = this.manager;
        switch (kind) {
            case 0:
                manager.createMessageManager();
                manager.createRecentCallsAdapter();
                break;
            case 2:
            case 3:
                manager.updateLocation();
                break;
            case 4:
                manager.processSuspensionState();
                break;
            case 5:
                manager.notifyAllListeners();
                break;
            case 9: {
                ESChatServiceNotification$Status status;
                if (manager.showFailure) {
                    status = ESChatServiceNotification$Status.ERROR;
                } else if (manager.isDndActive()) {
                    status = ESChatServiceNotification$Status.DND;
                } else {
                    status = ESChatServiceNotification$Status.NORMAL;
                }
                manager.notificationStatus = status;
                ESChatService service = manager.chatService;
                if (service != null && service.notifier != null) {
                    ServiceStatesSharedPreferences prefs = manager.statesPrefs;
                    int dutyMode = prefs != null ? prefs.states.dutyMode : 1;
                    service.notifier.statusUpdate(status, dutyMode);
                }
                break;
            }
            default:
                Debugger.w("ESCMan", "ChatServiceTask: no work for kind " + kind);
                break;
        }
    }
}
