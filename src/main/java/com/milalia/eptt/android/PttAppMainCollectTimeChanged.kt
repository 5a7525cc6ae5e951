/*
 * Starts the time-changed collection in a new coroutine so that the caller does not suspend.
 */
package com.milalia.eptt.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun PttAppBase.collectTimeChangedEvents(scope: CoroutineScope) {
    scope.launch {
        collectTimeChangedEventsInner()
    }
}
