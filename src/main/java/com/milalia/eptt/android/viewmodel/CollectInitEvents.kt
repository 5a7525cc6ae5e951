/*
 * Collects each listener event, passes it to the use case's refresh, and emits any non-null
 * resulting list.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger

suspend fun ContactListViewModel.collectInitEvents() {
    Debugger.i("EVL", "collect COLVM init")
    eschatEventListener.events.collect {
        Debugger.v("VM", "init event=$it")
        val value = contactListUseCase.refresh(it)
        value?.let {
            emitList(it)
        }
    }
}
