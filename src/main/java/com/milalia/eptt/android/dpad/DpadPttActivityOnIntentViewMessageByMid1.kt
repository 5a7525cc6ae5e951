/*
 * Looks up and opens a message by id on the audio use case's io context.
 */
package com.milalia.eptt.android.dpad

import kotlinx.coroutines.withContext

internal suspend fun DpadPttActivity2.onIntentViewMessageByMid(messageId: Long) {
    withContext(audioUseCase.io) {
        viewMessageByMidInner(messageId)
    }
}
