package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger

/**
 * Events are handled one at a time inside collect, so a slow dispatcher delays later events.
 */
internal suspend fun TabViewModel.onStarted1() {
    Debugger.i("EVL", "collect TABVM onStarted")
    // Collects for the lifetime of the scope; never returns normally
    eventListener.eventFlow.collect { eventBusDispatcher(it) }
}
