/*
 * Signals observers by emitting Unit on eventChannel; the value carries no data.
 */
package com.milalia.eptt.android.viewmodel

internal class InitViewModelShowMain11(private val viewModel: InitViewModel) {
    suspend operator fun invoke() {
        viewModel.eventChannel.emit(Unit)
    }
}
