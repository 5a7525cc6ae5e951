package com.milalia.eptt.android.domain

import app.events.EventCollector

internal suspend fun ContactListUseCase.contactListCollect() {
    // Suspends for as long as the flow emits; each event goes to the collector's kind 6 (a new contact list).
    eventListener.events.collect { event ->
        EventCollector(6, this).emit(event)
    }
}
