/*
 * Connects the messaging screens to the bound chat service and its message database. Most reads
 * and writes run on the dispatcher's io context, either awaited with withContext or launched on
 * the application scope without waiting. Each service-backed method reaches the message cache
 * through ChatManager.service?.service?.chatManager. It falls back to -1, null, false or an empty
 * list when a link in that chain is null or, where the method checks it, the binder is unbound.
 * Thread ids (contexts) are found by database keys built from participant uids or a group id, and
 * the group and contact variants create the thread when the lookup misses. Sending stores a
 * pending message, queues the network send and notifies listeners, returning a temporary id that
 * sendOutGoingMess turns into a flow event.
 */
package com.milalia.eptt.android.domain

import android.os.Handler
import app.injection.ServiceBinder as ChatManager
import com.milalia.eptt.android.common.MessageSendParams
import com.milalia.eptt.android.common.MessageReceiverType
import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.service.MessageCache
import com.milalia.eptt.android.service.OutgoingMessageNotification
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.OutgoingMessage
import com.milalia.eptt.core.common.Participant
import com.milalia.eptt.jcommon.Debugger
import app.data.messages.AddOutgoingMessageTask
import app.data.messages.CreateContactContextTask
import app.data.messages.CreateGroupContext
import app.data.messages.MessageDatabase
import app.data.messages.PendingMessage
import app.dispatch.Dispatcher
import app.messaging.model.HtmlText
import app.util2.ClassRegistry
import messaging.SendMessageTask
import app.messaging.state.ChatMessageMetaData
import app.messaging.state.ChatMessage
import app.core.CommonUseCase
import app.core.StateProbe
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.milalia.eptt.android.domain.getUnreadCountForCxtThreads as unreadContextIds
import com.milalia.eptt.android.domain.getMessageById as messageByMid
import com.milalia.eptt.android.domain.markAsRead as markMessageRead
import com.milalia.eptt.android.domain.markAllAsRead as markAllMessagesRead
import com.milalia.eptt.android.domain.hasUnOpenedMessages as hasUnOpenedMessagesOf
import com.milalia.eptt.android.domain.deleteMessageThread as deleteThread
import com.milalia.eptt.android.domain.deleteAllMessageThreads as deleteAllThreads
import com.milalia.eptt.android.domain.getMessagesByContext as messagesByContext
import com.milalia.eptt.android.domain.emitMessageMetaData as mostRecentMetaData
import com.milalia.eptt.android.domain.fetchMessageContent as fetchContent
import com.milalia.eptt.android.domain.resetNewMessageCount as resetNewCount

/**
 * The convThreadUsc argument is kept only as threadUsc for getConversationThread. appScope runs
 * the fire-and-forget calls, so they are not tied to the caller's coroutine.
 */
