/*
 * Emits the given title into whichever shared flow the caller passes.
 */
package com.milalia.eptt.android.domain

import kotlinx.coroutines.flow.MutableSharedFlow

class TabTitleUseCase {
    suspend fun emitTitle(titleFlow: MutableSharedFlow<String>, title: String) {
        titleFlow.emit(title)
    }
}
