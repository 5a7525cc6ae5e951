package dispatch;

import app.data.messages.TimerManager;

import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.jcommon.Debugger;

/**
 * A runnable posted with an index that picks its work and one target:
 * 10 a RecordingCallPlayer's hourly purge of expired call recordings (it reschedules itself);
 * 12 the service's create event (ESChatService.onCreate posts it to the manager's SDK thread after
 * the manager's parts are built): the service and the manager are marked ready and the bound
 * listeners are told the service is up.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 10:
                ((RecordingCallPlayer) target).purgeExpiredRecordings();
                return;
            case 12:
                serviceCreated((ESChatService) target);
                return;
            default:
                Debugger.w("ESCMan", "IndexedRunnable: no work for index " + index);
        }
    }

    public static void serviceCreated(ESChatService service) {
        ESChatManager manager = service.chatManager;
        if (manager == null) {
            Debugger.w("ESCMan", "create event: no manager");
            return;
        }
        TimerManager.logInfo("ESCMan", "create event");
        service.serviceReady = true;
        manager.ready = true;
        if (manager.notifier != null) {
            manager.notifyAllListeners();
        }
    }

    @Override
    public String toString() {
        return "IndexedRunnable(" + index + ")";
    }
}
