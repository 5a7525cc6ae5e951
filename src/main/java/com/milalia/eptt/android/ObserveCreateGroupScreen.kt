/*
 * While the activity is at least STARTED, collects backPressUseCase.isBusy into
 * MainEventCollector(activity, 3), restarting collection each time STARTED returns.
 */
package com.milalia.eptt.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.injection.MainEventCollector

suspend fun observeCreateGroupScreen(activity: PttActivity2) {
    with(activity) {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            backPressUseCase.isBusy.collect(MainEventCollector(activity, 3))
        }
    }
}
