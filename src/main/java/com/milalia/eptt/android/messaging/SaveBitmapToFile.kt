package com.milalia.eptt.android.messaging

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import com.milalia.eptt.jcommon.Debugger
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.zip.ZipOutputStream

/**
 * Save a ZIP file with the csv file and the images of the export to Downloads
 *
 * @param context the context
 * @param zipFileName name of the zip file (includes extension)
 * @param addCsvFile boolean to decide whether to add the csv file to the zip or not
 * @param csvFileName the csv file name in the internal files dir
 * @param images list of pairs of an entry name to a byteArray
 * @return true when the zip was written without any failure
 */
fun saveExportFileToDownloadsBody(
    context: Context,
    zipFileName: String,
    addCsvFile: Boolean,
    csvFileName: String,
    images: List<Pair<String, ByteArray?>>?
): Boolean {
    Debugger.i(
        "EXPORTZIPPER",
        "saveExportFileToDownloads zipFileName=$zipFileName addCsvFile=$addCsvFile",
    )
    var hasFailure = false
    // If no output stream can be opened, the function returns false before any zip entry is
    // written.
    val outputStream: OutputStream = try {
        // ContentValues object to hold metadata about the new file
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, zipFileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/zip")
            // MediaStore.Downloads and RELATIVE_PATH need API 29 or later.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }

        // Get the URI from MediaStore using the context content resolver
        val uri = context.contentResolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            contentValues
        )

        // "wa" opens the stream for write-append. A null uri or a null stream becomes an
        // IOException, so the catch returns false.
        uri?.let { context.contentResolver.openOutputStream(it, "wa") }
            ?: throw IOException("Failed to get output stream.")
    } catch (e: Exception) {
        Debugger.e("EXPORTZIPPER", "Error accessing file output stream", e)
        return false
    }
    try {
        // Closing through use writes the zip central directory and closes the MediaStore stream.
        // Close failures land in the IOException catch.
        ZipOutputStream(outputStream.buffered()).use { zipOutputStream ->
            if (addCsvFile) {
                // Add the CSV file (in the internal files dir) to the ZIP
                Debugger.i("EXPORTZIPPER", "saveExportFileToDownloads adding csv file")
                val csvSuccess = MessageExporter.addFileToZip(
                    zipOutputStream,
                    context,
                    csvFileName,
                    csvFileName
                )
                // The CSV is deleted only after it was copied into the zip. After a failed copy it
                // stays in the files dir.
                if (csvSuccess) {
                    // delete the csv file in the internal files dir as it is now in the zip
                    val deleted = File(context.filesDir, csvFileName).delete()
                    Debugger.i("EXPORTZIPPER", "saveExportFileToDownloads csvDeleted=$deleted")
                } else {
                    hasFailure = true
                }
            }

            // add the images to the zip
            if (images != null) {
                // A failed entry marks the export as failed, but the remaining images are still
                // added.
                images.forEach { (uuid, imageByteArray) ->
                    if(imageByteArray != null) {
                        if (!MessageExporter.addByteArrayToZip(uuid, zipOutputStream, imageByteArray)) {
                            hasFailure = true
                            Debugger.i("EXPORTZIPPER", "addByteArrayToZip error adding byte array to zip")
                        }
                    }else{
                        // A null byte array is skipped and does not count as a failure.
                        Debugger.w("EXPORTZIPPER", "addByteArrayToZip null image byte array")
                    }
                }
            } else {
                Debugger.w("EXPORTZIPPER", "addByteArrayToZip no images to zip")
            }
        }

        if (!hasFailure) {
            Debugger.i("EXPORTZIPPER", "ZIP file successfully saved to Downloads.")
        }
    } catch (e: IOException) {
        Debugger.e("EXPORTZIPPER", "IOException while writing to ZIP file", e)
        hasFailure = true
    }
    // False means at least one entry failed. A partial zip may still be left in Downloads.
    return !hasFailure
}
