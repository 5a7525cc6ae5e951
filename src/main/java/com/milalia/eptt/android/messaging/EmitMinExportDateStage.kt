/*
 * Publishes the given minimum export date on the repository's date flow.
 */
package com.milalia.eptt.android.messaging

import java.util.Date

internal suspend fun MessageRepo.emitMinExportDateStage(minExportDate: Date) {

    minExportDateFlow.emit(
        minExportDate

    )
}
