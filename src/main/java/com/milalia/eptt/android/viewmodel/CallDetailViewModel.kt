package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.callwidget.InComingClassicCall
import app.contacts.CallDetailState
import app.contacts.ParticipantInfo
import app.core.CachedCallUseCase
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import app.data.messages.TimerManager
import app.dispatch.Dispatcher
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import app.ui.snackbar.SingleLiveEvent
import app.injection.TextHelpers as LogUtils
import app.viewstate.CallDetailViewState
import app.viewstate.ViewStateController
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$TxSelectionType` as TxSelectionType
import com.milalia.eptt.android.model.UiCallFloorStates
import com.milalia.eptt.android.model.UiCallState
import com.milalia.eptt.android.reason.SetFocusedCallReason
import com.milalia.eptt.android.sdklisteners.CallEventListener
import com.milalia.eptt.android.sdklisteners.event.CallEvent
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.jcommon.Debugger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * ViewModel that manages call related actions.
 */
class CallDetailViewModel(
    private val commonUseCase: CommonUseCase,
    val callManagerUseCase: CallManagerUseCase,
    private val channelListUseCase: ChannelListUseCase,
    internal val callManagerEventListener: CallManagerEventListener,
    internal val callEventListener: CallEventListener,
    private val appViewStateManager: ViewStateController,
    private val dispatcher: Dispatcher,
    @JvmField val callEndedUseCase: CachedCallUseCase
) :
    ViewModel(), CoroutineScope {

    val floorStateLiveData: LiveData<CallDetailState> get() = _floorStateFlow.asLiveData()
    private val _floorStateFlow = MutableSharedFlow<CallDetailState>()

    /** The in-call state stream (CallDetailState) the emit pieces write to; floorStateLiveData reads it. */
    internal val floorStateFlow: MutableSharedFlow<CallDetailState> get() = _floorStateFlow

    /** The call's states (the same stream, in call and ended) in a LiveData of its own for each caller, so each observer sees every state. */
    fun callStateLiveData(): LiveData<CallDetailState> = _floorStateFlow.asLiveData()

    val callEvents: LiveData<InComingClassicCall> get() = callEventsLiveData
    private val callEventsLiveData = SingleLiveEvent<InComingClassicCall>()
    /** The ad hoc message cid kept per tracked call, by sort key (mCidMap); read back when the call ends. */
    @JvmField val callsById = ConcurrentHashMap<Int, Long>(1)

    internal val callLiveData = MutableLiveData<ActiveCall>()

    /** The shared active call (setActiveCall): the in-call screen's title follows the call it shows. */
    fun callOrigins(): LiveData<ActiveCall> = callLiveData

    val callState: LiveData<CallDetailState> get() = callDetailState
    private val callDetailState = SingleLiveEvent<CallDetailState>()

    /** Pager positions the tab screen moves to once a call ends (the recent list's tab); TabFragment collects them. */
    val navToRecentListEvents: kotlinx.coroutines.flow.SharedFlow<Int> get() = _navToRecentListEvents
    private val _navToRecentListEvents = MutableSharedFlow<Int>()

    /** Asks the tab screen to show the recent list at [position] after a call ended. */
    suspend fun navToRecentList(position: Int) = _navToRecentListEvents.emit(position)

    // the call that is currently in detail view
    @JvmField var activeCall: ActiveCall? = null

    /** Whether the user is on the in-call screen (InCallScreenFragment sets it as it shows and leaves). */
    var userAtInCallScreen = false

    /**
     * Holds the two listener jobs so unregistering can cancel exactly those.
     */
    private val registeredJobs = HashSet<Job>()
    /**
     * Keeps registerListeners idempotent, so repeated calls never launch duplicate listener jobs.
     */
    private var listenersRegistered = false
    @JvmField
    var isStarted = false

    /**
     * Must stay below registeredJobs and listenersRegistered: properties initialise in declaration
     * order, and onStart uses both.
     */
    init {
        onStart()
    }

    fun registerListeners(isRegister: Boolean) {

        LogUtils.debugInfoBoolean("registerListener ", TAG, isRegister)
        if (isRegister && !listenersRegistered) {
            registeredJobs.add(launch { collectCallEvents() })
            registeredJobs.add(launch { collectCallManagerEvents() })
            listenersRegistered = true
        } else if (!isRegister && listenersRegistered) {
            Debugger.i(TAG, "unregister ")
            // Jobs are cancelled and then cleared, so a later register starts with an empty set.
            registeredJobs.forEach { it.cancel(null) }
            registeredJobs.clear()
            listenersRegistered = false
        }
    }

    fun emitCurrentCallAtInCallScreen(call: ActiveCall) {

        Debugger.i(TAG, "emitCurrentCallAtInCallScreen")
        // Live data and the single event are posted only when participants are known; the
        // screen-call emit and the state post below still run.
        if (call.participants != null) {
            callLiveData.postValue(call)
            InComingClassicCall(call).let {
                callEventsLiveData.postValue(it)
            }
        }
        launch { emitInCallScreenCall(call) }
        callDetailState.postValue(call.toUiCallModel())
    }

    fun emitFloorState(callEvent: CallEvent, uiCallFloorState: UiCallFloorStates) {
        val call = callEvent.call
        val callId = call.callSession.instanceId
        // Only events for the call currently in detail view go through; others are dropped.
        if (activeCall?.callSession?.instanceId != callId) return
        Debugger.i(TAG, "emitFloorState index=$callId")
        launch { emitFloorState(call, uiCallFloorState) }
    }

    fun emitCallEndStatus(callEvent: CallEvent, freceive: Boolean, freset: Int, datapackets: Int, ptt: Int, isCallEnded: Boolean, isLocalPtt: Boolean, overrideDelay: Long?) {
        val call = callEvent.call
        val callId = call.callSession.instanceId
        // Same filter as emitFloorState, so end status is shown only for the detail-view call.
        if (activeCall?.callSession?.instanceId != callId) return
        Debugger.i(TAG, "emitCallEndStatus index=$callId")
        launch { emitCallEndStatus(call, freceive, freset, datapackets, ptt, isCallEnded, isLocalPtt, overrideDelay) }
    }

    override fun onCleared() {

        Debugger.i(TAG, "onCleared in CallDetailVm")
        // Cancels the listener jobs before the scope so listenersRegistered is reset as well.
        registerListeners(false)
        coroutineContext.cancel()
        super.onCleared()
    }

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + dispatcher.coroutineDispatcher

    fun onStart() {
        TimerManager.logInfo(TAG, "onStart in CallDetailVm $listenersRegistered")
        registerListeners(true)
    }

    fun setActiveInCallScreenCall(call: ActiveCall) {
        Debugger.s(TAG, "setActiveInCallScreenCall ${call.title}")
        setActiveCall(call)
        callEventListener.apply {
            activeCall?.apply {
                // onNewCall runs only for calls not yet in callListeners, so a call is never
                // registered twice.
                if (!callListeners.containsKey(sortKey)) {
                    Debugger.i(TAG, "setActiveInCallScreenCall new call callId=${activeCall!!.sortKey}")
                    onNewCall(activeCall!!)
                }
            }
        }
        // Focus, swipe handling and TX channel selection all depend on capability 23.
        if (commonUseCase.hasCapability(23)) {
            call.callSession.let { session ->
                callEventListener.setFocusedCall(session.instanceId, SetFocusedCallReason.SetActiveInCallScreen)
                // Swipe handling applies only while the detail view is the current app view state.
                val isSwipeToCall = appViewStateManager.currentState == CallDetailViewState.INSTANCE
                if (isSwipeToCall) {
                    Debugger.i(TAG, "set swiped call -> i=${session.instanceId}")
                    channelListUseCase.apply {
                        setSwipedCall(call)
                    }
                }
                // The TX channel switches whenever the call maps to a channel, swiped or not; a
                // null channel leaves it unchanged.
                val channel = channelListUseCase.getChannelForCall(call)
                channel?.let {
                    channelListUseCase.apply {
                        selectTxChannel(it, TxSelectionType.USER, "swiping into active channel")
                    }
                }
            }
        }
    }

    /**
     * The in-call screen's call (InCallScreenFragment: in classic mode the first call) is the
     * call shown and the call selected for RX (ChannelListUseCase.selectForRx: the call manager's
     * RX selection, and the channel list follows it), whose voice the audio plays: a call that
     * another member starts is heard without the user's floor request.
     */
    fun selectCall(call: ActiveCall) {
        setActiveCall(call)
        channelListUseCase.selectForRx(call, false, "selectCall")
    }

    fun setActiveCall(call: ActiveCall?) {
        Debugger.s(TAG, "${activeCall?.title} -> ${call?.title}")
        activeCall = call
    }

    companion object {
        internal const val TAG = "CDVM"

        /**
         * Positions 0 and 4 map to IDLE, 1 to WaitingForFloor, 2 to GRANTED and 3 to TAKEN. The
         * marked check is reached only for other positions, so a marked call at 0–4 still shows
         * its position state.
         */
        internal fun ActiveCall.toFloorState(): UiCallFloorStates {
            return when {
                position == 0 -> {
                    UiCallFloorStates.IDLE
                }

                position == 2 -> {
                    UiCallFloorStates.GRANTED
                }

                position == 3 -> {
                    UiCallFloorStates.TAKEN
                }

                position == 1 -> {
                    UiCallFloorStates.WaitingForFloor
                }

                position == 4 -> {
                    UiCallFloorStates.IDLE
                }

                callSession.isCallMarked() -> {
                    UiCallFloorStates.EMERGENCY
                }

                else -> {
                    UiCallFloorStates.WaitingForFloor
                }
            }
        }

        internal fun ActiveCall.toUiCallModel(): CallDetailState =
            CallDetailState(
                this,
                participants = participants?.toList(),
                callState = UiCallState.InCall,
                isActive = isActive(),
                isMarked = callSession.isCallMarked(),
                floorState = toFloorState(),
                participantInfo = toParticipantInfo(this)
            )

        /**
         * Name and user id are filled only at position 3 with a participant present; otherwise a
         * default ParticipantInfo is returned.
         */
        fun toParticipantInfo(call: ActiveCall): ParticipantInfo {
            val participantInfo = ParticipantInfo()
            if (call.position == 3) {
                call.participant?.let {
                    participantInfo.displayName = ParticipantDisplay.getDisplayName(it)
                    participantInfo.userId = it.userId
                }
            }
            return participantInfo
        }
        /** The same participant info, read from the call itself. */
        internal fun ActiveCall.toParticipantInfo(): ParticipantInfo = toParticipantInfo(this)
    }
}