class MessageUseCaseImpl(
    private val dispatcher: Dispatcher,
    val commonUsc: CommonUseCase,
    convThreadUsc: ConversationThreadUseCase,
    @General private val appScope: CoroutineScope
) : StateProbe {

    /**
     * Starts at CONTACT_LIST; defaultDestination has no storage of its own, so writing either
     * property changes both.
     */
    override var destination: MessagingDestination = MessagingDestination.CONTACT_LIST
    /** The compose screen's name for destination (where backing out of messaging returns). */
    var defaultDestination: MessagingDestination
        get() = destination
        set(value) { destination = value }


    /**
     * Counts the entries of the collection returned by the top-level getUnreadCountForCxtThreads;
     * a null from that call passes through as null.
     */
    override suspend fun getUnreadCountForCxtThreads(): Int? = withContext(dispatcher.io) {
        return@withContext unreadContextIds()?.size
    }

    override suspend fun getMessageById(messageId: Long, markAsRead: Boolean): Message2? =
        withContext(dispatcher.io) {
            // Null when the service, chat manager or message cache is not reachable. The cache is
            // only checked for presence; the lookup itself goes through the top-level
            // getMessageById with the same id and flag.
            return@withContext ChatManager.service?.service?.chatManager?.messageCache
                ?.let { messageByMid(messageId, markAsRead) }
        }


    override fun markAsRead(message: Long) {
        Debugger.i("MESSUSECASE", "markAsRead : marking message as read")
        // Launched on the application scope, so this returns at once and the caller cannot tell
        // when the message was marked read.
        appScope.launch(dispatcher.io) {
            markMessageRead(message)
        }
    }

    override suspend fun markAllAsRead() = withContext(dispatcher.io) {
        markAllMessagesRead()
        // Forces a Unit result, so the suspend function's type does not depend on what
        // markAllAsRead returns.
        Unit
    }

    /**
     * Same as markAllAsRead() but limited to the given context id.
     */
    override suspend fun markAllAsRead(context: Long) = withContext(dispatcher.io) {
        markAllMessagesRead(context)
        Unit
    }

    override suspend fun hasUnOpenedMessages(group: GroupList.Entry) = withContext(dispatcher.io) {
        // getContextIdForGroup creates the group's thread when none exists, so this check can
        // insert a context as a side effect. A result of -1 gives false without the unopened
        // lookup, and so does a null from that lookup.
        getContextIdForGroup(group).takeIf {
            it != -1L
        }?.let {
            hasUnOpenedMessagesOf(group)
        } ?: false
    }


    override suspend fun deleteMessageThread(contextId: Long) = withContext(dispatcher.io) {
        // Unlike the other deletes, this returns whatever deleteMessageThread returns instead of
        // Unit.
        deleteThread(contextId)
    }

    override suspend fun deleteAllMessageThreads() = withContext(dispatcher.io) {
        deleteAllThreads()
        Unit
    }

    /**
     * Returns the temporary message id on success. It returns -1 when the binder is unbound, when
     * the cache or message manager is null, when the target group is blocked, or when no receiver
     * type could be chosen. Runs on the caller's thread; sendOutGoingMess calls it on io.
     */
    override fun sendMessage(messagePayload: MessageSendParams): Long {
        return if (ChatManager.bound) {
            ChatManager.service?.service?.chatManager?.let { chatManager ->
                Debugger.i(
                    "MESSUSECASE",
                    "sendMessage: contextId=${messagePayload.contextId}, textExists=${messagePayload.text != null}"
                )
                Debugger.s("MESSUSECASE", "sendMessage: contextId=${messagePayload.contextId}, text=${messagePayload.text}")
                chatManager.messageCache?.let { messageCache ->
                    Debugger.i("ESCMM", "sendMessage, contextId=${messagePayload.contextId}")
                    val messagingManager = messageCache.service.core.messageManager
                    if (messagingManager != null) {
                        // Text and image come from the payload; toGid and toUids are filled in
                        // below from the stored context.
                        val message = OutgoingMessage(messagePayload.text, messagePayload.image, 0)
                        val messageDb = messageCache.database
                        val contextId = messagePayload.contextId
                        val localParticipant = messageCache.participant
                        var type = MessageReceiverType.INVALID
                        val contextInfo = messageDb.getContextInfo(contextId)
                        val participants = messageDb.getParticipants(contextId)
                        if (contextInfo != null) {
                            // Without context info, toGid keeps the value it got from the
                            // OutgoingMessage constructor.
                            message.toGid = contextInfo.gid
                        }
                        var includesSelf = false
                        if (participants != null) {
                            includesSelf = participants.any { it.uid == localParticipant.uid }
                            // Example: participants with uids 5 (local), 7 and 9 give includesSelf
                            // true and receiverCount 2, so toUids becomes [7, 9]. Without uid 5 in
                            // the list, receiverCount would be 3.
                            val receiverCount = participants.size - (if (includesSelf) 1 else 0)
                            // With only the local user or no participants, toUids and type are
                            // left untouched. Type then stays INVALID unless the context has a
                            // positive group id.
                            if (receiverCount > 0) {
                                val uids = IntArray(receiverCount)
                                var index = 0
                                for (participant in participants) {
                                    val uid = participant.uid
                                    if (uid != localParticipant.uid) {
                                        uids[index] = uid
                                        index++
                                    }
                                    // the receiver type follows the last participant: LOCAL when its details are all known
                                    type = if (participant.first != null && participant.last != null &&
                                        participant.username != null && participant.customer != null
                                    ) {
                                        MessageReceiverType.LOCAL
                                    } else {
                                        MessageReceiverType.REMOTE
                                    }
                                }
                                message.toUids = uids
                            }
                        }
                        // Stores the local user as a participant of the context whenever it was
                        // not found, including when the participant list was null.
                        if (!includesSelf) {
                            messageDb.insertParticipant(contextId, localParticipant)
                        }
                        val toGid = message.toGid
                        // A positive group id overrides the participant-derived type, so group
                        // sends are always LOCAL.
                        if (toGid > 0) {
                            type = MessageReceiverType.LOCAL
                        }
                        // Only group sends consult the receive status; any non-zero value is
                        // treated as a block reason and stops the send.
                        val blockReason = if (toGid > 0) messageCache.getGroupRxStatus(toGid) else 0
                        if (blockReason != 0) {
                            Debugger.i("ESCMM", "group=${message.toGid} is blocked. cannot send message.")
                            // Reports the refusal through the cache's dispatcher with request id
                            // -1 and code 2 before returning -1.
                            messageCache.dispatcher.onRequestFailed(-1L, 2, blockReason)
                            -1L
                        } else if (type != MessageReceiverType.INVALID) {
                            val pendingDb = messageCache.database
                            val uid = messageCache.participant.uid
                            val pendingMessage = PendingMessage()
                            pendingMessage.contextId = messagePayload.contextId
                            // The current time in milliseconds serves as the temporary message id
                            // that this method returns.
                            pendingMessage.messageId = System.currentTimeMillis()
                            // REMOTE here means the last participant in the loop lacked a name,
                            // username or customer value.
                            pendingMessage.toRemoteContact = type == MessageReceiverType.REMOTE
                            Debugger.v(
                                "MDB",
                                "add outgoing message for context=${pendingMessage.contextId} to messages in db as tmp mid=" +
                                    "${pendingMessage.messageId} to remoteContact=${pendingMessage.toRemoteContact}"
                            )
                            // Stores the pending message, the sender uid and the payload before
                            // the network send is queued.
                            pendingDb.db.execute(
                                AddOutgoingMessageTask(pendingDb, pendingMessage, uid, messagePayload),
                                null
                            )
                            // Additions to pendingList hold its monitor, so other code that
                            // synchronizes on the list sees a consistent list.
                            synchronized(messageCache.pendingList) {
                                messageCache.pendingList.add(pendingMessage)
                            }
                            // Queues the actual send on the message manager's owner; this method
                            // does not wait for delivery.
                            messagingManager.owner.enqueue(SendMessageTask(messagingManager, message))
                            val notifier = messageCache.dispatcher
                            val sentContextId = pendingMessage.contextId
                            // isActive is read once and the same value goes into every
                            // notification.
                            val active = (notifier.cache as MessageCache).isActive()
                            val registry = notifier.listeners as ClassRegistry
                            // Copies the listeners under the registry's lock, so the loop below
                            // posts without holding it.
                            val listeners = synchronized(registry) {
                                registry.toList().toTypedArray()
                            }
                            Debugger.i("MMO", "deliver to ${listeners.size}")
                            // Each listener gets its own OutgoingMessageNotification posted to the
                            // handler, so listeners run later on the handler's thread, not inside
                            // this call.
                            for (listener in listeners) {
                                (notifier.handler as Handler).post(
                                    OutgoingMessageNotification(listener, sentContextId, active)
                                )
                            }
                            pendingMessage.messageId
                        } else {
                            -1L
                        }
                    } else {
                        Debugger.e("ESCMM", "mm null")
                        -1L
                    }
                }
            } ?: -1L
        } else {
            -1L
        }
    }

    override suspend fun getMessagesByContext(
        context: Long,
        start: Int,
        count: Int
    ): Array<Message2> =
        withContext(dispatcher.io) {
            // Delegates to the top-level getMessagesByContext; context, start and count pass
            // through unchanged.
            return@withContext messagesByContext(
                context,
                start,
                count
            )


        }

    override suspend fun getMessagesForExport(
        context: Long,
        start: Date,
        end: Date,
        count: Int,
        maxMessages: Int
    ): List<String?> =
        withContext(dispatcher.io) {
            // Does not check ChatManager.bound; a null link in the service chain yields an empty
            // mutable list.
            ChatManager.service?.service?.chatManager?.messageCache
                ?.getMessagesForExport(context, start, end, count, maxMessages) ?: mutableListOf()
        }

    override suspend fun emitMessageMetaData() = withContext(dispatcher.io) {
        // Returns whatever the top-level emitMessageMetaData returns, after switching to io.
        mostRecentMetaData()
    }

    override fun fetchMessageContent(messageItem: ChatMessage) {
        // Fire-and-forget on the application scope, like markAsRead.
        appScope.launch(dispatcher.io) {
            fetchContent(messageItem)
        }
    }

    override fun resetNewMessageCount() {
        // Fire-and-forget on the application scope; the count is reset after this call returns.
        appScope.launch(dispatcher.io) {
            resetNewCount()
        }
    }

    override fun toMessageInfo(message: Message2?)
        : ChatMessageMetaData? {
        // A null message maps to null. Otherwise every field is copied as is, except summary and
        // text, which are stripped of HTML.
        return message?.let {
            // The identity label lets the builder return from the inner lambda; the message's mid
            // becomes the meta data's identity.
            it.mid.let identity@{ identity ->
                val opened = it.opened
                val received = it.received
                val total = it.total
                val time = it.timestamp.time
                val status = it.status
                val type = it.type
                val summary = HtmlText.stripHtml(it.summary)
                val body = HtmlText.stripHtml(it.text)
                val from = it.sender.uid
                val contextInfo = it.key
                val receivers = it.receivers
                return@identity ChatMessageMetaData(
                    identity,
                    opened,
                    received,
                    total,
                    time,
                    status,
                    type,
                    summary,
                    body,
                    from,
                    contextInfo,
                    receivers
                )
            }
        }
    }

    /**
     * True only when a context keyed by these participants' uids plus the local user's exists and
     * holds at least one unopened message. Null participants, an unbound binder or a missing
     * context give false.
     */
    override fun hasActiveAdhocChannelMessage(participants: Array<Participant>?): Boolean {
        var messages = false
        participants?.let {
            val participant = this.getParticipantUids(it)
            val contextId = getContextIdForContactIds(participant)
            // A result of -1 (no context) skips the unopened count, and a null count also falls
            // back to -1.
            val contextConversationCount = getContextIdForContactIds(participant)
                .takeIf { number -> number != -1L }
                ?.let { contextId ->
                    if (ChatManager.bound) {
                        ChatManager.service?.service?.chatManager?.messageCache
                            ?.getUnopenedMessageCountForContext(contextId)
                    } else {
                        null
                    }
                } ?: -1 // no messages

            // Example: an unopened count of 3 gives true; 0 or the -1 fallback gives false.
            messages = contextConversationCount > 0

            Debugger.s(
                "MESSUSECASE",
                " activeAdhocChannelHasMessage $messages context=$contextId uids=${participant.map { uid -> uid.toInt() }}"
            )
            return messages
        }

        return messages
    }

    /**
     * Example: participants with userIds 7, 0 and 9 and local user 5 give [7, 0, 9, 5], then [7,
     * 9, 5] once zeros are dropped. The local id is appended, not prepended, and only when absent.
     */
    private fun getParticipantUids(inCallPart: Array<Participant>): ArrayList<Int> {
        val participantArrayList = ArrayList<Int>()
        if (inCallPart.isNotEmpty()) {
            for (participant in inCallPart) {
                participantArrayList.add(participant.userId)
            }
        }
        if (!participantArrayList.contains(commonUsc.getUserId())) {
            participantArrayList.add(commonUsc.getUserId())
        }
        val filteredList = participantArrayList.filter { it != 0 }
        return filteredList.toCollection(arrayListOf())
    }

    /**
     * Lookup only: the uids form the context key in the order given. A miss comes back as whatever
     * negative value getContextIdFor uses, while -1 means the binder is unbound or a link is null.
     */
    override fun getContextIdForContactIds(uids: ArrayList<Int>): Long {
        return (if (ChatManager.bound) {
            ChatManager.service?.service?.chatManager?.messageCache?.let { messageCache ->
                val contactUids = uids.toIntArray()
                messageCache.database.getContextIdFor(MessageDatabase.contextKey(contactUids))
            }
        } else {
            null
        }) ?: -1L
    }

    /**
     * Looks the group's thread up by a group key and creates it when the stored id is negative. A
     * bound service therefore returns an existing or new id; -1 means unbound or cache
     * unreachable.
     */
    override fun getContextIdForGroup(group: GroupList.Entry): Long {
        return (if (ChatManager.bound) {
            ChatManager.service?.service?.chatManager?.messageCache?.let { messageCache ->
                val localParticipant = messageCache.participant
                val messageDb = messageCache.database
                val key = MessageDatabase.groupKey(null, group.id)
                var contextId = messageDb.getContextIdFor(key)
                if (contextId < 0L) {
                    // no thread for this group yet, create one
                    contextId = messageDb.db.execute(
                        CreateGroupContext(messageDb, key, group, localParticipant),
                        0L
                    ) as Long
                }
                contextId
            }
        } else {
            null
        }) ?: -1L
    }

    /** The group's thread id, lookup only (-1 when it has none yet). */
    private val threadUsc: ConversationThreadUseCase = convThreadUsc

    /**
     * The thread as the compose screen opens it (as a message-list pick, messagingThreadIdUpdate):
     * counts, last-seen position and first message of the context; its meta data is that of a
     * message of the context. Null when the context holds no message.
     */
    suspend fun getConversationThread(cid: Long): app.messaging.model.ConversationThread? =
        withContext(dispatcher.io) {
            // Reads one message from position 0 only to build the meta data; an empty context ends
            // the call with null before threadUsc is queried.
            val metaData = getMessagesByContext(cid, 0, 1).firstOrNull()?.let { toMessageInfo(it) }
                ?: return@withContext null
            val lastSeenMid = threadUsc.getLastSeenMessageIdForConversation(cid)
            val lastSeenPos = if (lastSeenMid != -1L) threadUsc.getMessagePositionInDb(cid, lastSeenMid) else -1
            val firstMessage = threadUsc.getFirstMessageInConversation(cid)
            // Counts and the first message come from threadUsc. lastSeenPos stays -1 when no
            // message has been seen, and the first message's mid and timestamp fall back to -1 and
            // null.
            app.messaging.model.ConversationThread(
                threadUsc.getMessageCountForConversation(cid),
                threadUsc.getUnopenedMessageCountForConversation(cid),
                lastSeenPos, lastSeenMid, firstMessage?.mid ?: -1L, metaData, firstMessage?.timestamp
            )
        }

    /**
     * Uses the same group key as getContextIdForGroup, but only looks the thread up and never
     * creates one.
     */
    fun getGroupThreadId(groupId: Int): Long {
        return (if (ChatManager.bound) {
            ChatManager.service?.service?.chatManager?.messageCache?.let { messageCache ->
                messageCache.database.getContextIdFor(MessageDatabase.groupKey(null, groupId))
            }
        } else {
            null
        }) ?: -1L
    }

    /** Creates the group's thread (getContextIdForGroup creates it when the lookup finds none). */
    fun createGroupThread(group: GroupList.Entry): Long = getContextIdForGroup(group)

    /**
     * Builds its key with groupKey and the uid, so it finds a thread stored under a group key for
     * that number, not a contact-keyed one.
     */
    override fun getContextIdForUid(uid: Int): Long {
        return (if (ChatManager.bound) {
            ChatManager.service?.service?.chatManager?.messageCache?.let { messageCache ->
                messageCache.database.getContextIdFor(MessageDatabase.groupKey(null, uid))
            }
        } else {
            null
        }) ?: -1L
    }

    /**
     * Example: local user 5 with contacts 7 and 9 gives the key for [5, 7, 9]; a negative lookup
     * result creates the thread with CreateContactContextTask.
     */
    fun getContextIdForContacts(contacts: Array<ContactList.Entry>): Long {
        return (if (ChatManager.bound) {
            ChatManager.service?.service?.chatManager?.messageCache?.let { messageCache ->
                val localParticipant = messageCache.participant
                val messageDb = messageCache.database
                // the local user's uid comes first, followed by the contacts' ids
                val uids = IntArray(contacts.size + 1)
                uids[0] = localParticipant.uid
                for (index in contacts.indices) {
                    uids[index + 1] = contacts[index].id
                }
                val key = MessageDatabase.contextKey(uids)
                var contextId = messageDb.getContextIdFor(key)
                if (contextId < 0L) {
                    // no thread for these contacts yet, create one
                    contextId = messageDb.db.execute(
                        CreateContactContextTask(messageDb, key, localParticipant, contacts),
                        0L
                    ) as Long
                }
                contextId
            }
        } else {
            null
        }) ?: -1L
    }

    override fun getContextIdForParticipants(participants: List<Participant>?): Long {
        // The participants' userIds are used as given, without adding the local user, for the
        // first lookup.
        val contactIds: IntArray? = participants?.map { participant -> participant.userId }?.toIntArray()

        val contextId = contactIds?.let { uIds ->
            (if (ChatManager.bound) {
                ChatManager.service?.service?.chatManager?.messageCache?.database
                    ?.getContextIdFor(MessageDatabase.contextKey(uIds))
            } else {
                null
            }) ?: -1L
        } ?: -1L

        var entries: List<ContactList.Entry>? = null
        participants?.let {
            // Each name falls back from the participant to the bound service's contact entry for
            // that uid, then to an empty string.
            entries = it.map { participant ->
                ContactList.Entry().apply {
                    val contact = if (ChatManager.bound) {
                        ChatManager.service?.service?.chatManager?.contacts?.getEntryByUid(participant.userId)
                    } else {
                        null
                    }
                    this.id = participant.userId
                    this.username = participant.name ?: contact?.username ?: ""
                    this.firstName = participant.firstName ?: contact?.firstName ?: ""
                    this.lastName = participant.lastName ?: contact?.lastName ?: ""
                }
            }
        }
        val contacts = entries?.toTypedArray()

        // Only a failed lookup with participants present goes on to getContextIdForContacts, which
        // prepends the local uid and creates the thread. Example: participants 7 and 9 are first
        // looked up as [7, 9], then as [5, 7, 9] with local user 5.
        return if (contextId == -1L && contacts != null) getContextIdForContacts(contacts) else contextId
    }

    /** A page of a conversation's messages (getMessagesByContext): count messages from start. */
    suspend fun requestNextConversation(context: Long, start: Int, count: Int): Array<Message2> =
        getMessagesByContext(context, start, count)

    /** The temporary ids of this thread's outgoing messages and their states (MessageRepo.addTempId). */
    private val outgoingMessageIds = java.util.concurrent.ConcurrentHashMap<Long, com.milalia.eptt.android.messaging.MessageStates>()

    /**
     * Sends the message of the request (sendMessage): SendInProgress with the temporary id, or an
     * ErrorEvent when the send was refused (-1: no service, blocked group, no receivers).
     */
    override suspend fun sendOutGoingMess(receiptRequest: app.messaging.state.OutgoingMessage2): com.milalia.eptt.android.messaging.ConversationFlowEvent =
        withContext(dispatcher.io) {
            // -1 is sendMessage's only failure value; any other id is reported as the temporary id
            // of a send in progress.
            val id = sendMessage(receiptRequest.message)
            if (id == -1L) {
                Debugger.w("MESSUSECASE", "sendOutGoingMess: not sent for context=${receiptRequest.contextId}")
                com.milalia.eptt.android.messaging.ConversationFlowEvent.ErrorEvent(
                    IllegalStateException("message not sent for context=${receiptRequest.contextId}")
                )
            } else {
                com.milalia.eptt.android.messaging.ConversationFlowEvent.SendInProgress(id)
            }
        }

    override fun addTempMessageId(receipt: com.milalia.eptt.android.messaging.MessageReceiptWrapper) {
        Debugger.i("MESSUSECASE", "addTempMessageId id=${receipt.id} state=${receipt.state}")
        // A repeated id replaces its earlier state; entries stay until clearOutGoingMessageIds
        // empties the map.
        outgoingMessageIds[receipt.id] = receipt.state
    }

    /**
     * False when unbound, when any link of the service chain is null, or when networkConnected is
     * not true.
     */
    override fun isNetworkConnected(): Boolean =
        ChatManager.bound && ChatManager.service?.service?.chatManager?.networkStateManager?.networkConnected == true

    override fun clearOutGoingMessageIds() {
        Debugger.i("MESSUSECASE", "clearOutGoingMessageIds size=${outgoingMessageIds.size}")
        outgoingMessageIds.clear()
    }
}
