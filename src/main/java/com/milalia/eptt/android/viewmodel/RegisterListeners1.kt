/*
 * Collects app events, passing each to updateFgService to reread the active calls.
 */
package com.milalia.eptt.android.viewmodel

private suspend fun CallWidgetViewModel.collectAppEvents() {
    appEventListener.events.collect(::updateFgService)
}
