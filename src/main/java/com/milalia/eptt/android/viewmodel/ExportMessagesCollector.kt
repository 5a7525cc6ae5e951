package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import app.util.StringUtils

/**
 * Logs how many text messages are in the export and emits the pair.
 */
internal suspend fun LiveDataScope<Pair<*, List<*>>>.emitExportMessages(
    p: Pair<*, List<*>>,
) {
    // Logged before emit, so the count is recorded even if a newer value cancels this emit.
    StringUtils.verboseWithInt(p.second.size, "exportTextMessages=", "MESSEXPVM")
    emit(p)
}
