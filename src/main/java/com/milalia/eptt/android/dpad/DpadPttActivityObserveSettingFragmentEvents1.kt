/*
 * Collects settings fragment events from CREATED until destroyed, including while the activity is
 * stopped.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DpadPttActivity2.observeSettingFragmentEvents() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        observeSettingFragmentEventsInner()
    }
}
