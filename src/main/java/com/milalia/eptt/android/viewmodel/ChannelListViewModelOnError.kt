/*
 * Stores the error in _error's value from a new main-dispatcher coroutine, so callers on any
 * thread can report errors.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$Error` as Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ChannelListViewModel.onError(error: Error) {
    CoroutineScope(Dispatchers.Main).launch {
        _error.value = error
    }
}
