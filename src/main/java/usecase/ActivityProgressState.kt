package usecase

/**
 * The states of the activity's progress bar (DpadPttActivity2.handleActivityProgress): the named
 * states of app.core, in progress (busy) or idle.
 */
typealias ActivityProgressState = app.core.NamedState

/** The busy state: the activity's progress bar shows. */
typealias ActivityInProgress = app.core.InProgressState
