package messagingmodel

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Helpers of the compose screen's attachments. */
object MessagingUtils {

    /** The largest message the messaging core sends, in bytes (SendMessageTask: 9.75 MiB). */
    const val MAX_MESSAGE_BYTES = 10223616L

    /**
     * Whether the picked image at [uri] fits in one message: its size, as the content resolver
     * reports it, is at most [MAX_MESSAGE_BYTES]. An image whose size can't be read is not allowed.
     */
    @JvmStatic
    fun isImageSizeAllowed(context: Context, uri: Uri): Boolean {
        val size = imageSize(context, uri) ?: return false
        return size <= MAX_MESSAGE_BYTES
    }

    private fun imageSize(context: Context, uri: Uri): Long? {
        val resolver = context.contentResolver
        try {
            resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) {
                    return cursor.getLong(index)
                }
            }
            resolver.openAssetFileDescriptor(uri, "r")?.use { fd ->
                if (fd.length >= 0) return fd.length
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }
}
