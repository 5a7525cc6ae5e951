package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.android.util.messaging.PagingDirection
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messaging.state.ConvLoadParam
import app.messaging.state.LoadingMoreState
import app.messaging.state.MessageEvent
import app.messaging.state.OutgoingMessage2
import app.messaging.state.MessageDeliveryInfo
import app.messaging.state.ConvLoadResult
import app.messaging.state.PrevMessageLoad
import app.messaging.state.PrevLoadState
import app.messaging.state.RemoteMessage
import app.tunables.UiTunables
import app.core.StateProbe as MessageUseCase
import com.milalia.eptt.android.messaging.loadInitialThreadConv as loadInitialThreadConvStage
import com.milalia.eptt.android.messaging.loadMoreMessages as loadMoreMessagesStage
import com.milalia.eptt.android.messaging.loadPrevMessages as loadPrevMessagesStage
import kotlin.coroutines.CoroutineContext

class MessageRepo(serviceApi: MessageServiceApi,
                  internal val messUsc: MessageUseCase,
                  internal val dispatcher: Dispatcher,
                  internal val convThreadUsc: ConversationThreadUseCase,
                  uiTunable: UiTunables, private val remoteContactUsc : RemoteContactMessagingUseCase) :  CoroutineScope {
    // consider editMode value of tunables as initial value
    internal val uiTunableState = uiTunable.editMode.copy()
    /**
     * Default MutableSharedFlow has no replay and no buffer, so emit suspends until every current
     * collector has the value, and a value emitted with no collectors is lost.
     */
    private val messagesFlow = MutableSharedFlow<List<Message2>>()
    /** The shown message list's flow (what [messages] hands out), for the repository's stages. */
    internal val messageListFlow: MutableSharedFlow<List<Message2>> get() = messagesFlow
    internal val loadingStateFlow = MutableSharedFlow<LoadingMoreState>()
    internal val pendingEventFlow = MutableSharedFlow<MessageEvent>()
    internal val uiStateFlow = MutableSharedFlow<ComposeState>()
    internal val errorFlow = MutableSharedFlow<Oops>()

    var messageList = arrayListOf<Message2>()
    val tempIds = arrayListOf<Long>()
    val cachedUiMessageIds = arrayListOf<Long>()
    @JvmField var messageActor: SendChannel<MessageEvent>? = null
    var conversationId = 0L
    /**
     * Sentinel paging state with -1 keys and false flags; cleanUpMessageThread resets to the same
     * values.
     */
    internal var pagingState = ConvLoadResult(-1L, -1, -1L, -1L, -1, -1, false, false)
    var loaded = false
    /** The remote-contacts title helper (loadInitialThreadConv refreshes the title through it). */
    internal val toolBarTitleHelper: RemoteContactMessagingUseCase get() = remoteContactUsc
    /** The thread's newest message list, as emitted to the compose screen. */
    val messages: kotlinx.coroutines.flow.SharedFlow<List<Message2>> get() = messagesFlow
    /** The thread the compose screen shows (conversationId); -1 none. */
    var activeThreadId: Long
        get() = conversationId
        set(value) { conversationId = value }
    internal val minExportDateFlow = MutableSharedFlow<java.util.Date>()
    /** The thread's oldest message date (emitMinExportDateStage). */
    val minExportDate: kotlinx.coroutines.flow.SharedFlow<java.util.Date> get() = minExportDateFlow

    /** Starts the repo's message actor. */
    fun start() = initActor()

    /**
     * Each read builds a new SupervisorJob, so coroutines launched from this scope share no parent
     * job and a failure in one does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + dispatcher.io

    init {
        Debugger.i(TAG, " init called in messRepo")
        serviceApi.messageRepo = this
        serviceApi.launch {
            serviceApi.registerMessSdkListener() }
    }
    suspend fun addTempId(id: Long){
        // -1 means no id. A duplicate id is skipped, so addTempMessageId runs once per id.
        if ((id != -1L) && (!tempIds.contains(id))) {
            Debugger.i(TAG, "addTempId : adding temp mess in queue $id")
            tempIds.add(id)
            withContext(dispatcher.io) {
                messUsc.addTempMessageId(MessageReceiptWrapper(id, MessageStates.SEND_FAILURE))
            }
            // The stored message joins the shown thread while it is sending (addTempIdStage).
            addTempIdStage(id)
        }
    }

    fun cacheRemoteMessage(messId:Long, sendStatus:Long){
        if(remoteContactUsc.remoteThreadFlag.get()) {
            Debugger.i(TAG, "cacheRemoteMessagingMid messId=$messId" +
                ",sendStatus=$sendStatus")
            remoteContactUsc.remoteMessageKey = RemoteMessage(messId, sendStatus)
        }
    }
    fun cacheUiMessages(messageIds : List<Long>) {
        Debugger.i(TAG, "cacheUiMessage no of messages being cached=${messageIds.size} ")
        messageIds.forEach{ messageId->
            if(!cachedUiMessageIds.contains(messageId)){
                cachedUiMessageIds.add(messageId)
            }
        }
    }
    /** The compose screen's clear-down of the thread and its message actor (= cleanUpMessageThread). */
    fun clear() = cleanUpMessageThread()

    fun cleanUpMessageThread(){
        Debugger.i(TAG, "cleanUpMessageThread cid=$conversationId")
        launch {

            messUsc.removeOutgoingListener()
            pendingEventFlow.emit(EventRemoveOutgoing)
            tempIds.clear()
            // Iterate over a clone because removing from messageList while iterating it would
            // throw ConcurrentModificationException.
            val mess=messageList.clone() as ArrayList<Message2>
            mess.forEach {
                // Only QUEUED messages are dropped; every other status stays in the list.
                if(MessStatus.toMessStatus(it.statusCode.toLong())==MessStatus.QUEUED) {
                    messageList.remove(it)
                }
             }
            Debugger.i(TAG,"cleanMessRepo")
            loaded = false
            pagingState = ConvLoadResult(-1L, -1, -1L, -1L, -1, -1, false, false)
            if(conversationId != 0L) {
                withContext(dispatcher.io) {
                    messUsc.clearOutGoingMessageIds()
                }
            }else{
                messUsc.clearOutGoingMessageIds()
            }
        }
    }

    internal suspend fun emitLoadingState(loadingState: LoadingMoreState){
        Debugger.v(TAG," emitLoadingState loadingState=${loadingState.loading}")
        this.loadingStateFlow.emit(loadingState)
    }

    internal suspend fun emitMessUsingMutable(list: List<Message2>,pagingDirection:PagingDirection) {
        try {
            var newList: ArrayList<Message2>? = null
            withContext(dispatcher.io) {
                Debugger.i(TAG,"emitMessUsingMutable: direction=$pagingDirection messageList size :: " +
                    "${messageList.size} " + "Latest MessageId :: ${messageList.firstOrNull()?.mid} " +
                    "Old MessageId :: ${messageList.lastOrNull()?.mid} " +
                    "incmonging Messages :: ${list.size} " +
                    "IncomingLatest MessageId :: ${list.firstOrNull()?.mid} " +
                    "IncomingOld MessageId :: ${list.lastOrNull()?.mid}")
                // Both casts require ArrayList instances; a ClassCastException lands in the catch
                // below and is only logged.
                newList = convThreadUsc.messageMapper(list as ArrayList<Message2>,conversationId) as ArrayList<Message2>

                newList?.let { list->
                    if(pagingState.cachedLoadPrevItems) {
                        cacheUiMessages(list.map { it.mid } as ArrayList<Long>)
                    }

                }
                messagesFlow.emit(newList?: emptyList())
                emitUiState(ComposeState.MessageDelivered(IOMessage(0,0L ,0)))

                val prependOffset = pagingState.firstVisibleItemIndexOffSet

                // LoadNewIncomingMessage is emitted only for a positive offset.
                if (prependOffset > 0) emitUiState(
                    ComposeState.LoadNewIncomingMessage(
                        prependOffset
                    )
                )
            }
        }catch (ex:Exception){
            ex.printStackTrace()

                Debugger.e(TAG,"emitMessUsingMutable e=$ex")

        }
    }

    suspend fun emitUiState(state:ComposeState){
        Debugger.v(TAG,"emitUiState state=${state.name}")
        uiStateFlow.emit(state)
    }

    suspend fun findMessPosInDb(contextId: Long,messageId: Long):Int{
      return  withContext(dispatcher.io) {
            findMessPosInDbStage(contextId, messageId)
        }
    }

    fun initActor(){
        // The actor is rebuilt when it is absent or its channel was closed.
        if(messageActor == null || messageActor!!.isClosedForSend) {
            Debugger.i(TAG,"initActor messageActor=$messageActor")
            // events are handed on to the pending event flow one after another
            messageActor = CoroutineScope(coroutineContext).actor<MessageEvent> {
                for (event in channel) {
                    pendingEventFlow.emit(event)
                }
            }
            // The shown list takes the events the actor hands on, in order (messageActor: sent,
            // sending, new and updated messages); nothing else applied them to messageList.
            launch { messageActor(pendingEventFlow.produceIn(this)) }
        }
    }
    suspend fun loadInitialThreadConv(request: ConvLoadParam): ConvLoadResult {
        return withContext(dispatcher.io) {
           loadInitialThreadConvStage(request)
        }
    }

    suspend fun loadMoreMessages(): ConvLoadResult {
        return withContext(dispatcher.io) {
            loadMoreMessagesStage()
        }
    }
    /**
     * The page before the thread's current first loaded message (request: the thread and its first
     * message id), from the stored backward position. Nothing is loaded, and the paging state comes
     * back unchanged, when no earlier items remain or the thread's first message is already loaded.
     */
    suspend fun loadPreviousMessages(request: ConvLoadParam): ConvLoadResult {
        val state = pagingState
        if (!state.loadPrevItems || state.prevMessKey == request.firstThreadMid) {
            return state
        }
        return loadPrevMessages(PrevMessageLoad(request.threadId, request.firstThreadMid, state.nextPrevLoadStartPos))
    }

    /**
     * Loads the next page in the scroll direction: older messages (before [message], the first
     * shown) backwards, else the newer ones after the stored position.
     */
    suspend fun loadMoreMessages(message: Message2, loadOlder: Boolean, request: ConvLoadParam): ConvLoadResult {
        Debugger.i(TAG, "loadMoreMessages from mid=${message.mid} older=$loadOlder")
        return if (loadOlder) loadPreviousMessages(request) else loadMoreMessages()
    }

    suspend fun loadPrevMessages(request:PrevMessageLoad): ConvLoadResult {
        return withContext(dispatcher.io) {
       loadPrevMessagesStage(request)
        }
    }
    /**
     * New items go in front. For example, array [m5, m4] and messageList [m3, m2, m1] give [m5,
     * m4, m3, m2, m1], with prevMessagePageKey 5 and prevPageKey 1. If the merged list is empty,
     * pagingState is returned unchanged.
     */
    suspend fun prependMessages(array: Array<Message2>,request: PrevMessageLoad): ConvLoadResult{
        val newArray= ArrayList<Message2>()
        Debugger.i(TAG,"prependMessages : messList size b4 prepend = ${messageList.size}")
        val mergedList = array.plus(messageList)
        newArray.addAll(mergedList)
        Debugger.i(TAG,"prependMessages : after prepend new size = ${newArray.size}")
        messageList = newArray
        if(newArray.isNotEmpty()) {
            val currentFirstMid = findFirstMid(newArray)
            // Prev items count as cached when the first mid moved away from request.fId or sits
            // past position 0 in the db.
            val firstMidChanged = currentFirstMid != request.firstThreadMid
            val prevLoadIndex = findMessPosInDb(request.threadId, currentFirstMid)
            val loadResult =  pagingState.copy(
                prevPageKey = findLastMid(newArray),
                prevMessagePageKey = findFirstMid(newArray),
                prevLoadIndex = prevLoadIndex,
                cachedLoadPrevItems = firstMidChanged || prevLoadIndex > 0
            )
            // Assign before emitting, because emitMessUsingMutable reads cachedLoadPrevItems and
            // firstVisibleItemIndexOffSet from pagingState.
            pagingState = loadResult
            Debugger.i(
                TAG,
                "prependMessages : loadResult is  loadPrevItems = ${loadResult.cachedLoadPrevItems}  " +
                    "prevMessKey = ${loadResult.prevMessagePageKey} " +
                    " prevLoadStartPos  = ${loadResult.prevLoadIndex}")
            emitUiState(PrevLoadState(pagingState.cachedLoadPrevItems))
            emitMessUsingMutable(newArray, PagingDirection.UP)
        }
        return pagingState
    }
    /** Applies a delivery report (counts of received/opened) to the listed message; true when one was updated. */
    fun updateMessageDeliveryStatus(status: MessageDeliveryInfo): Boolean =
        UpdateMessageDeliveryStatusRunner(this, status)()

    /** Replaces the listed copy of an updated message (new content or status). */
    fun updateMessageData(message: Message2): Boolean? = UpdateMessageDataRunner(message, this)()

    fun purgeSendingMessage(msgId: Long){
        Debugger.i(TAG,"purgeSendingMessage : we have to let you go")
        // Ids not registered in tempIds are left in messageList untouched.
        if (msgId > -1L ) {
            if (tempIds.contains(msgId)) {
                tempIds.removeAll { it == msgId }
                messageList.removeAll { it.mid == msgId }
            }
        }
    }
    suspend fun sendEvent(event: MessageEvent){
        val actor = messageActor
        // With no actor the event is dropped silently.
        if(actor == null) {

        }
        else if(actor.isClosedForSend) {
            Debugger.i(TAG, "sendEvent closed for send")
        }
        else {
            try {
                actor.send(event)
            } catch (ex: ClosedSendChannelException) {
                Debugger.w(TAG, "Skip sendEvent $ex")
                Debugger.s(TAG,"Skip sendEvent event=$event")

            }
        }
    }
    /**
     * Stores the message as the last one seen in its thread (the conversation use case); skipped
     * with a warning when the message has no thread or no id (-1).
     */
    suspend fun saveLastSeenMessage(message: Message2) {
        val cid = message.key?.cid ?: -1L
        if (cid != -1L && message.mid != -1L) {
            Debugger.v(TAG, "saveLastSeenMessage for context")
            convThreadUsc.setLastSeenMessageMidForConversation(cid, message.mid)
        } else {
            Debugger.w(TAG, "saveLastSeenMessage invalidParams")
        }
    }

    /**
     * Shows a just-sent message while it is sending: its stored copy under the temporary id goes
     * to the actor as a SendMessage (ShowSendingMessageRunner); nothing when it is not stored.
     */
    internal suspend fun emitTmpIdMess(tempId: Long) = ShowSendingMessageRunner(this, tempId)()

    /** Sends the composed message (SendOutgoingMessRunner: the text, then each image as its own message). */
    suspend fun sendOutgoingMessage(outgoing: OutgoingMessage2) = withContext(dispatcher.io) {
        SendOutgoingMessRunner(outgoing, this@MessageRepo)()
    }

    suspend fun sendOutGoingMess( receiptRequest: OutgoingMessage2) {
        Debugger.i(TAG,"sendOutGoingMess in repo")

         withContext(dispatcher.io) {
            val output = messUsc.sendOutGoingMess(receiptRequest)
             Debugger.i(TAG,"sendOutgoingMessage  flow output=$output ")
            when(output) {
                is ConversationFlowEvent.ErrorEvent -> {
                    emitUiState(ComposeState.OnError(Oops(output.throwable)))
                }
                is ConversationFlowEvent.ErrorEventWithMessageId -> {
                    val loopBackMessage = RemoteMessage(output.messageId, MessStatus.SEND_FAILED.value)
                    if(tempIds.contains(loopBackMessage.messageId)){
                        tempIds.remove(loopBackMessage.messageId)
                    }
                    // Only the first message with that mid is replaced. If none is listed, only
                    // SendFailure is emitted.
                    messageList.firstOrNull { it.mid == loopBackMessage.messageId }?.let {
                        cacheRemoteMessage(it.mid,MessStatus.SEND_FAILED.value)
                        // only the status of the failed message is updated in place
                        val copyMess = it.copy(statusCode = MessStatus.SEND_FAILED.value.toInt())
                        messageList[messageList.indexOf(it)] = copyMess

                        // messageList itself is emitted, so later in-place edits reach collectors
                        // holding it.
                        messagesFlow.emit(messageList)
                    }
                    val data = ComposeState.SendFailure(Oops(output.throwable))
                    emitUiState(data)
                }
                is ConversationFlowEvent.MessageDelivered2 -> {
                    emitUiState(ComposeState.MessageDelivered(output.item))
                }
                is ConversationFlowEvent.SendInProgress ->{
                    emitUiState(ComposeState.SendInProgress(output.wi))
                }

            }
        }
    }

    /**
     * The export range of a thread: its message count (conversation use case) and its id; offset 0.
     */
    suspend fun getExportContext(threadId: Long): app.messaging.state.ExportRange {
        val exportRange = app.messaging.state.ExportRange(-1L, -1, 0)
        // The count is narrowed with toInt(), as in getActiveExportContext.
        exportRange.exportThreadSize = convThreadUsc.getMessageCountForConversation(threadId).toInt()
        exportRange.cxtThreadId = threadId
        Debugger.i(TAG, "getExportContext cxtThreadId=$threadId exportThreadSize=${exportRange.exportThreadSize}")
        return exportRange
    }

    companion object{
                private const val TAG = "MESSREPO"
        /**
         * Returns -1 for an empty list, matching the sentinel used in pagingState.
         */
        fun findFirstMid(newArray: List<Message2>): Long {
            return newArray.firstOrNull()?.mid ?: -1L
        }

        fun findLastMid(newArray: List<Message2>): Long = newArray.lastOrNull()?.mid ?: -1L

        /**
         * All three must be set. For example, (5, 0, 0) is valid, while (-1, 0, 0) and (5, -1, 0)
         * are not.
         */
        fun isValidPosition(fId: Long, startPos: Int,prevCount:Int) =
            fId != -1L && startPos > -1 && prevCount > -1

    }
}
