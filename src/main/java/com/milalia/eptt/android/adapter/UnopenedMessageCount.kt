package com.milalia.eptt.android.adapter

import com.milalia.eptt.android.domain.ConversationThreadUseCase

/** The conversation's unopened message count (the message list row's new-message indicator). */
internal suspend fun ConversationThreadUseCase.unopenedMessageCount(cxtId: Long): Int =
    getUnopenedMessageCountForConversation(cxtId)
