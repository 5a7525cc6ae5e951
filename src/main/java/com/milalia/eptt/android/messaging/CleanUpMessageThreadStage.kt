/*
 * Clears and reloads the current message thread, running the reset on the IO dispatcher.
 */
package com.milalia.eptt.android.messaging

import kotlinx.coroutines.withContext

internal suspend fun MessageRepo.cleanUpMessageThreadStage() {
    withContext(dispatcher.io) {
        this@cleanUpMessageThreadStage.resetThreadStage()
    }
}
