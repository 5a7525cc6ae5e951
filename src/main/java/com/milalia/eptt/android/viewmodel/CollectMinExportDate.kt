/*
 * Logs the minimum export date in formatted form and then stores it through setMinimumExportDate,
 * which takes it as it is.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import java.util.Date
import app.messaging.state.DateFormatter

private suspend fun MessageComposeViewModel.collectMinExportDate(minExportDate: Date) {
    Debugger.i("MCVM", "collectMinExportDate minExportDate=" + DateFormatter.format(minExportDate))
    setMinimumExportDate(minExportDate)
}
