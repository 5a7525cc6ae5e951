package com.milalia.eptt.android.fragment

import app.messaging.model.ConversationThread
import app.messaging.state.ChatMessageMetaData

// The compose screen's names for the picked thread's fields (SharedMessagingViewModel's
// contextSelection carries the ConversationThread the message list built).

/** The thread's newest row. */
val ConversationThread.metaData: ChatMessageMetaData get() = message

/** Messages in the thread. */
val ConversationThread.total: Int get() = threadSize

/** Unopened messages in the thread. */
val ConversationThread.newCount: Int get() = unOpenedCount

/** The thread's first message id. */
val ConversationThread.firstMessIdInConv: Long get() = firstMessIdInCov

/** The row's thread key. */
val ChatMessageMetaData.conversationKey: com.milalia.eptt.android.common.ConversationKey get() = contextInfo

/** The thread's group id (-1 for a contacts thread). */
val com.milalia.eptt.android.common.ConversationKey.groupId: Int get() = gid
