package helpers

import android.app.NotificationManager
import android.content.Context

/** Helpers of the main activity. */
object ActivityHelpers {
    /**
     * Removes the app's notification with this id: the notification that opened the activity
     * (its intent carries the id), or the new-message notification (id 2).
     */
    fun cancelNotification(context: Context, id: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(id)
    }
}
