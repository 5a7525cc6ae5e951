package uievents

import app.ui.snackbar.LastSelectedEvent

/** An incoming call was missed while the endless missed-call alert is configured on. */
object MissedCallAlertEvent : LastSelectedEvent()
