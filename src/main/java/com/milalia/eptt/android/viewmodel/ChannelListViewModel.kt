package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.callwidget.ChannelEvent
import app.channel.core.ChannelUpdated
import app.channel.core.ChannelViewState
import app.contacts.ChannelItem2
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import app.di.actions.ClearableViewModel
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$TxSelectionType`
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$Error`
import com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver
import com.milalia.eptt.android.messaging.ChannelListInCallMessaging
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import com.milalia.eptt.android.viewmodel.emitList as reemitList
import com.milalia.eptt.android.viewmodel.onError as postError
import app.channel.core.ChannelListListener

/**
 * The touch channel list screen's view model: it holds the channel map the list shows, the search
 * text, the user sort order and the active channel, and follows the session, list, call and
 * message events that change them (the collectors in ChannelListViewModelSetup*.kt).
 */
class ChannelListViewModel(
    @JvmField val channelListUseCase: ChannelListUseCase,
    @JvmField val commonUseCase: CommonUseCase,
    @JvmField val groupListUseCase: GroupListUseCase,
    @JvmField val callManagerUseCase: CallManagerUseCase,
    @JvmField val filterUseCase: ChannelViewState,
    @JvmField val uiChannelSelectorObserver: UiChannelSelectorObserver,
    @JvmField val eschatEventListener: ESChatEventListener,
    @JvmField val callManagerEventListener: CallManagerEventListener,
    @JvmField val messageManagerEventListener: MessageManagerEventListener,
    @JvmField val inCallMessaging: ChannelListInCallMessaging
) : ClearableViewModel(), CoroutineScope, ChannelListListener {

    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /** The last configuration the session reported; its feature keys gate search. */
    @JvmField
    val channelUpdateLiveData = MutableLiveData<Configuration?>()

    /**
     * Group search text to run on the server (observed by the fragment, which searches). It starts
     * empty (no search): a group list re-sets it (ChannelListEventHandler), and a value never set
     * reached the fragment's searchGroups as null (NPE when the channel list showed).
     */
    @JvmField
    val errorLiveData = MutableLiveData<String>("")

    /** The text the channel list is filtered by. */
    @JvmField
    val selectedChannelLiveData = MutableLiveData<String>()

    /** The search text was submitted (true after a submit, false again on the next text change), as the search view's listener records it. */
    @JvmField
    var searchSubmitted = false

    @JvmField
    val userSortEnabledLiveData = MutableLiveData(false)

    /** Channel ids in the order the user sorted them. */
    @JvmField
    val userSortList = MutableLiveData<MutableList<Int>>(ArrayList())

    /** The settings the channel screen's PTT gate reads (the common use case: its uiTunables). */
    val settingsUseCase: CommonUseCase
        get() = commonUseCase

    /** The call manager the channel screen's PTT gate asks about an emergency. */
    val callManager: CallManagerUseCase
        get() = callManagerUseCase

    /** Group id of the channel to scroll to. */
    @JvmField
    val activeChannelLiveData = MutableLiveData<Int>()

    /** The channel the list shows as active (group id): TabFragment opens the channels tab for it. */
    fun channelsLiveData(): LiveData<Int> = activeChannelLiveData

    @JvmField
    val _channelMap = MutableLiveData<Map<*, *>>()

    @JvmField
    val _channelEvent = MutableSharedFlow<ChannelEvent>()

    @JvmField
    val _channelUpdate = MutableSharedFlow<ChannelUpdated>()

    @JvmField
    val _error = MutableLiveData<`ChannelListUseCase$Error`>()

    /** Navigation targets (destination ids) for the screen. */
    @JvmField
    val navigator = Channel<Int>(Channel.UNLIMITED)

    private val _eventFlow = MutableSharedFlow<ChannelListEvent>()
    val eventFlow: SharedFlow<ChannelListEvent> get() = _eventFlow

    /** The channel map as the list shows it, filtered by the search text. */
    val emitListFlow: Flow<LinkedHashMap<Int, ChannelItem2>>
        get() = _channelMap.asFlow().map { buildChannelMap(it) }

    /** Ids of single channels that changed. */
    val channelListLiveData: LiveData<Int>
        get() = _channelUpdate.map { it.id }.asLiveData()

    init {
        launch { InitChannelCollector(this@ChannelListViewModel)() }
        launch { SetupChannelCollector(this@ChannelListViewModel)() }
        launch { SetupStateCollector(this@ChannelListViewModel)() }
        launch { MessageFkCollectorSetup(this@ChannelListViewModel)() }
        launch { SetupChannelList(this@ChannelListViewModel)() }
        onStarted()
        channelListUseCase.channelListeners.register(this)
    }

    /** The channel list use case's reports (a call's floor on a channel: onChannelUpdated) redraw the list. */
    override fun onChannelUpdated(content: ChannelUpdated) = onChannelUpdate(content.id)
    override fun onChannelChanged(channelItem: ChannelItem2) = onUnknownChannelActive(channelItem)
    override fun onError(error: `ChannelListUseCase$Error`) = postError(error)
    override fun onListChanged() = emitList()
    override fun onAdhocStateChanged(enabled: Boolean) = emitList()

    override fun onCleared() {
        channelListUseCase.channelListeners.unregister(this)
        coroutineContext.cancel()
        super.onCleared()
    }

    fun emitList() = reemitList()

    /**
     * Channels of [channels] whose name, owner or customer holds the search text (all of them
     * without a search text), in channel number order; with a user sort order ([userSortList]) in
     * that order, the channels it lacks after them in channel number order.
     */
    fun buildChannelMap(channels: Map<*, *>): LinkedHashMap<Int, ChannelItem2> {
        val filterText = selectedChannelLiveData.value?.trim()
        val userOrder = userSortList.value?.toList().orEmpty()
        val result = LinkedHashMap<Int, ChannelItem2>()
        channels.values.filterIsInstance<ChannelItem2>()
            .filter { item ->
                filterText.isNullOrEmpty() ||
                    item.entry.name?.contains(filterText, true) == true ||
                    item.entry.owner?.contains(filterText, true) == true ||
                    item.entry.customer?.contains(filterText, true) == true
            }
            .sortedBy { it.entry.channelNumber }
            .sortedBy { userOrder.indexOf(it.entry.id).let { i -> if (i < 0) userOrder.size else i } }
            .forEach { result[it.entry.id] = it }
        return result
    }

    /** The channel list as a map, rebuilt when the channel [channelId] changed. */
    fun getSelectedChannel(channelId: Int): LiveData<LinkedHashMap<Int, ChannelItem2>> = liveData {
        Debugger.v("CHLVM", "channel updated id=$channelId")
        emit(buildChannelMap(channelListUseCase.channelMap))
    }

    /** Without the search feature (key 3) a search text is dropped; the list is emitted again. */
    fun applyFeatureKeys(featureKeys: BooleanArray) {
        if (featureKeys.size > 3 && !featureKeys[3] && !selectedChannelLiveData.value.isNullOrEmpty()) {
            selectedChannelLiveData.postValue("")
        }
        emitList()
    }

    fun setUserSortEnabled(enabled: Boolean) {
        Debugger.i("CHLVM", "user sort enabled=$enabled")
        userSortEnabledLiveData.postValue(enabled)
    }

    /** Sets the channel list up from the current group list, then hands the active channel to [onReady]. */
    fun setupInitialChannelList(onReady: (Int) -> Unit) {
        launch {
            InitialChannelListSetup(this@ChannelListViewModel)()
            _channelMap.value = channelListUseCase.channelMap
            channelListUseCase.getTxChannel()?.let { onReady(it.entry.id) }
        }
    }

    /** Turns receiving on ([receive] true) or off for [channel]. */
    fun setRx(channel: ChannelItem2, receive: Boolean) {
        Debugger.i("CHLVM", "setRx gid=${channel.entry.id} rx=$receive")
        channelListUseCase.blockChannel(channel.entry.id, !receive)
        emitList()
    }

    fun onTxButtonClick(entry: GroupList.Entry) {
        channelListUseCase.selectTx(entry.id, `ChannelListUseCase$TxSelectionType`.USER, "tx button")
        emitList()
    }

    fun onActiveGroupChanged(gid: Int) {
        activeChannelLiveData.postValue(gid)
    }

    override fun releaseResources() {
        _channelMap.postValue(LinkedHashMap<Int, ChannelItem2>())
    }
}
