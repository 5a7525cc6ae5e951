/*
 * Passes each emergency-call-cancel value from the view model to handleEmgCallCancel.
 */
package com.milalia.eptt.android.dpad

import kotlinx.coroutines.flow.collectLatest

internal suspend fun DpadPttActivity2.collectEmgCallCancelInner() {
    dpadViewModel.emgCallCancel.collectLatest { emgCallCancel ->
        handleEmgCallCancel(emgCallCancel)
    }
}
