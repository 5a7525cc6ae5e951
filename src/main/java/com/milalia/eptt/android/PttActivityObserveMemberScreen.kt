/*
 * Collects the back-press use case's isError flow into a MainEventCollector only while the
 * activity is started, and restarts the collection on each start.
 */
package com.milalia.eptt.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.injection.MainEventCollector

internal suspend fun PttActivity2.observeMemberScreen() = repeatOnLifecycle(Lifecycle.State.STARTED) {
    val useCase = backPressUseCase
    useCase.isError.collect(MainEventCollector(this@observeMemberScreen, 4))
}
