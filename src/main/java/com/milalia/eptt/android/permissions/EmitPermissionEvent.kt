/*
 * Emits a permission event into PermissionStateEnum's listener flow on the main dispatcher,
 * suspending the caller until emission returns.
 */
package com.milalia.eptt.android.permissions

import app.core.OutputFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun emitPermissionEvent(value: OutputFlow) {
    withContext(Dispatchers.Main) {
        PermissionStateEnum._listenerEventFlow.emit(value)
    }
}
