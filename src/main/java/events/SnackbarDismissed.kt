package events

/**
 * The missed-call snackbar of the recents screen was dismissed. It names no call: the event
 * itself is the news.
 */
object SnackbarDismissed
