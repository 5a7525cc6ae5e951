package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.images.SendImageHelperImpl
import com.milalia.eptt.android.messaging.MessageConfig
import com.milalia.eptt.android.messaging.MessageRepo
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import app.messaging.model.ConversationThread
import app.ui.snackbar.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messaging.state.BannerAction
import app.messaging.state.ConvLoadParam
import app.messaging.state.copy
import app.messaging.state.ConvLoadResult
import app.messaging.state.UiMessageReceiver as ConversationContext
import app.messaging.state.HideBannerState
import app.messaging.state.FineLocationCallback as MessContactUseCase
import com.milalia.eptt.android.common.Message2 as Message
import app.messaging.state.MessagePagingConfig
import app.messaging.state.ShowBannerState
import app.dispatch.Dispatcher
import app.tunables.UiTunables
import app.core.CommonUseCase
import app.core.StateProbe as MessageUseCase
import java.util.ArrayList
import java.util.Date

private const val TAG = "MCVM"

class MessageComposeViewModel(
    private val commonUseCase: CommonUseCase,
    private val dispatcher: Dispatcher,
    private val messUsc: MessageUseCase,
    private val messContactUsc: MessContactUseCase,
    internal val convThreadUseCase: ConversationThreadUseCase,
    internal val messRepo: MessageRepo,
    private val sendImageHelperImpl: SendImageHelperImpl,
    internal val appScope: CoroutineScope,
    private val uiTunable: UiTunables
) : ViewModel() {
    /** The message contact use case (a MessageRecipientMapper), for the compose screen's receiver mapping. */
    val messageContactUseCase: MessContactUseCase get() = messContactUsc
    /** The message use case (the core's StateProbe). */
    val messageUseCase: MessageUseCase get() = messUsc
    /** The message use case under the name the thread set-up steps read (isRemoteThreadCxt). */
    internal val messUseCase: MessageUseCase get() = messUsc
    /** The repository that runs the thread's message actor (MessageComposeFragment clears it with the thread). */
    val messageActor: MessageRepo get() = messRepo
    internal var isLoading = false
    private var minExportDateText: String? = null
    internal var minExportDate: Date? = null
    @JvmField var disableMessSoftKeys: Boolean = false

    /**
     * These -1 values stay until setUpMessageThread builds real parameters.
     */
    private var conversationParams = ConvLoadParam(-1, -1 , -1, -1)
    var threadParams = ConvLoadResult(-1, -1 , -1, -1, -1 , -1 , false , false)
    /**
     * Page sizes are read from the tunables once, when the view model is built.
     */
    private val pageParams = MessagePagingConfig(uiTunable.pageConfig.pageSize, uiTunable.pageConfig.maxPageSize)
    internal var firstMessId: Long = -1
    internal var userId: Int? = -1
    internal val adhocContactIds = ArrayList<Int>()
    internal var conversationThreadId: Long = -1
    internal var pendingImages = ArrayList<String>()
    internal var messageConfig: MessageConfig = MessageConfig.NORMAL

    val messageListState = SingleLiveEvent<Any>()
    val bannerState = SingleLiveEvent<BannerAction>()

    /** Pull-to-load-previous on/off: the repo's PrevLoadState (older messages left to load). */
    val loadPreviousEnabled: LiveData<Boolean> =
        messRepo.uiStateFlow.filterIsInstance<app.messaging.state.PrevLoadState>()
            .map { it.loadingPrevious }.asLiveData(dispatcher.io)
    /** A finished page load asked to jump to the bottom (loadMoreMessages posts ScrollToBottomEvent). */
    val scrollToBottomEvent: LiveData<Any> get() = messageListState
    /** Asks the screen to load the next page (true: then jump to the bottom). */
    val autoLoadEvent = SingleLiveEvent<Boolean>()
    /** The thread whose messages the screen should mark read. */
    val readEvent = SingleLiveEvent<com.milalia.eptt.android.common.ConversationKey>()
    /** The thread's oldest message date, as the repo finds it on the initial load. */
    val minExportThreadDate: kotlinx.coroutines.flow.Flow<Date> get() = messRepo.minExportDate

    // Runs before the LiveData below are created
    init {
        onStarted()
    }

    /**
     * toList copies each emission, so observers receive a list separate from the repo's
     * collection.
     */
    val messagesLiveData: LiveData<List<app.messaging.state.ChatMessage>> =
        // The rows the thread adapter shows: FlowWrapper kind 0 maps the repository's messages to
        // ChatMessage ("messLiveData emit mess list to UI"), which the adapter's rows read.
        @Suppress("UNCHECKED_CAST")
        (app.callwidget.FlowWrapper(messRepo.messages, 0).asLiveData(dispatcher.io) as LiveData<List<app.messaging.state.ChatMessage>>)

    val viewState = liveData {
        // Disabled comms always give DISCONNECTED, whatever the network. The network is checked
        // only when the comms flag emits.
        val fetchCommsEnabled = commonUseCase.isCommsEnabled().map { commsEnabled ->
            val status: ConnectionStatus = if (!commsEnabled) {
                ConnectionStatus.DISCONNECTED
            } else if (messUsc.isNetworkConnected()) {
                ConnectionStatus.CONNECTED
            } else {
                ConnectionStatus.LOST
            }
            status
        }
        emitSource(fetchCommsEnabled.asLiveData())
    }

    val messLoadingState = liveData {
        val flow = messRepo.loadingStateFlow
        emitSource(flow.asLiveData(dispatcher.io))
    }

    val unOpenedMess = liveData {
        unOpenedMess(this)
    }

    internal fun onStarted() {
        Debugger.i(TAG, "onStarted this=$this")
        messRepo.start()
        // onStarted runs from init, so userId and the repo's active thread are read once per view
        // model.
        val configuration: Configuration? = commonUseCase.configurationManager.getConfiguration()
        userId = configuration?.userId
        // Takes over the thread the repo already marks active, which may be none (-1).
        setConversationThreadId(messRepo.activeThreadId)
    }

    internal fun resetMessageThread() {
        Debugger.i(TAG, "resetMessageThread cid=$conversationThreadId this=$this")
        firstMessId = -1
        conversationThreadId = -1
        // messagesLiveData is not yet assigned when this runs from init
        (messagesLiveData as? MutableLiveData<List<Message>>)
            ?.postValue(emptyList())
    }

    fun setUpMessageThread(messThread: ConversationThread) {
        val messagesParam: ConvLoadParam
        //(retrieve contextid from thread)
        setConversationThreadId(messThread.message.contextInfo.cid)
        firstMessId = messThread.firstMessIdInCov
        Debugger.i(TAG, " setUpMessageThread : firstMessId is = $firstMessId ")
        Debugger.i(
            TAG, " conversationParams : decompose thread is ${
                PlatformLog.beSensitive(messThread.toString())
            }"
        )
        Debugger.i(
            TAG, " conversationParams :  pageSize = ${pageParams.pageSize}" +
                    " maxPageSize = ${pageParams.maxPageSize}"
        )
        val contextId = messThread.message.contextInfo.cid
        val pageSize = pageParams.pageSize

        // Unread messages only move the window when the thread is longer than one page. With
        // messageCount 100, unreadCount 10, pageOffset 5 and pageSize 20, the range is 85..100, so
        // five read messages show above the first unread one.
        if (messThread.unOpenedCount > 0 && messThread.threadSize > pageSize) {
            // Unread messages: start before the first unread one, less the tunable offset
            val messagesCount = messThread.threadSize - messThread.unOpenedCount - uiTunable.pageOffset
            // The start is clamped to 0 when the offset is larger than the number of read
            // messages.
            val pageStartPos = if (messagesCount < 0) 0 else messagesCount

            messagesParam = conversationParams.copy(
                startPos = pageStartPos,
                endPos = messThread.threadSize,
                contextId = contextId,
                minMessageTime = messThread.firstMessIdInCov
            )
        } else if (messThread.lastSeenMessPos != -1 && messThread.lastSeenMessPos > pageSize) {
            // Last seen message position > pageSize: start the tunable offset before it
            Debugger.i(
                TAG,
                "conversationParams : last seen mess pos Case A"
            )
            // lastSeenPos -1 means no saved position. With lastSeenPos 40 and pageOffset 5, the
            // range is 35..messageCount.
            val messagesCount = messThread.lastSeenMessPos - uiTunable.pageOffset
            val pageStartPos = if (messagesCount < 0) 0 else messagesCount

            messagesParam = conversationParams.copy(
                startPos = pageStartPos,
                endPos = messThread.threadSize,
                contextId = contextId,
                minMessageTime = messThread.firstMessIdInCov
            )
        } else {
            // Otherwise load from the start of the thread
            Debugger.i(
                TAG, "conversationParams :  free fall for all  "
            )
            // Short threads, or threads with no unread messages and no saved position past one
            // page, load the whole range 0..messageCount.
            messagesParam = conversationParams.copy(
                startPos = 0,
                endPos = messThread.threadSize,
                contextId = contextId,
                minMessageTime = messThread.firstMessIdInCov
            )
        }

        // Stored so that later paging calls and checkIfFirstMessageIsDisplayed reuse the same
        // context id and minMessageTime.
        conversationParams = messagesParam
        getThreadConversation(messagesParam)
    }

    private fun getThreadConversation(messagesParam: ConvLoadParam) {
        Debugger.i(
            TAG, " getThreadConversation : conv params $messagesParam "
        )
        // Launched in appScope, so the load continues even if this view model is cleared.
        appScope.launch(dispatcher.main) {
            messRepo.loadInitialThreadConv(messagesParam)
        }
    }

    suspend fun loadMoreMessages(message: Message, loadOlder: Boolean) {
        withContext(dispatcher.io) {
            messRepo.loadMoreMessages(message, loadOlder, conversationParams)
        }
    }

    /**
     * The compose screen's "load more" (MessageComposeFragment.loadMoreMessages): the next page after
     * the stored position, as the repository's scroll-down load.
     */
    suspend fun loadMoreMessages(jumpToBottom: Boolean) {
        Debugger.i(TAG, "loadMoreMessages jumpToBottom=$jumpToBottom")
        withContext(dispatcher.io) {
            messRepo.loadMoreMessages()
        }
        if (jumpToBottom) {
            messageListState.postValue(Unit)
        }
    }

    suspend fun loadPreviousMessages() {
        withContext(dispatcher.io) {
            messRepo.loadPreviousMessages(conversationParams)
        }
    }

    internal fun emptyBannerState(showBannerState: BannerAction) {
        Debugger.i(TAG,"emptyBannerState bannerState =${showBannerState.state} ")
        bannerState.postValue(showBannerState)
    }

    fun checkIfFirstMessageIsDisplayed(messId: Long) {
        Debugger.i(TAG,"checkIfFirstMessageIsDisplayed : " +
                "firstMessId is = ${conversationParams.firstThreadMid} messId = $messId")
        // minMessageTime holds the thread's firstMessId. When another message is first on screen,
        // older messages are still unloaded, so the previous page is requested.
        if (conversationParams.firstThreadMid != messId ){
            Debugger.i(TAG,"checkIfFirstMessageIsDisplayed  pull first mess")
            appScope.launch {
                loadPreviousMessages()
            }
        }
    }

    suspend fun collectMinExportDate() {
        // Each emitted date replaces the stored one. The call returns only when the flow completes
        // or the caller is cancelled.
        messRepo.minExportDate.collectLatest {
            setMinimumExportDate(it)
        }
    }

    suspend fun getActiveExportContext() =
        withContext(dispatcher.io) {
            messRepo.getExportContext(conversationThreadId)
        }

    suspend fun isRemoteThreadCxt(contexts: Array<ConversationContext>) =
        withContext(dispatcher.io) {
            remoteThreadCxtOf(contexts)
        }

    /**
     * The compose screen's send (MessageComposeFragment.sendMessage): its attachments are the
     * picked image Uris, null when none. The first image goes with the text and the others follow
     * it (ProcessMessageEvent).
     */
    fun processMessageEvent(optionalText: String?, attachments: List<*>?) {
        val imageUris = attachments?.filterIsInstance<android.net.Uri>()?.let { ArrayList(it) }
        appScope.launch(dispatcher.main) {
            sendComposedMessage(optionalText, imageUris)
        }
    }

    fun processMessageEvent(optionalText: String?, images: ArrayList<String>) {
        // Images are processed before sending, so the message carries the processed list. An empty
        // image list sends with an empty list.
        appScope.launch(dispatcher.main) {
            val listUris = processRemainingImages(images)
            sendMessage(optionalText, listUris)
        }
    }

    /**
     * Sends any images still waiting and returns their processed list;
     * an empty list when there are none.
     */
    internal suspend fun processRemainingImages(maybeImgUris: ArrayList<String>): ArrayList<String> {
        val processed = ArrayList<String>()
        // An empty input returns at once without calling the image helper.
        if (maybeImgUris.isEmpty()) {
            return processed
        }

        Debugger.i(TAG, "processRemainingImages : processing the remaining images")

        return sendImageHelperImpl.processUris(maybeImgUris)
    }

    /** The first image of the message being sent, processed (ProcessMessageEvent). */
    internal var imagePath: String? = null
    internal val sendImageHelper: SendImageHelperImpl get() = sendImageHelperImpl

    /** The images after the first one, processed (the first goes as imagePath). */
    @JvmName("processRemainingImageUris")
    internal suspend fun processRemainingImages(imageUris: ArrayList<android.net.Uri>): ArrayList<String> =
        sendImageHelperImpl.processMultipleImages(imageUris)

    private fun setConversationThreadId(cid: Long) {
        Debugger.i(TAG,"setConversationThreadId cid=$cid this=$this")
        // A cid of -1 is ignored, so the current thread and the repo's active thread stay as they
        // are. Any other id clears the paging state first and then becomes the repo's active
        // thread.
        if (cid != -1L) {
            resetMessageThread()
            conversationThreadId = cid
            Debugger.i("MESSREPO", "setActiveThread cid=$cid")
            messRepo.activeThreadId = cid
        }
    }

    fun initAdhocMessageThread(contacts: ArrayList<ContactList.Entry>) {
        Debugger.i(TAG, "initAdhocMessageThread size=${contacts.size}")
        // Rebuilt from scratch on every call so that contacts from an earlier selection never take
        // part in the thread lookup.
        adhocContactIds.apply {
            clear()
            for (r in contacts) {
                add(r.id)
            }
            // The adhoc thread also includes our own user id
            if (!contains(userId)) {
                userId?.let { add(it) }
            }
        }

        val useCase = messUsc as MessageUseCaseImpl
        useCase.getContextIdForContactIds(adhocContactIds)
            .also { adhocContextCid ->
                Debugger.i(TAG, "initAdhocMessageThread cid=$adhocContextCid")
                // -1 means no adhoc thread exists yet. An existing thread hides the banner and
                // loads its history on the io dispatcher. A newly created one shows the banner and
                // has nothing to load.
                if (adhocContextCid != -1L) {
                    Debugger.i(TAG, "initAdhocMessageThread existing cid=$adhocContextCid")
                    setConversationThreadId(adhocContextCid)
                    emptyBannerState(HideBannerState.hideBanner)
                    appScope.launch (dispatcher.io) {
                        useCase.getConversationThread(adhocContextCid)?.let {
                            setUpMessageThread(it)
                        }
                    }
                }
                else {
                    useCase.getContextIdForContacts(contacts.toTypedArray()).also { newAdhocGroupCid ->
                        Debugger.i(TAG, "initAdhocMessageThread new cid=$newAdhocGroupCid")
                        // When creation also returns -1, the thread id, the banner and the repo
                        // stay unchanged.
                        if (newAdhocGroupCid != -1L) {
                            Debugger.i(TAG, "initAdhocMessageThread : created a new contacts cxtId ")
                            setConversationThreadId(newAdhocGroupCid)
                            emptyBannerState(ShowBannerState.showBanner)
                        }
                    }
                }
            }
    }

    fun initGroupMessageThread(group: GroupList.Entry) {
        Debugger.i(TAG,"initGroupMessageThread : init groupMess")
        val useCase = messUsc as MessageUseCaseImpl
        useCase.getGroupThreadId(group.id).also { thread_id ->
            if (thread_id != -1L) {
                resetMessageThread()
                setConversationThreadId(thread_id)
                emptyBannerState(HideBannerState.hideBanner)
                Debugger.i(TAG,"initGroupMessageThread : pulling prev grp ctx Mess ")
                appScope.launch (dispatcher.io) {
                    useCase.getConversationThread(thread_id)?.let {
                        setUpMessageThread(it)
                    }
                }
            } else {
                useCase.createGroupThread(group).also { grpMessThreadId ->
                    if (grpMessThreadId != -1L) {
                        resetMessageThread()
                        setConversationThreadId(grpMessThreadId)
                        Debugger.i(TAG,"initGroupMessageThread :created a new grp cxtId ")
                        emptyBannerState(ShowBannerState.showBanner)
                    }
                }
            }
        }
    }

    /** The compose screen's name for setUpMessageThread (a thread picked from the message list). */
    fun setMessagingContext(messThread: ConversationThread) = setUpMessageThread(messThread)

    /** The compose screen's name for initGroupMessageThread. */
    fun setMessagingGroup(group: GroupList.Entry) = initGroupMessageThread(group)

    fun setMinimumExportDate(exportDate: Date?) {
        val logTime = if (exportDate == null) {
            "min export date is null"
        } else {
            "${exportDate.time}"
        }
        Debugger.i(TAG,"setMinimumExportDate exportDate=${logTime}")
        // Date equality compares time values, so an equal date is not stored or logged again.
        if (minExportDate != exportDate) {
            Debugger.i(TAG, "minExportDate changed from ${minExportDate?.time} -> ${exportDate?.time}")
            minExportDate = exportDate
        }
    }

    fun setDisableMessSoftKeys(value: Boolean) {
        // Only real changes are stored and logged.
        if (disableMessSoftKeys != value) {
            Debugger.i(TAG, "disableMessSoftKeys changed from $disableMessSoftKeys -> $value")
            disableMessSoftKeys = value
        }
    }

    suspend fun saveLastSeenMessage(lastSeenMessage: Message) {
        withContext(dispatcher.io) {
            messRepo.saveLastSeenMessage(lastSeenMessage)
        }
    }

    /**
     * The thread screen's row (a ChatMessage, as ThreadAdapter holds them) as the last one seen:
     * its thread and id are stored; a null row, or one without thread or id (-1), is skipped.
     */
    suspend fun saveLastSeenMessage(lastSeenMessage: app.messaging.state.ChatMessage?) {
        val cid = lastSeenMessage?.cxtInfo?.cid ?: -1L
        val mid = lastSeenMessage?.mid ?: -1L
        if (cid == -1L || mid == -1L) {
            Debugger.w(TAG, "saveLastSeenMessage invalid row")
            return
        }
        withContext(dispatcher.io) {
            convThreadUseCase.setLastSeenMessageMidForConversation(cid, mid)
        }
    }

    /** The next page from a thread screen's row (a ChatMessage): older ones before it, else the newer ones. */
    suspend fun loadMoreMessages(message: app.messaging.state.ChatMessage, loadOlder: Boolean) {
        Debugger.i(TAG, "loadMoreMessages from row mid=${message.mid} older=$loadOlder")
        withContext(dispatcher.io) {
            if (loadOlder) messRepo.loadPreviousMessages(conversationParams) else messRepo.loadMoreMessages()
        }
    }

    override fun onCleared() {
        Debugger.i(TAG, "onCleared this=$this")
    }
}
