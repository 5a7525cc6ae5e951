package core

/**
 * A dialog button's action on the dialog use case (app.core.DomainAction): kinds 1-3 send the
 * message alert, any other kind (the missed-call alert's buttons, 0 and 4) sets the audio mode
 * back and dismisses the missed call.
 */
typealias DialogCallback = app.core.DomainAction
