/*
 * Starts the connection observers each time the activity reaches STARTED, handing them the
 * lifecycle-bound scope.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DpadPttActivity2.observeConnected() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeConnectedScope(this)
    }
}
