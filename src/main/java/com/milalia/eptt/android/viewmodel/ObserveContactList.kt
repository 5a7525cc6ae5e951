/*
 * Maps each event-channel event through onEventBusEvent and emits any non-null contact list
 * result.
 */
package com.milalia.eptt.android.viewmodel

suspend fun ContactListViewModel.observeContactList() {
    contactListUseCase.getEventChannel().collect {
        val value = contactListUseCase.onEventBusEvent(it)
        value?.let {
            emitList(value)
        }
    }
}
