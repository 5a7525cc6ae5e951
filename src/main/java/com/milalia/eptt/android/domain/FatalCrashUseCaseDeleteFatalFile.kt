/*
 * Deletes the fatal-crash file in the app's files directory and logs whether the delete succeeded.
 */
package com.milalia.eptt.android.domain

import app.injection.TextHelpers
import java.io.File

internal suspend fun FatalCrashUseCase.deleteFatalFile() {
	TextHelpers.debugInfoBoolean(
		"deleteFatalCrashFile fileDeleted:",
		"FCUC",
		File(context.filesDir, "fatal-crash-").delete()
	)
}
