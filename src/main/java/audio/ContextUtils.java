package audio;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notification helper under the R8-merged name its callers use: both calls take a
 * notification id of the app's own (2 = the messages notification, notification.MessageNotifier;
 * 5 = the missed-call notification, ServiceNotificationReal) and clear it from the shade.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** Clears notification {@code id} (the message list's mark-all-read clears 2, the new-message one). */
    public static void reset(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager there is nothing to clear.
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /** Clears notification {@code id} (a dismissed missed call clears 5, the missed-call one). */
    public static void setAudioMode(Context context, int id) {
        reset(context, id);
    }
}
