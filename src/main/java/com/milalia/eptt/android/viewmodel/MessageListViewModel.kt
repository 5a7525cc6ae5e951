/*
 * Keeps an in-memory list of message threads, one Message2 per conversation context id, and
 * publishes it to the list screen through messageListLiveData as sorted ChatMessageMetaData.
 * Threads arrive from the core through emitMessageMetaData and change through event callbacks such
 * as updates, delivery counts and deletions. Each change is applied to contextThreads under that
 * list's own lock. A MessListUpdate sent to listActor then makes the actor rebuild and post the
 * list. onStart runs at construction and again when the message manager becomes available; it
 * creates the actor if needed and starts collectors on the ESChat and message manager event flows.
 * One-off results for the screen go out through eventLiveData, and onCleared empties the list,
 * stops the collectors and cancels the scope's coroutines.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger

import app.dispatch.Dispatcher
import app.events2.ListDataEvent
import app.events2.MessageManagerAvailableEvent
import app.events2.SessionStateEvent
import app.ui.snackbar.SingleLiveEvent
import app.messaging.state.ChatMessageMetaData
import app.messaging.state.MessListUpdate as DbAction
import messages.GroupMessageBlocked
import app.messaging.state.MessageEvent as MessListEvent
import app.messaging.state.MessageDeliveryInfo
import app.messaging.state.MessageListEmpty
import app.messaging.state.MessageListPositionState
import app.messaging.state.MessageListReady
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.ui.errorStringRes
import com.milalia.eptt.android.messaging.MessageListState as DbEvent
import app.messaging.state.MessageListReadyState as DeleteContextEvent
import messages.TaskRunner
import com.milalia.eptt.android.domain.GroupListUseCase
import app.core.StateProbe as MessageUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.CoroutineContext

/**
 * Log tag passed to every Debugger call in this view model.
 */
private const val MESSL = "MESSAGELVM"

/**
 * The view model is its own CoroutineScope, so each launch here runs on the scope's supervisor job
 * with the io dispatcher and ends when onCleared cancels it.
 */
