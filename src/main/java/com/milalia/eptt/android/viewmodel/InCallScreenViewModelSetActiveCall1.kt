/*
 * Runs the call-context check on the IO dispatcher and suspends until it finishes; its results
 * reach observers through postValue.
 */
package com.milalia.eptt.android.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InCallScreenViewModelSetActiveCall1(private val viewModel: InCallScreenViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            InCallScreenViewModelCheckIfCallHasContext2(viewModel).invoke()
        }
    }
}
