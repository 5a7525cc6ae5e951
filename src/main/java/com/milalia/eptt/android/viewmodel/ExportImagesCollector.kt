package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import app.messaging.state.ChatExport
import app.util.StringUtils

/**
 * Logs how many images are in the export and emits it.
 */
internal suspend fun LiveDataScope<ChatExport>.emitExportImages(c: ChatExport) {
    // Logged before emit, so the count is recorded even if a newer export cancels this emit.
    StringUtils.verboseWithInt(c.exportImages.size, "exportImagesFlow=", "MESSEXPVM")
    emit(c)
}
