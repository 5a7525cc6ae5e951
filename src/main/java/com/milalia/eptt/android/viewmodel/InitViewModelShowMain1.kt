/*
 * Switches to the main dispatcher and runs InitViewModelShowMain11 there, suspending until it
 * returns.
 */
package com.milalia.eptt.android.viewmodel

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

private class InitViewModelShowMain1(private val viewModel: InitViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            InitViewModelShowMain11(viewModel).invoke()
        }
    }
}
