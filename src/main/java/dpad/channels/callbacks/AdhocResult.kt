package dpad.channels.callbacks

/**
 * How creating the ad hoc channel ended, as the dpad channel list view model emits it on its
 * screenActionEvents flow: created (the list scrolls to it) or failed (a toast says so).
 */
sealed class AdhocResult

/** The ad hoc channel exists now (a structure change of the channel list). */
object AdhocCreated : AdhocResult()

/** Creating the ad hoc channel failed. */
object AdhocFailed : AdhocResult()
