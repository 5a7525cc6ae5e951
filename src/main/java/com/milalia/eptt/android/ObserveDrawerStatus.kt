/*
 * While the activity is at least STARTED, collects backPressUseCase.isLoading into
 * PttEventCollector(activity, 1), suspending until the lifecycle is destroyed.
 */
package com.milalia.eptt.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun observeDrawerStatus(activity: PttActivity2) {
    with(activity) {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            backPressUseCase.isLoading.collect(PttEventCollector(activity, 1))
        }
    }
}
