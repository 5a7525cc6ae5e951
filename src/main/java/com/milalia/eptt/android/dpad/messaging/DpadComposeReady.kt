package com.milalia.eptt.android.dpad.messaging

import androidx.fragment.app.Fragment
import androidx.lifecycle.withStarted

/**
 * Suspends until the fragment's view is at least STARTED, so a navigation that follows (the compose
 * screen's back pop) runs on an attached, visible screen.
 */
internal suspend fun Fragment.ensureReady() {
    viewLifecycleOwner.withStarted { }
}
