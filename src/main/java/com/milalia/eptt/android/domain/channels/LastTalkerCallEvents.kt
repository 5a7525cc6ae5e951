/*
 * Forwards each call event, in the object's scope, to onCallEvent.
 */
package com.milalia.eptt.android.domain.channels

import kotlinx.coroutines.launch

private fun LastTalker.collectCallEvents() = scope.launch {
    callEventListener.callEvents.collect(::onCallEvent)
}
