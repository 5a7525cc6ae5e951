package com.milalia.eptt.android.messaging

import android.content.Context
import com.milalia.eptt.jcommon.Debugger
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.messaging.state.ChatMessageExport as UiMessageMutable

/**
 * The helpers here return false on IOException instead of throwing, so that callers can collect
 * failures.
 */
object MessageExporter {

    /**
     * @param name is the image name
     */
    fun addByteArrayToZip(
        name: String,
        zipOutputStream: ZipOutputStream,
        imageByteArray: ByteArray
    ): Boolean {
        return try {
            // A duplicate entry name makes putNextEntry throw a ZipException, which is an
            // IOException, so this returns false.
            Debugger.i("EXPORTZIPPER", "addByteArrayToZip adding image=$name to zip")
            val zipEntry = ZipEntry(name)
            zipOutputStream.putNextEntry(zipEntry)
            zipOutputStream.write(imageByteArray)
            zipOutputStream.closeEntry()
            true
        } catch (e: IOException) {
            Debugger.e("EXPORTZIPPER", "IOException while adding byte array to ZIP", e)
            false
        }
    }

    /**
     * Copies a file of the internal files dir into a new zip entry
     */
    fun addFileToZip(
        zipOutputStream: ZipOutputStream,
        context: Context,
        fileName: String,
        entryName: String
    ): Boolean {
        return try {
            Debugger.i("EXPORTZIPPER", "addFileToZip adding file=$fileName to zip")
            // fileName is read from the internal files dir, while entryName is the path inside the
            // zip.
            val zipEntry = ZipEntry(entryName)
            zipOutputStream.putNextEntry(zipEntry)

            // A missing file raises a FileNotFoundException, which is an IOException, so this
            // returns false.
            context.openFileInput(fileName).use { inputStream ->
                inputStream.copyTo(zipOutputStream)
            }
            zipOutputStream.closeEntry()
            true
        } catch (e: IOException) {
            Debugger.e("EXPORTZIPPER", "IOException while adding file to ZIP", e)
            false
        }
    }

    /**
     * The export's images as zip entries (BaseExportFragment.exportToZippedFile): a decoded pair
     * (decodeExportImages) keeps its bytes under its id as the entry name; a file path is read,
     * named by its file name, with null bytes when it can't be read (saveExportFileToDownloads
     * skips those). Null items are dropped.
     */
    fun collectImages(exportImages: List<*>): List<Pair<String, ByteArray?>> {
        val entries = ArrayList<Pair<String, ByteArray?>>()
        for (item in exportImages) {
            when (item) {
                is Pair<*, *> -> entries.add(Pair(item.first.toString(), item.second as? ByteArray))
                is String -> {
                    val file = java.io.File(item)
                    val bytes = try { file.readBytes() } catch (e: IOException) { null }
                    entries.add(Pair(file.name, bytes))
                }
                null -> Unit
                else -> entries.add(Pair(item.toString(), null))
            }
        }
        Debugger.i("EXPORTZIPPER", "collectImages count=${entries.size}")
        return entries
    }

    /**
     * Decode the images of the export list to byte arrays
     */
    suspend fun decodeExportImages(exportList: List<UiMessageMutable>): List<Pair<UUID, ByteArray?>?> {
        Debugger.w("ExportUtil", "decodedExportImages exportSize=${exportList.size}")
        // Decoding runs on the Default dispatcher. The result may hold null pairs and null byte
        // arrays.
        return withContext(Dispatchers.Default) {
            decodeExportImagesBody(exportList)
        }
    }

    /**
     * The export screen's zip step (BaseExportFragment.exportToZippedFile): the csv file and the
     * images into a zip in Downloads, as saveExportFileToDownloads.
     */
    suspend fun zipMessages(
        context: Context,
        csvFileName: String,
        zipFileName: String,
        images: List<Pair<String, ByteArray?>>?,
        addCsvFile: Boolean
    ): Boolean = saveExportFileToDownloads(context, csvFileName, zipFileName, images, addCsvFile)

    /**
     * Write all export data to a csv file in the internal files dir
     * @param context the context
     * @param exportMessageList the list of messages to export
     * @param csvFileName the name of the output file in the internal files dir
     * @return whether the csv file was written
     */
    suspend fun saveDataToCsv(
        context: Context,
        exportMessageList: List<UiMessageMutable>,
        csvFileName: String
    ): Boolean = withContext(Dispatchers.IO) {
        // File writing runs on the IO dispatcher so that the caller's thread is not blocked.
        CsvWritterSaveDataToCsv2(context, csvFileName, exportMessageList)(this)
    }

    /**
     * Save a ZIP file with the csv file and the images of the export to Downloads
     */
    suspend fun saveExportFileToDownloads(
        context: Context,
        csvFileName: String,
        zipFileName: String,
        images: List<Pair<String, ByteArray?>>?,
        addCsvFile: Boolean
    ): Boolean = withContext(Dispatchers.IO) {
        // The caller suspends here until the zip is closed and its result is known.
        saveExportFileToDownloadsBody(
            context,
            zipFileName,
            addCsvFile,
            csvFileName,
            images,
        )
    }
}
