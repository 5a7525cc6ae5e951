/*
 * Collects the action view model's init state through TransformedFlow only while STARTED, passing
 * each state to handleInitState.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import flows.TransformedFlow

internal suspend fun DpadPttActivity2.setupInitState() {
    TransformedFlow(actionViewModel.initState, 1).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { state ->
            handleInitState(state)
        }
}
