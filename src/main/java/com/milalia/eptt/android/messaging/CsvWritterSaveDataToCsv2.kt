package com.milalia.eptt.android.messaging

import android.content.Context
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import app.messaging.state.ChatMessageExport

internal class CsvWritterSaveDataToCsv2(
    val context: Context,
    val fileName: String,
    val data: List<ChatMessageExport>
) : suspend (CoroutineScope) -> Boolean
{
    override suspend fun invoke(p0: CoroutineScope): Boolean {

    val file = File(context.filesDir, fileName)
        return try {
            // Opened in append mode, so repeated exports to the same file add rows after earlier
            // ones.
            FileOutputStream(file, true).use { stream ->
                BufferedOutputStream(stream).use { bufferedStream ->
                    // Write header if file is empty
                    if (file.length() == 0L) {
                        // Written only when the file is empty before this call, so appended
                        // batches don't repeat the header.
                        val header = "Date,Username,Image,Text Message\n"
                        bufferedStream.write(header.toByteArray(Charsets.UTF_8))
                    }

                    // Write data
                    val builder = StringBuilder()
                    data.forEach {
                        with(builder) {
                            append(it.timeStamp)
                            append(",")
                            append(it.username)
                            append(",")
                            append(it.imageMid)
                            append(",")
                            // Only the message text is escaped: quotes are doubled and the field
                            // is quoted when it holds a comma or newline, e.g. a,"b becomes
                            // "a,""b".
                            val escapedMessText =
                                it.messText.replace("\"", "\"\"") // Escape quotes
                            val quotedMessText = if (escapedMessText.contains(",") || escapedMessText.contains("\n")) "\"$escapedMessText\"" else escapedMessText
                            append(quotedMessText)
                            append('\n')
                        }
                        bufferedStream.write(builder.toString().toByteArray(Charsets.UTF_8))
                        // Reset so each row is written exactly once.
                        builder.setLength(0)
                    }
                }
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }

    }

}
