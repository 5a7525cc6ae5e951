package com.milalia.eptt.android.messaging

import android.util.Base64
import app.injection.ServiceBinder
import com.milalia.eptt.jcommon.Debugger
import java.util.UUID
import app.messaging.state.ChatMessageExport as UiMessageMutable

/**
 * The images of the export rows as (name, bytes) pairs, in row order (MessageExporter.decodeExportImages).
 * A row's imageMid is the id of its image message; the message's image (URL-safe Base64, as it
 * is stored) is looked up in the message cache and decoded. The name is a UUID derived from the
 * image id, so the same image gets the same name in every export. A row without an image gives
 * null; an image that is not found, or the service not bound, gives null bytes.
 */
internal fun decodeExportImagesBody(exportList: List<UiMessageMutable>): List<Pair<UUID, ByteArray?>?> {
    val cache = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.messageCache else null
    return exportList.map { row ->
        val imageId = row.imageMid
        val mid = imageId.toLongOrNull()
        if (imageId.isEmpty() || mid == null) {
            null
        } else {
            val encoded = cache?.getMessageByMid(mid, false)?.imagePath
            val bytes = try {
                encoded?.let { Base64.decode(it, Base64.URL_SAFE) }
            } catch (e: IllegalArgumentException) {
                Debugger.w("ExportUtil", "decodeExportImages bad image mid=$mid")
                null
            }
            Pair(UUID.nameUUIDFromBytes(imageId.toByteArray(Charsets.UTF_8)), bytes)
        }
    }
}
