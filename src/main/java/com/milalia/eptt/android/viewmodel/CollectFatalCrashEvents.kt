/*
 * Suspends while collecting, passing each fatalState value to onCollectFatalCrashEvents.
 */
package com.milalia.eptt.android.viewmodel

internal suspend fun PttActivityViewModel.collectFatalCrashEvents() {
    fatalCrashUseCase.fatalState.collect(this::onCollectFatalCrashEvents)
}
