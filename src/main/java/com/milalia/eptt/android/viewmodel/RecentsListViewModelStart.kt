/*
 * The start and refresh hooks both just re-emit the recents list.
 */
package com.milalia.eptt.android.viewmodel

internal suspend fun RecentsListViewModel.onStartedLoad() {
    emitList()
}

internal suspend fun RecentsListViewModel.refreshRecentsLoad() {
    emitList()
}