class MessageListViewModel constructor(
    private val messUseCase: MessageUseCase,
    private val dispatcher: Dispatcher,
    private val eschatEventListener: ESChatEventListener,
    private val messageManagerEventListener: MessageManagerEventListener,
    private val convThreadUsc: ConversationThreadUseCase,
    val grpListUseCase: GroupListUseCase,
    private val grpMessBlocked: GroupMessageBlocked,
) : ViewModel(), CoroutineScope {

    /** The message use case, for the list screens (they reset its new-message count). */
    val messageUseCase: MessageUseCase get() = messUseCase

    /**
     * Channel into the actor built in onStart; it stays null until then and is rebuilt whenever it
     * is found closed for send.
     */
    @JvmField var listActor: SendChannel<MessListEvent>? = null

    /**
     * Carries one-off screen events (delete done, mark-all-read, empty list, error texts);
     * messageDeleteEvent returns this same object.
     */
    val eventLiveData: SingleLiveEvent<DbEvent> = SingleLiveEvent()

    /**
     * Cached threads, at most one per context id as kept by updateContextThreadMessage; every read
     * and write synchronizes on this list itself.
     */
    private val contextThreads = arrayListOf<Message2>()

    /**
     * The list shown on screen, rebuilt from contextThreads by refreshMessageLiveData or emptied
     * by resetMessLiveData.
     */
    val messageListLiveData = MutableLiveData<List<ChatMessageMetaData>>()

    /** The list's events as the thread delete posts them (DeleteContextEvent): the screen updates its tab. */
    val messageDeleteEvent: SingleLiveEvent<DbEvent>
        get() = eventLiveData

    /**
     * Jobs of the running event collectors, kept so that unregistering can cancel them.
     */
    private val listenerJobs = hashSetOf<Job>()

    // used to keep track of groups blocked contextIds
    // that we receive later the group list is populated
    private val groupContextIds: ConcurrentHashMap<Int, Int> = ConcurrentHashMap()

    /** Each message thread's group name and blocked state (a CallStateEvent), by context id; the first message seen wins. */
    @JvmField
    val threadContexts: ConcurrentHashMap<Long, Any> = ConcurrentHashMap()
    /**
     * Guards setUpMessageListeners, so repeated registers start the collectors only once and an
     * unregister without a prior register does nothing.
     */
    private var listenersRegistered = false

    /**
     * A SupervisorJob lets one child coroutine fail without cancelling the actor and the other
     * collectors.
     */
    private val supervisorJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() {
            // The scope's context joins the supervisor job with the io dispatcher, so coroutines
            // launched here start off the main thread.
            return supervisorJob + dispatcher.io
        }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the properties
     * that onStart uses; if it moved above them, onStart would see them uninitialized.
     */
    init {
        onStart()
    }

    override fun onCleared() {
        Debugger.i(MESSL, " onCleared : message list VM has been cleared")
        // The screen gets an empty list before the collectors and the actor stop.
        resetMessLiveData()
        setUpMessageListeners(false)
        // Cancelling this context cancels the supervisor job, which closes the actor and ends any
        // coroutine still running in this scope.
        coroutineContext.cancel()
        super.onCleared()
    }

    /**
     * Drops the cached thread whose key has this context id, if there is one, and then asks the
     * actor to rebuild the list. The rebuild request is sent even when nothing was removed.
     */
    suspend fun onContextDeleted(contextId: Long) {
        Debugger.i(MESSL, "contextDeleted: contextId=$contextId")
        synchronized(contextThreads) {
            val mess = contextThreads.firstOrNull {
                it.key.cid == contextId
            }

            mess?.let {
                val wasRemoved = contextThreads.remove(mess)
                if (wasRemoved)
                    Debugger.i(MESSL, "contextDeleted: contextId=$contextId thread was deleted")
            }
        }
        sendMessListEvent(DbAction(false))
    }

    /**
     * Empties the cache and the shown list together on the io dispatcher, unlike
     * resetMessLiveData, which leaves contextThreads untouched.
     */
    suspend fun resetMessageListVm() {
        withContext(dispatcher.io) {
            synchronized(contextThreads) {
                contextThreads.clear()
            }
            resetMessLiveData()
        }
    }

    fun deleteAllMessageThreads() {
        Debugger.i(MESSL, "Deleting all messages in VM")
        launch {
            messUseCase.deleteAllMessageThreads()
        }
    }

    /** Deletes the row's thread (the list's delete action). */
    suspend fun deleteMessage(message: ChatMessageMetaData) = deleteMessageThread(message)

    /**
     * Deletes the thread in the core, resets its new-message count and removes the cached entry
     * with the same message id. The order is the core delete first, then the cache change, then
     * the list rebuild, then DeleteContextEvent on the main dispatcher.
     */
    private suspend fun deleteMessageThread(metaData: ChatMessageMetaData) {
        Debugger.i(MESSL, "deleteMessage : deleting  message ${metaData.messageId} ")
        messUseCase.deleteMessageThread(metaData.contextInfo.cid)
        convThreadUsc.resetNewMessageCountForConversation(metaData.contextInfo.cid)
        synchronized(contextThreads) {

            val mess =
                contextThreads.firstOrNull { it.mid == metaData.messageId.toLong() }
            if (mess != null) {
                val index = contextThreads.indexOf(mess)
                if (index >= 0 && index < contextThreads.size) contextThreads.remove(mess)
                // The group id is kept only for a valid context: cid 7 with gid 3 gives grpId 3,
                // which is dropped from groupContextIds, while cid -1 gives -1, which is never
                // removed.
                val grpId = metaData.contextInfo.takeIf {
                    it.cid > -1L
                }?.gid
                    ?: -1
                Debugger.i(MESSL, "deleteCachedGroupCxtId grpId=$grpId")

                if (groupContextIds.containsKey(grpId) && grpId > -1) {
                    groupContextIds.remove(grpId)
                }

            } else {
                Debugger.i(MESSL, "purgeContextThreadMessage null mess")
            }
        }
        sendMessListEvent(DbAction(false))
        // delete the current message thread
        withContext(dispatcher.main) {
            eventLiveData.postValue(DeleteContextEvent())
        }
    }

    /**
     * Loads all thread metadata from the core and merges each entry into the cache by context id.
     * The group context ids are handed to TaskRunner for caching. The empty banner is hidden and
     * the list is rebuilt directly, not through the actor.
     */
    suspend fun emitMessageMetaData(hasMore: Boolean) {
        Debugger.i(MESSL, "emitMessageMetaData pulling data from core hasMore=$hasMore")
        val messMetaData = messUseCase.emitMessageMetaData()
        if (messMetaData != null && messMetaData.isNotEmpty()) {
            Debugger.i(MESSL, "emitMessageMetaData we got data from the core")
            messMetaData.forEach {
                updateContextThreadMessage(it)
            }
            TaskRunner.runTask {
                grpMessBlocked.cacheGroupCxtIds(messMetaData, groupContextIds)
            }
            hideEmptyMessBannerState()
            refreshMessageLiveData()
        } else {
            Debugger.i(MESSL, "emitMessageMetaData message meta emitted is null")
            // A null or empty result only posts an empty list; threads already cached stay in
            // contextThreads.
            resetMessLiveData()
        }
    }

    private suspend fun hideEmptyMessBannerState() {
        withContext(dispatcher.main) {
            convThreadUsc.hideEmptyMessUiBanner()
        }
    }

    suspend fun getContextThreadsUnreadCount(): Int {
        return withContext(dispatcher.io) {
            // A null unread count from the use case is reported as 0.
            messUseCase.getUnreadCountForCxtThreads() ?: 0
        }
    }

    fun initializeMessageList() {
        Debugger.i(MESSL, "initializeMessageList pull data from core")
        launch {
            emitMessageMetaData(false)
        }
    }

    fun markAllAsRead() {
        launch {
            messUseCase.markAllAsRead()
        }
    }

    fun markAllContextMessAsRead(conversationId: Long) {
        launch {
            messUseCase.markAllAsRead(conversationId)
        }
    }

    /**
     * Mark all as read went through on the core (transaction 4, result 0): the rows are read again
     * with their new read state, and the screen updates its messaging icon (MessageListEmpty, which
     * the list fragment handles as MarkAllAsRead).
     */
    suspend fun onAllMarkedAsRead() {
        emitMessageMetaData(false)
        // The rows re-read by emitMessageMetaData are posted before this event, so the screen's
        // icon update follows the refreshed list.
        eventLiveData.postValue(MessageListEmpty.INSTANCE)
    }

    /**
     * The core holds no message threads any more (list update with total 0): the threads kept here
     * are dropped and the screen shows its empty-thread text (MessageListReady).
     */
    suspend fun onMessageListEmptied() {
        resetMessageListVm()
        eventLiveData.postValue(MessageListReady.INSTANCE)
    }

    /**
     * A sent message failed (a MessageSent result other than 0 and 105): the screen shows the
     * failure text for the result (MessageListPositionState carries the string resource).
     */
    fun onMessageNotSent(result: Int) {
        eventLiveData.postValue(MessageListPositionState(errorStringRes(result)))
    }

    /**
     * A messaging error (ErrorCode): the screen shows the text ErrorUiHelper gives the code's group,
     * no connection for 4 and 19, a failed operation for any other code.
     */
    fun onMessageError(error: Int) {
        // For example, error 19 shows the no-connection text, while error 7 shows the
        // failed-operation text.
        val text = if (error == 4 || error == 19) R.string.error_no_connection else R.string.operation_failed
        eventLiveData.postValue(MessageListPositionState(text))
    }


    fun onESChatEvent(event: ESChatEvent) {
        when (event) {

            is SessionStateEvent -> {
                // session state 14: deregistering
                if (event.state == 14) {
                    Debugger.i(MESSL, "deregistering, clear message list")
                    resetMessLiveData()
                }
            }
            is MessageManagerAvailableEvent -> {
                Debugger.i(MESSL, "onESChatEvent MessageManagerAvailable is available")
                launch {
                    // Restarting brings back an actor that was closed and registers the collectors
                    // if they are not running; already-registered collectors are not started
                    // again.
                    onStart()
                }
            }

            is ListDataEvent -> {
                Debugger.i(MESSL, "onESChatEvent ListData")
                // Blocked group state is refreshed only for group list data; other list data is
                // ignored here.
                if (event.list is GroupList) {
                    TaskRunner.runTask {
                        grpMessBlocked.updateBlockedGroups(grpListUseCase, groupContextIds)
                    }
                }
            }

        }
    }

    internal fun onStart() {
        Debugger.i(MESSL, "onStart")
        // A new actor is built only when none exists or the old one no longer accepts sends; an
        // open actor is reused.
        if (listActor == null || listActor?.isClosedForSend == true) {
            Debugger.i(MESSL, "initCoverListActor messListActor=$listActor")
            val scope = CoroutineScope(coroutineContext)
            listActor = scope.actor(scope.coroutineContext) {
                for (event in channel) {
                    // Only MessListUpdate events trigger a rebuild; any other MessListEvent sent
                    // here is consumed and dropped.
                    if (event is DbAction) refreshMessageLiveData()
                }
            }
        }
        setUpMessageListeners(true)
    }

    /**
     * Converts each cached Message2 with toMessageInfo, skipping the ones that give null. The
     * result is sorted and posted while the lock is held, so no change to the cache can happen
     * during the conversion.
     */
    private fun refreshMessageLiveData() {
        // make a copy of the contextThreads
        synchronized(contextThreads) {
            val currentCxThreads = arrayListOf<ChatMessageMetaData>().also { list ->
                contextThreads.forEach {
                    val meta = messUseCase.toMessageInfo(it)
                    if (meta != null)
                        list.add(meta)
                }
            }
            // postValue delivers the value on the main thread, so this can be called from the io
            // dispatcher or the actor.
            messageListLiveData.postValue(currentCxThreads.sortedWith(SortComparator()))
        }
    }

    private fun resetMessLiveData() {
        Debugger.i(MESSL, "resetMessLiveData : resetting messListVm")
        messageListLiveData.postValue(emptyList())
    }


    /**
     * Hands an event to the actor and returns quietly if there is no actor yet or it is closed.
     * The catch covers a channel that closes between the check and the send.
     */
    internal suspend fun sendMessListEvent(event: MessListEvent) {
        Debugger.i(MESSL, "sendMessListEvent")
        val actor = listActor ?: return
        if (actor.isClosedForSend) {
            Debugger.i(MESSL, "sendMessListEvent closed for send")
            return
        }
        try {
            actor.send(event)
        } catch (e: ClosedSendChannelException) {
            Debugger.w(MESSL, "Skip sendMessListEvent $e")
            Debugger.s(MESSL, "Skip sendMessListEvent event=$event")
        }
    }

    /** Collects the ESChat events into onESChatEvent until the listener job is cancelled. */
    private suspend fun ESChatEventListener.onReady() {
        events.collect { onESChatEvent(it) }
    }

    /**
     * Collects the message manager events into this view model (ViewModelEventCollector kind 3)
     * until the listener job is cancelled.
     */
    private suspend fun MessageManagerEventListener.onReady() {
        events.collect(ViewModelEventCollector(this@MessageListViewModel, 3))
    }

    private fun setUpMessageListeners(register: Boolean) {
        Debugger.i(MESSL, "setUpMessageListeners : register listeners =$register")
        // set up the listeners
        if (register && !listenersRegistered) {
            // Each collector runs in its own job for as long as its flow keeps emitting, until it
            // is cancelled.
            listenerJobs.add(launch {
                eschatEventListener.onReady()
            })
            listenerJobs.add(launch {
                messageManagerEventListener.onReady()
            })
            listenerJobs.add(launch {
                messageManagerEventListener.onReady()
            })
            listenersRegistered = true
        } else if (!register && listenersRegistered) {
            Debugger.i(MESSL, "unregister ")
            // Cancelling the jobs ends the collects in the onReady extensions; clearing the set
            // and the flag lets a later register start fresh collectors.
            listenerJobs.forEach { it.cancel(null) }
            listenerJobs.clear()
            listenersRegistered = false
        }
    }

    /**
     * Keeps one entry per context id: a message for a context already cached replaces that entry
     * in place and keeps its position, and a message for a new context is appended. The nested
     * lock is on the same monitor, which the JVM allows to be re-entered.
     */
    fun updateContextThreadMessage(message: Message2) {
        Debugger.i(MESSL, "updateContextThreadMessage update cxt thread")
        synchronized(contextThreads) {
        if (contextThreads.isEmpty()) {
            contextThreads.add(message)
        } else {
            val aMess =
                contextThreads.firstOrNull {
                    it.key?.cid == message.key?.cid
                }
            if (aMess != null) {
                synchronized(contextThreads) {
                    val mess = contextThreads.firstOrNull {
                        it.key.cid == message.key.cid
                    }
                    if (mess != null) {
                        val index = contextThreads.indexOf(mess)
                        if (index >= 0 && index < contextThreads.size) contextThreads[index] =
                            message
                    }
                }
            } else {
                contextThreads.add(message)
            }
        }
        }
    }

    /**
     * Updates a current message thread
     */
    private suspend fun updateMessageData(message: Message2) {
        synchronized(contextThreads) {
            val msg = contextThreads.firstOrNull { it.mid == message.mid }
            if (msg != null) {
                val index = contextThreads.indexOf(msg)
                if ((message.voiceURLData != null || message.emergencyInfo != null)
                    && index != -1
                ) {
                    Debugger.i(MESSL, "upDateMessageData update index=$index")
                    contextThreads[index] = message
                }
            } else {
                Debugger.w(MESSL, "updateMessageData skip mid=${message.mid}")
            }
        }
    }

    /** A message changed (MessageUpdate): its thread entry takes the new message and the list is refreshed. */
    suspend fun onMessageUpdated(message: Message2) {
        updateMessageData(message)
        sendMessListEvent(DbAction(false))
    }

    /** New delivery counts for a sent message: its thread entry takes them and the list is refreshed. */
    suspend fun onMessageDelivered(delivery: MessageDeliveryInfo) {
        updateMessageDeliveryStatus(delivery)
        sendMessListEvent(DbAction(false))
    }

    /**
     * Copies the total, received and opened counts onto the cached message object itself; the
     * assignment at the index stores that same object back.
     */
    private suspend fun updateMessageDeliveryStatus(meta: MessageDeliveryInfo) {
        synchronized(contextThreads) {
            val message = contextThreads.firstOrNull { it.mid == meta.mid }
            if (message != null) {
                val index = contextThreads.indexOf(message)
                message.total = meta.total
                message.received = meta.received
                message.opened = meta.opened
                if (index != -1) {
                    Debugger.i(MESSL, "updateMessageDeliveryStatus update index=$index")
                    contextThreads[index] = message
                }
            } else {
                Debugger.w(MESSL, "updateMessageDeliveryStatus skip mid=${meta.mid}")
            }
        }
    }

    /**
     * Orders the list with entries that have no timestamp first, then newest first. For example,
     * timestamps 5, null and 9 come out as null, 9, 5, because a larger first timestamp returns
     * -1.
     */
    private class SortComparator : Comparator<ChatMessageMetaData> {
        override fun compare(f: ChatMessageMetaData?, s: ChatMessageMetaData?): Int {
            return when {
                (s?.timestamp == null && f?.timestamp == null) -> 0
                (f?.timestamp != null && s?.timestamp == null) -> 1
                (f?.timestamp == null && s?.timestamp != null) -> -1
                f?.timestamp == s?.timestamp -> 0
                else -> if (f?.timestamp!! > s!!.timestamp) -1 else 1
            }
        }
    }

}
