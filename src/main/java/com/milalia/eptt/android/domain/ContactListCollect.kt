package com.milalia.eptt.android.domain

internal suspend fun ContactListUseCase.contactListCollect() {
    // Suspends for as long as the flow emits; each pair is (event, userId).
    eventListener.iRx2.collect { eventPair ->
        val event = eventPair.first
        val userId = eventPair.second
        onContactEvent(event, userId)
    }
}
