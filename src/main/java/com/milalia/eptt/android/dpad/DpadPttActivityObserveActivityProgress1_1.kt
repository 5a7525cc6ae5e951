/*
 * Forwards each activity-progress state to handleActivityProgress, which toggles the progress
 * indicator's visibility.
 */
package com.milalia.eptt.android.dpad

import kotlinx.coroutines.flow.collectLatest

internal suspend fun DpadPttActivity2.observeActivityProgressInner() {
    activityProgressUseCase.activityProgressFlow.collectLatest { progress ->
        handleActivityProgress(progress)
    }
}
