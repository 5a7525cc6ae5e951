package com.milalia.eptt.android

import kotlinx.coroutines.withContext

internal suspend fun PttActivity2.startViewModelsOnStart() {
    // The view models are got here first, on the main thread (onCreate's launch runs this far at
    // once): onCreate gets them too while the work below runs, and by viewModels is not
    // thread-safe, so both threads made a PttActivityViewModel; the store kept the second and
    // cleared the first, whose errorLiveData the activity observes (a notification's VIEW_MSG was lost).
    listOf(callViewModel, widgetViewModel, mainViewModel, chatViewModel, emailViewModel)
    // Runs the startup work on dispatcher.default and suspends until it finishes.
    withContext(dispatcher.default) {
        startViewModelsInner()
    }
}
