/*
 * Emails a fatal report's message to support with logs attached; a report that is not a
 * SendFatalReport makes the cast throw.
 */
package com.milalia.eptt.android.domain

import app.core.CrashReport
import app.core.SendFatalReport

internal suspend fun FatalCrashUseCase.emailFatalCrashReport(report: CrashReport) {
	emailSupportUseCase.emailSupport((report as SendFatalReport).message, null, true)
}
