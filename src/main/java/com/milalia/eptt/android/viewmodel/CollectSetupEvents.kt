/*
 * Each listener event is passed to the use case's refresh, and a non-null contact list result is
 * then emitted.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger

suspend fun ContactListViewModel.collectSetupEvents() {
    Debugger.i("EVL", "collect COLVM setup")
    eschatEventListener.events.collect {
        Debugger.v("VM", "setup event=$it")
        val value = contactListUseCase.refresh(it)
        value?.let {
            emitList(value)
        }
    }
}
