/*
 * Logs an export state under the MESSEXPVM tag, then emits it to LiveData observers.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ExportState

internal suspend fun LiveDataScope<ExportState>.emitExportState(s: ExportState) {
    Debugger.v("MESSEXPVM", "messageExportState=$s")
    emit(s)
}
