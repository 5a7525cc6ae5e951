package viewactions

/**
 * What the recent-calls use case (RecentListUseCaseImpl.events) tells the activity about the
 * missed-call alert; BaseActivity.collectRecentViewActions shows or closes the alert dialog.
 */
sealed class ConnectionEvent

/** A missed call: show the endless missed-call alert. */
object ShowMissedCallAlert : ConnectionEvent()

/** The missed call was dismissed: close the alert. */
object DismissMissedCallAlert : ConnectionEvent()
