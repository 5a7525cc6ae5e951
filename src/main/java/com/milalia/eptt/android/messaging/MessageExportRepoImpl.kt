package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.core.common.MessageMetaData
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import app.callwidget.FlowWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messaging.state.AddExportMessagesEvent
import app.messaging.state.AddMessageToQueue
import app.messaging.state.ChatExport
import app.messaging.state.ChatMessageExport
import state.CleanUpExportResources
import state.EmitExportMessages
import state.ExportEvent
import app.messaging.state.ExportRange
import app.messaging.state.ExportState
import state.GetIncompleteMessages
import app.messaging.state.StateMarker
import state.UpdateMessagesInQueue
import app.tunables.UiTunables
import com.milalia.eptt.android.domain.ContactListUseCase
import app.core.Marker
import app.core.StateProbe
import java.util.Date
import kotlin.coroutines.CoroutineContext

class MessageExportRepoImpl(
    serviceApi : MessageServiceApi,
    private val dispatcher: Dispatcher,
    private val messUsc: StateProbe,
    private val convThreadUsc: ConversationThreadUseCase,
    private val uiTunable: UiTunables,
    private val groupUsc: Marker,
    private val contactListUsc: ContactListUseCase,
): CoroutineScope, StateMarker {
    /**
     * SupervisorJob keeps one failed child, such as a cleanup or an emit launched from this scope,
     * from cancelling the event loop or the other children.
     */
    private val exportContext = SupervisorJob() + Dispatchers.IO
    var channel: Channel<ExportEvent>? = null
    /**
     * With replay = 1, a collector that subscribes late still receives the most recent value, and
     * it keeps receiving it after cleanUpExportRepo, which never touches these flows.
     */
    // Typed as the pair the export view model reads (name and CSV rows); it was typed as the loop's events.
    private val addMessagesFlow : MutableSharedFlow<Pair<String, List<ChatMessageExport>>> = MutableSharedFlow(replay = 1)
    override val addMessagesSender : FlowWrapper = FlowWrapper(addMessagesFlow, 1)
    private val exportStateFlow : MutableSharedFlow<ExportState> = MutableSharedFlow(replay = 1)
    override val exportStateSender : FlowWrapper = FlowWrapper(exportStateFlow, 1)
    private val exportCompleteFlow : MutableSharedFlow<ChatExport> = MutableSharedFlow(replay = 1)
    override val exportCompleteSender : FlowWrapper = FlowWrapper(exportCompleteFlow, 1)
    @JvmField val pagingKey: ExportRange = ExportRange(-1L, 0, 0)
    private var initialized = false
    private var startDate: Date? = null
    private var endDate: Date? = null
    private val pendingMessages: MutableList<MessageMetaData> = ArrayList()
    private val seenMessageIds: MutableSet<Long> = mutableSetOf()
    private var completed = false
    private val updateQueue = ArrayDeque<MessageMetaData>()
    private val pendingFiles = mutableSetOf<String>()
    /**
     * Ids of the export's messages whose content is still missing; their updates are awaited, and
     * MessageServiceApi applies the queued updates once the last of them arrives.
     */
    @JvmField val emptyContentIds: MutableSet<Long> = mutableSetOf()
    private var retryCount = 0
    private var csvFileName = ""

    init {
        Debugger.i(TAG, "init called in message export repo")
        serviceApi.exportRepo = this
        serviceApi.launch {
            serviceApi.registerMessExportListener() }
        // The loop reads channel only once, when it starts; if channel is still null then, the
        // loop returns and assigning channel later will not restart it.
        // The loop's channel is made here, before the loop starts (nothing made it: the loop returned at once).
        channel = Channel(Channel.UNLIMITED)
        this.launch { processExportEvents() }
    }

    override fun cleanUpExport() {
        Debugger.i(TAG, "cleanUpExport")
        // The next export screen starts from no state: the closed export's messages, zip and state are not replayed to it.
        addMessagesFlow.resetReplayCache()
        exportCompleteFlow.resetReplayCache()
        exportStateFlow.resetReplayCache()
        launch {
            cleanUpExportRepo()
        }
    }

    override suspend fun emitExportImagesAndCsvToZip() {
        withContext(dispatcher.io){
            emitExportComplete()
        }
    }

    suspend fun emitExportState(state: ExportState) {
        Debugger.i(TAG, "emitExportState state=$state")
        exportStateFlow.emit(state)
    }

    suspend fun emitExportComplete() {
        Debugger.i(TAG, "exportComplete addCsvFile=${true}")
        // toList snapshots pendingFiles, so a later clear cannot change the list that was already
        // emitted. csvFileName is still "" if it was never set.
        exportCompleteFlow.emit(ChatExport(pendingFiles.toList(),true, csvFileName) )
    }

    suspend fun loadMessagesForExport(range: ExportRange,
                                      startDate: Date,
                                      endDate: Date) {
        withContext(dispatcher.io) {
            // Only the dates are stored here.
            this@MessageExportRepoImpl.startDate = startDate
            this@MessageExportRepoImpl.endDate = endDate
        }
        // The range's messages from the message store go to the event loop, which checks their
        // content and hands them to the export screen as CSV rows (prepareMessagesForExport).
        val messages = withContext(dispatcher.io) { messUsc.loadExportRange(range, startDate, endDate) }
        Debugger.i(TAG, "loadMessagesForExport range=$range messages=${messages.size}")
        sendExportEvent(AddExportMessagesEvent(messages))
    }

    /**
     * The export view model's request for a thread's range: without a start date the export
     * starts at the beginning, without an end date it ends now (loadMessagesForExport).
     */
    suspend fun loadExportMessages(range: ExportRange, startDate: Date?, endDate: Date?) =
        loadMessagesForExport(range, startDate ?: Date(0L), endDate ?: Date())

    suspend fun processExportEvents() {
        Debugger.i(TAG, "processExportEvents")
        val channel = channel
        if(channel == null) {
            Debugger.w(TAG, "processExportEvents message channel ain't initialized")
            return
        }
        // Events are handled one at a time in send order, and the loop ends only when the channel
        // is closed.
        for(event in channel) {
            when (event) {
                is AddExportMessagesEvent -> {
                    Debugger.i(TAG, "processExportEvents adding messages AddExportMessages")
                    pendingMessages.clear()
                    pendingMessages.addAll(event.messages)
                    // now kick off a call to get missing content
                    sendExportEvent(GetIncompleteMessages)
                }

                is GetIncompleteMessages -> {
                    Debugger.i(TAG, "processExportEvents GetIncompleteMessages")
                    // The result depends only on emptyContentIds, not on the list passed in.
                    when (getEmptyContentMessages(pendingMessages)) {
                        MessageContentState.MISSING_CONTENT -> {
                            Debugger.i(
                                TAG,
                                "processExportEvents GetIncompleteMessages missing content"
                            )
                            fetchMissingContent()
                        }

                        MessageContentState.COMPLETE_CONTENT -> {
                            Debugger.i(
                                TAG,
                                "processExportEvents GetIncompleteMessages complete content"
                            )
                            prepareMessagesForExport(pendingMessages)
                        }
                    }
                }

                is AddMessageToQueue -> {
                    Debugger.i(TAG, "processExportEvents AddUpDateMessageToQueue")
                    val upDatedMess = event.message
                    Debugger.v(
                        TAG,
                        "addUpDatedMessToQueue messId=${upDatedMess.mid}"
                    )
                    // Updates are only buffered here and are applied on the next
                    // UpdateMessagesInQueue.
                    updateQueue.addLast(upDatedMess)
                }

                is UpdateMessagesInQueue -> {
                    Debugger.i(TAG, "processExportEvents UpDateMessagesInQueue")
                    processUpdateQueue()
                    prepareMessagesForExport(pendingMessages)
                }

                is EmitExportMessages -> {
                    Debugger.i(TAG, "processExportEvents EmitExportMessages")
                    emitTextMessagesToCsv()
                }

                is CleanUpExportResources -> {
                    Debugger.i(TAG, "processExportEvents CleanUpExportResources")
                    cleanUpExportRepo()
                }
            }
        }
    }

    suspend fun processUpdateQueue() {
        withContext(dispatcher.io) {
            // replace the pending messages with their updated versions
            while (updateQueue.isNotEmpty()) {
                val updated = updateQueue.removeFirst()
                val index = pendingMessages.indexOfFirst { it.mid == updated.mid }
                if (index >= 0) {
                    pendingMessages[index] = updated
                }
            }
        }
        Debugger.v(TAG, "processUpdateQueue update done")
    }

    override val coroutineContext: CoroutineContext
        get() = exportContext

    suspend fun sendExportEvent(event: ExportEvent) {
        Debugger.i(TAG, "sendExportEvent")
        try{
            // This does nothing when channel is null. Any exception is logged and not rethrown.
            channel?.send(event)
        } catch (ex : Exception) {
            Debugger.e(TAG, "Exception in sendExportEvent=${ex.message}")
        }
    }

    private suspend fun getEmptyContentMessages(messages: List<MessageMetaData>): MessageContentState =
        withContext(dispatcher.io) {
            if (emptyContentIds.isEmpty()) {
                MessageContentState.COMPLETE_CONTENT
            } else {
                MessageContentState.MISSING_CONTENT
            }
        }

    private suspend fun fetchMissingContent() {
        withContext(dispatcher.io) {
        }
    }

    private suspend fun prepareMessagesForExport(messages: List<MessageMetaData>) {
        withContext(dispatcher.io) {
            // Because this is a set, mids that are seen more than once are recorded once.
            seenMessageIds.addAll(messages.map { it.mid })
        }
        // The export screen writes these rows to the CSV file under the label's name, then asks
        // for the zip (emitExportImagesAndCsvToZip), which is named by csvFileName's label.
        csvFileName = exportLabel(messages)
        addMessagesFlow.emit(Pair(csvFileName, exportRows(messages)))
    }

    private fun emitTextMessagesToCsv() {
        Debugger.i(
            TAG,
            "emitTextMessagesToCsv emitting text messages to CSV"
        )
        // The emit is launched rather than awaited, so the event loop moves on while it runs.
        launch {
            emitExportImagesAndCsvToZip()
        }
    }

    private suspend fun cleanUpExportRepo() {
        Debugger.i(
            TAG,
            "cleanUpExportRepo"
        )
        // This restores every field the loop uses to its initial value. The channel, the flows and
        // initialized are left as they are.
        withContext(dispatcher.io) {
            pendingMessages.clear()
            seenMessageIds.clear()
            updateQueue.clear()
            pendingFiles.clear()
            emptyContentIds.clear()
            startDate = null
            endDate = null
            csvFileName = ""
            retryCount = 0
            completed = false
        }
    }

    companion object {
        private const val TAG = "MESSEXPREPO"
    }
}
