package com.milalia.eptt.android.fragment

internal suspend fun MessageComposeFragment.loadMoreMessages(older: Boolean) {
    // first() throws NoSuchElementException when the adapter holds no items.
    val msg = threadAdapter.items.first() as app.messaging.state.ChatMessage
    messagingViewModel.loadMoreMessages(msg, older)
}
