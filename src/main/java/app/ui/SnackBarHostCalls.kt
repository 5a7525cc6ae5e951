package app.ui

import app.contacts.CallEndedEvent
import com.milalia.eptt.android.PttActivity2
import com.milalia.eptt.android.util.SnackBarUtil

/** The activity the snack bars are shown on (SnackBarUtil.activity, set while PttActivity2 is resumed). */
internal val SnackBarUtil.snackBarHost: PttActivity2?
    get() = activity

/** The call-ended snack bar's message action: the activity's send-message handling of that call. */
internal fun PttActivity2.onCallEndedEvent(event: CallEndedEvent) {
    onSendMessageClicked(event)
}
