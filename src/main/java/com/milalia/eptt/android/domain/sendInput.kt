/*
 * Runs handlePermissionAction on the IO dispatcher and suspends the caller until it returns.
 */
package com.milalia.eptt.android.domain

import app.core.PermissionAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PermissionQueueUseCase.sendInput(action: PermissionAction, scope: CoroutineScope) {
    // State switches receive the scope that was passed in, not this IO context.
    withContext(Dispatchers.IO) {
        handlePermissionAction(action, scope)
    }
}
