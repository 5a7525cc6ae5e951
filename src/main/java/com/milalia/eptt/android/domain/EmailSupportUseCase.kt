/*
 * Runs the support-email action on Dispatchers.Default so it stays off the caller's thread,
 * passing through the subject, the optional message and the attach-logs flag, and returns its
 * untyped result.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.android.googlemap.domain.MapUseCaseHolder
import app.tunables.UiTunables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmailSupportUseCase(
    internal val mapSupportUseCase: MapUseCaseHolder,
    internal val permissionQueueUseCase: PermissionQueueUseCase,
    internal val uiTunables: UiTunables
) {
    suspend fun emailSupport(subject: String, message: String?, attachLogs: Boolean): Any? =
        withContext(Dispatchers.Default) {
            emailSupportBlock(subject, message, attachLogs)
        }
}
