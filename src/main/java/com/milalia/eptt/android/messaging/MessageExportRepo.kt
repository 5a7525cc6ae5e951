package com.milalia.eptt.android.messaging

import kotlinx.coroutines.flow.Flow

/**
 * What the export screens read from the export repository: the flows of messages added to an
 * export, of export states and of finished exports.
 */
interface MessageExportRepo {
    val addMessagesSender: Flow<*>
    val exportStateSender: Flow<*>
    val exportCompleteSender: Flow<*>

    /** Asks for the export's images and CSV file to be put into the zip (the finished export follows on exportCompleteSender). */
    suspend fun emitExportImagesAndCsvToZip()
}
