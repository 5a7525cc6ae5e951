package com.milalia.eptt.android

import kotlinx.coroutines.withContext

internal suspend fun PttActivity2.startViewModelsOnStart() {
    // Runs the startup work on dispatcher.default and suspends until it finishes.
    withContext(dispatcher.default) {
        startViewModelsInner()
    }
}
