package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asFlow

import app.messaging.state.ChatMessageMetaData
import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.Participant
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import ui.menu.EschatStateHolder as FeatureManager
import app.injection.TextHelpers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.snackbar.SingleLiveEvent
import kotlinx.coroutines.flow.collectLatest
import app.messaging.model.CloseMessageActors
import app.messaging.model.MessagingEvent
import app.messaging.model.MessagingBackingOutEvent
import selection.SelectionState
import app.util.StringUtils

/**
 * Shared messaging destination and selection state. Each setter returns false and leaves state
 * alone when the same selection is already current.
 */
class SharedMessagingViewModel(
    private val convThreadUsc: ConversationThreadUseCase,
    private val featureMngL: FeatureManager,
    private val dispatcher: Dispatcher
) : ViewModel() {

    private val _pendingDestination = MutableLiveData<MessagingDestination?>()
    /** The destination a resumed compose screen returns to (set while messaging is not initialized). */
    val pendingDestination: LiveData<MessagingDestination?> get() = _pendingDestination
    private val _messagingDestination = MutableLiveData<MessagingDestination?>()
    internal var _messagingInitialized = false
    private var _messagingThreadId = -1L
    /** The thread of the selected message-list row (the D-pad list reads and sets it). */
    var messagingThreadId: Long
        get() = _messagingThreadId
        set(value) { _messagingThreadId = value }

    val openEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val sendEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /** The image the viewer pane shows (the compose screen posts a clicked image's path as sendEvent). */
    val stateEvent: SingleLiveEvent<String> get() = sendEvent
    val resetEvent: SingleLiveEvent<events.KeyboardEvent> = SingleLiveEvent()
    val errorEvent: SingleLiveEvent<MessagingEvent> = SingleLiveEvent()
    val adhocParticipants: SingleLiveEvent<Array<Participant>> =
        SingleLiveEvent<Array<Participant>>()
    val retryEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val cancelEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val closeActorsEvent: SingleLiveEvent<CloseMessageActors?> =
        SingleLiveEvent<CloseMessageActors?>()
    val groupSelection: MutableLiveData<SelectionState> = MutableLiveData<SelectionState>()
    val contactSelection: MutableLiveData<SelectionState> = MutableLiveData<SelectionState>()
    private val _messagingSelection = MutableLiveData<Any?>()
    val composeState: SingleLiveEvent<MessagingBackingOutEvent> = SingleLiveEvent()
    private val _originateCallClassicMode = SingleLiveEvent<Boolean>()
    /** A call asked in classic mode (no channel selector): ChannelListFragment shows the group list for it; the value is the force flag. */
    val originateCallClassicMode: LiveData<Boolean> get() = _originateCallClassicMode
    /** Asks for the group list in classic mode; force replaces the right panel even when it shows that state already. */
    fun requestOriginateCallClassicMode(force: Boolean) = _originateCallClassicMode.postValue(force)
    /** Marks the classic-mode request handled, so it is not delivered again. */
    fun setOriginateCallClassicMode() = _originateCallClassicMode.pending.set(false)
    /** The messaging thread (context) picked from the message list; its content is a MessagingEvent with MessagingContextInfo data. */
    val contextSelection: MutableLiveData<SelectionState> = MutableLiveData<SelectionState>()
    /** Images picked for the compose screen's attachment strip. */
    val selectedImages: SingleLiveEvent<List<android.net.Uri>> = SingleLiveEvent()
    /** Raised (DefaultHolder.INSTANCE) when the compose screen marked its thread read. */
    val messageReadEvent: SingleLiveEvent<Any> = SingleLiveEvent()
    /**
     * The unopened message count (the message cache's; -1 while the service is unbound): read on
     * collection and again each time a thread is marked read (messageReadEvent). TabFragment's
     * messaging tab icon follows it.
     */
    val unreadMessageCount: kotlinx.coroutines.flow.Flow<Int>
        get() = kotlinx.coroutines.flow.flow {
            emit(readUnopenedCount())
            messageReadEvent.asFlow().collect { emit(readUnopenedCount()) }
        }

    private suspend fun readUnopenedCount(): Int = withContext(dispatcher.io) {
        (if (app.injection.ServiceBinder.bound) app.injection.ServiceBinder.service?.service?.chatManager else null)
            ?.messageCache?.unopenedMessageCount ?: -1
    }

    /** The thread use case (messagingThreadIdUpdate reads the picked thread's counts through it). */
    internal val conversationUseCase: ConversationThreadUseCase get() = convThreadUsc
    /** Sets the current destination from a background thread. */
    internal fun postMessagingDestination(value: MessagingDestination) = _messagingDestination.postValue(value)
    /** Whether the thread just read still has unopened messages (the in-call screen observes it). */
    val inCallMessageEvent: MutableLiveData<app.messaging.model.InCallMessagingEvent> = MutableLiveData()
    /** The group of the last group selection (its data), null when none was made (the activity saves its id on pause). */
    val currentGroup: GroupList.Entry?
        get() = groupSelection.value?.content?.data as? GroupList.Entry

    /** The current messaging destination (the recents' ad hoc send reads and sets it). */
    val destination: MutableLiveData<MessagingDestination?> get() = _messagingDestination
    /**
     * The last messaging event (its data: the receivers of a recents ad hoc message): the compose
     * screen observes it as errorEvent and replays its value on resume.
     */
    val messagingEvent: MutableLiveData<MessagingEvent> get() = errorEvent

    /**
     * Creating the view model runs the startup coroutine in viewModelScope, so it is cancelled
     * when the view model is cleared.
     */
    init {
        onStarted()
    }

    /**
     * Only a true flag raises the event; false is ignored and logs nothing.
     */
    /**
     * The startup collection (onStarted): each close-actors state of the feature manager is passed
     * to closeMessageActors, the newest one only (collectLatest), until viewModelScope is cleared.
     */
    private suspend fun messageViewModelOnStarted(viewModel: SharedMessagingViewModel) {
        viewModel.featureMngL.closeActorsFlow.collectLatest { state ->
            viewModel.closeMessageActors(state.closeActors)
        }
    }

    /** The compose screen's call: always closes (closeActors = true). */
    fun closeMessageActors() = closeMessageActors(true)

    fun closeMessageActors(closeActors: Boolean) {
        if (closeActors) {
            Debugger.i("SharedMessVM", "closeMessageActors closeActors = " + closeActors)
            val closeEvent = CloseMessageActors(closeActors)
            closeActorsEvent.setValue(closeEvent)
        }
    }

    fun onStarted() {
        val type = _messagingDestination.getValue()
        TextHelpers.debugInfoBoolean("_messagingInitialized get ", "SharedMessVM", _messagingInitialized)
        val initialized = _messagingInitialized
        Debugger.i("SharedMessVM", "onStarted type=" + type + " init=" + initialized)
        viewModelScope.launch { messageViewModelOnStarted(this@SharedMessagingViewModel) }
    }

    /**
     * Returns false only when the destination is already ADHOC_CALL and the new array has the same
     * size, with each userId found exactly once among the last participants. Order does not
     * matter: last [A, B] and new [B, A] gives false.
     */
    fun setAdhocParticipants(inCallAdhocPart: Array<Participant>): Boolean {
        if ((_messagingDestination.getValue() === MessagingDestination.ADHOC_CALL)) {
            val lastParticipants = adhocParticipants.getValue()
            // No previous participants, or a different count, always counts as a change.
            if (lastParticipants != null && inCallAdhocPart.size == lastParticipants.size) {
                var match = true
                for (participant in inCallAdhocPart) {
                    if (lastParticipants.filter({ last: Participant -> last.userId == participant.userId }).size != 1) {
                        match = false
                    }
                }
                if (match) {
                    return false
                }
            }
        }
        _messagingDestination.setValue(MessagingDestination.ADHOC_CALL)
        adhocParticipants.setValue(inCallAdhocPart)
        return true
    }

    /**
     * Compares contact sets by id in the same way as setAdhocParticipants. data must be an
     * ArrayList or the cast throws, and element types are not checked here.
     */
    fun setMessagingContacts(event: MessagingEvent): Boolean {
        @Suppress("UNCHECKED_CAST")
        val contacts = event.data as ArrayList<ContactList.Entry>
        if ((_messagingDestination.getValue() === MessagingDestination.CONTACT_LIST)) {
            val lastSelection = contactSelection.getValue()
            @Suppress("UNCHECKED_CAST")
            val selectedContacts = if (lastSelection != null) lastSelection.content.data as ArrayList<ContactList.Entry?>? else null

            if (lastSelection != null && selectedContacts != null) {
                var match = contacts.size == selectedContacts.size
                if (match) {
                    for (entry in contacts) {
                        if (selectedContacts.filter(
                                { it: ContactList.Entry? -> it!!.id == entry.id }
                            ).size != 1
                        ) {
                            match = false
                        }
                    }
                }
                if (match) {
                    return false
                }
            }
        }
        // State is replaced on every path that reaches here, including when the destination was
        // something other than CONTACT_LIST.
        val size = contacts.size
        StringUtils.infoWithInt(size, "setMessagingContacts size=", "SharedMessVM")
        _messagingDestination.setValue(MessagingDestination.CONTACT_LIST)
        contactSelection.setValue(SelectionState(event))
        return true
    }

    /**
     * data must be a non-null GroupList.Entry or the cast throws. Returns false only when a group
     * with the same id is already selected.
     */
    fun setMessagingGroup(event: MessagingEvent): Boolean {
        val newGroup = event.data as GroupList.Entry
        if ((_messagingDestination.getValue() === MessagingDestination.GROUP_CHANNEL_LIST)) {
            val lastSelection = groupSelection.getValue()
            if (lastSelection != null) {
                val lastSelected = lastSelection.content.data as GroupList.Entry?
                if (lastSelected != null && newGroup.id == lastSelected.id) {
                    return false
                }
            }
        }
        _messagingDestination.setValue(MessagingDestination.GROUP_CHANNEL_LIST)
        groupSelection.setValue(SelectionState(event))
        val name = newGroup.name
        TextHelpers.logWarnString("setMessagingGroup name=", name, "SharedMessVM")
        return true
    }

    fun setMessagingInitialized(initialized: Boolean) {
        StringUtils.infoBooleanMessage(
            "_messagingInitialized set ",
            _messagingInitialized,
            " -> ",
            initialized,
            "SharedMessVM"
        )
        _messagingInitialized = initialized
    }

    /**
     * Null metadata returns false without leaving the caller's dispatcher. Otherwise the update
     * runs on the IO dispatcher and its result is returned.
     */
    suspend fun setMessagingThreadId(destination: MessagingDestination?, chatMetaData: ChatMessageMetaData?): Boolean {
        val metaData = chatMetaData ?: return false

        return withContext(dispatcher.io) {
            messagingThreadIdUpdate(metaData, this@SharedMessagingViewModel, destination)
        }
    }
}
