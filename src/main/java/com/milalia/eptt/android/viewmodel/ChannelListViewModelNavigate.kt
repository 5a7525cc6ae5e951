/*
 * Logs a destination id and sends it through navigator inside a new main-dispatcher coroutine, so
 * the caller returns without waiting for send.
 */
package com.milalia.eptt.android.viewmodel

import androidx.annotation.IdRes
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Notify listeners to handle navigation.
 */
fun ChannelListViewModel.navigate(@IdRes id: Int) {
    CoroutineScope(Dispatchers.Main).launch {
        Debugger.v("CHLVM", "navigate $id")
        navigator.send(id)
    }
}
