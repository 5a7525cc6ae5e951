package reporting

import org.acra.ACRA
import org.acra.ErrorReporter

/**
 * Holds the app's crash reporter. Until the crash reporting is initialised it is ACRA's stub,
 * which ignores every call; initialisation puts the real reporter here.
 */
object ErrorReporterHolder {
    @JvmField
    var reporter: ErrorReporter = ACRA.errorReporter

    /**
     * True in the process that only sends stored reports: no reporter is installed there.
     */
    @JvmStatic
    val isReady: Boolean
        get() = ACRA.isACRASenderServiceProcess()
}
