package com.milalia.eptt.android.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.asLiveData
import app.di.actions.ClearableViewModel
import app.contacts.CallItem
import app.contacts.CallStatusEvent
import app.contacts.ChannelItem
import app.callwidget.ChannelState
import app.contacts.ChannelItem2
import app.tunables.UiTunables
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.LastTalker
import com.milalia.eptt.android.model.CallWidgetBackground
import com.milalia.eptt.android.model.`DwellTimer$State` as State
import com.milalia.eptt.android.sdklisteners.CallEventListener
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.jcommon.Debugger
import app.events2.FloorTakenEvent
import java.util.HashSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import listeners.DwellStateListener
import app.channel.core.TxListener
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import app.util4.AppUtils as WidgetItem

class CallWidgetViewModel(
    @JvmField val common: CommonUseCase,
    private val callManager: CallManagerUseCase,
    @JvmField val channels: ChannelListUseCase,
    private val eschatEventListener: ESChatEventListener,
    internal val callManagerEventListener: CallManagerEventListener,
    internal val callEventListener: CallEventListener,
    @JvmField val lastTalker: LastTalker
) : ClearableViewModel(), CoroutineScope, TxListener,
    DwellStateListener {

    /**
     * Guards registerListeners: the collectors are launched only on the change to listening and
     * cancelled only on the change back, so repeated calls with the same value do nothing.
     */
    private var listening = false

    private val statusEvents = MutableSharedFlow<CallStatusEvent>()
    @JvmField val txState = MutableStateFlow<Any>(Unit)

    private val registeredJobs = HashSet<Job>()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    fun setupChannelMode() {
        Debugger.i(LOGTAG, "setupChannelMode")
        channels.secondaryListeners.register(this)
        channels.txListeners.register(this)

        val dwellActive: Boolean = UiTunables.isDwellEnabled()
        lastTalker.registerCallListeners(dwellActive)
    }

    /**
     * Speaking is blocked only while dwell is enabled and the dwell timer reports DWELLING; a
     * missing dwell pair or state allows it.
     */
    fun canSpeak(): Boolean {
        if (UiTunables.isDwellEnabled()) {
            val state: State? = channels.dwellPair?.second?.state
            if (state === State.DWELLING) return false
        }
        return true
    }

    fun registerListeners(register: Boolean) {
        val registeredJobs = this.registeredJobs
        if (register && !this.listening) {
            registeredJobs.add(launch {
                eschatEventListener.eventFlow.collect { restoreActiveCalls() }
            })
            registeredJobs.add(launch {
                callManagerEventListener.eventFlow.collect { restoreActiveCalls() }
            })
            registeredJobs.add(launch {
                callEventListener.eventFlow.collect { restoreActiveCalls() }
            })

            this.listening = true

        } else if (!register && this.listening) {
            // Every collector is cancelled and the set emptied, so a later register call starts
            // three fresh collectors.
            for (job in registeredJobs) {
                job.cancel()
            }
            registeredJobs.clear()

            this.listening = false
        }
    }

    override fun onCleared() {
        Debugger.i(LOGTAG, "onCleared called in CallWidgetVm")
        this.registerListeners(false)
        coroutineContext.cancel()
    }

    /**
     * Emits one event per call while no call is transmitting, checked again for each call, then
     * always one final event for currentCall().
     */
    fun restoreActiveCalls() {
        val callManager = callManager
        if (CallManagerUseCase.getCallCount() > 0) {
            val calls = CallManagerUseCase.getCalls()
            if (calls != null) {
                for (call in calls) {
                    if (!this.isTransmitting()) this.emitCallStatusEvent(call = call, reason = "call started")
                }
            }
        }
        this.emitCallStatusEvent(reason = "fetchActiveCalls")
    }

    /** The SDK's app event listener (registerListeners collects its events). */
    internal val appEventListener: ESChatEventListener get() = eschatEventListener

    /** An app event: the widget's calls are read again, so the widget matches the service's calls. */
    internal suspend fun updateFgService(event: Any?) {
        Debugger.v(LOGTAG, "app event $event")
        restoreActiveCalls()
    }

    /** A call manager event (a call created, started or ended changes the call count): the widget's calls are read again. */
    internal suspend fun handleCallCounts(event: Any?) {
        Debugger.v(LOGTAG, "call manager event $event")
        restoreActiveCalls()
    }

    fun activeCallCount(): Int {
        return CallManagerUseCase.getCalls()?.size ?: 0
    }

    fun currentCall(): ActiveCall? {
        // Capability 23 selects channel mode, where the call comes from the tx channel instead of
        // the call manager's first call.
        return if (this.common.hasCapability(23)) {
            channels.txChannel?.call
        } else {
            CallManagerUseCase.getFirstCall()
        }
    }

    override fun onTxChannelChanged(channel: ChannelItem2?) {
        val txId = channel?.entry?.id
        val rxId = CallManagerUseCase.getCalls()?.firstOrNull { it.isSelected }?.groupEntry?.id
        val widgetVal = statusEvents.asLiveData().value

        Debugger.i(LOGTAG, "onTxChange: tx=" + txId + ",rx=" + rxId + ",widgetTx=" + widgetVal?.tx)
        launch { txState.value = getTxState() }
    }

    override fun onDwellStateChanged(state: State) {
        Debugger.i(LOGTAG, "onDwellState $state")
        // While dwelling, the widget shows the pending talker name for the tx channel's call;
        // nothing changes if there is no call id or no pending name for it.
        if (state === State.DWELLING) {
            val callId = channels.txChannel?.call?.callSession?.instanceId
            if (callId != null) {
                val talkerName = lastTalker.pendingCalls[callId]
                if (talkerName != null) {
                    launch {
                        lastCallId = callId
                        txState.value = talkerName
                    }
                }
            }
        } else if (!this.isTransmitting()) {
            emitCallStatusEvent(call = channels.txChannel?.call, reason = "dwell expired")
        }
    }

    /** The call the widget shows (currentCall()), as a property for the Java event collectors. */
    val currentCall: ActiveCall? get() = currentCall()

    fun currentBackground(): CallWidgetBackground =
        if (CallManagerUseCase.isEmergencyCall())
            CallWidgetBackground.Emergency
        else
            CallWidgetBackground.Idle

    /**
     * Position 2 is the one emitCallStatusEvent treats as granted; a null call list counts as not
     * transmitting.
     */
    fun isTransmitting(): Boolean =
        CallManagerUseCase.getCalls()?.any { it.position == 2 } ?: false

    @JvmField var lastCallId: Int = -1

    /** The widget's title state (txState), under the name the call event pieces use. */
    internal val _txState: MutableStateFlow<Any> get() = txState

    /** The call status events (statusEvents), under the name the call event pieces use. */
    internal val eventsMutable: MutableSharedFlow<CallStatusEvent> get() = statusEvents

    /** The call status events the activity's call widget shows. */
    val callState: SharedFlow<CallStatusEvent> get() = statusEvents

    /** What the widget shows for the tx side (getTxState), for the call event pieces. */
    internal fun buildTxState(): WidgetItem = getTxState()

    /**
     * The call defaults to currentCall(), evaluated on each invocation; an explicit null gives an
     * event with granted, taken and trying all false.
     */
    fun emitCallStatusEvent(
        floorEvent: FloorTakenEvent? = null,
        call: ActiveCall? = currentCall(),
        reason: String
    ) {
        // -1 means no call or no session, and also drops the Call[...] tag from the log.
        val callId = call?.callSession?.instanceId ?: -1
        val granted = (call?.position == 2)
        val taken = (call?.position == 3)
        val emergency = call?.callSession?.isEmergencyTalking ?: false
        // Modes 1 and 2 count as trying while the floor is neither granted nor taken
        val mode = call?.callSession?.callMode
        val trying = call != null && (mode == 1 || mode == 2) &&
                !granted && !taken && !emergency

        val callTag = if (callId > -1) "Call[$callId] " else ""
        Debugger.i(
            LOGTAG,
            "emitCallStatusEvent $callTag" +
                    "trying=$trying,grant=" + granted + ",taken=" + taken +
                    ",emergency=" + emergency + ",reason=" + reason
        )
        // Both updates are launched on the main dispatcher, so they apply after this method
        // returns, and getTxState() is read only when the emit runs.
        launch {
            lastCallId = callId
        }
        launch {
            // The title first (EmitCallStatusEvent5: the talker's name while the floor is taken).
            emitCallStatusEvent(emergency, granted, taken, floorEvent, call)
            emitCallStatusEvent(callId, trying, granted, emergency, reason)
        }
    }

    // In channel mode (capability 23) the widget shows the channel unless its call has exactly two participants
    private fun getTxState(): WidgetItem {
        if (common.hasCapability(23)) {
            val item = channels.txChannel
            if (item == null || item.call == null || item.call?.participants?.size != 2) {
                return ChannelItem(channels.txChannel?.entry)
            }
        }
        // Reached in channel mode only when the tx channel's call has exactly two participants;
        // then the first available call is used.
        val channelMode = common.hasCapability(23)
        return if (!channelMode) {
            CallItem(CallManagerUseCase.getFirstCall())
        } else {
            CallItem(CallManagerUseCase.getFirstAvailableCall())
        }
    }

    /**
     * The widget's title: a string resource, and for the talker titles the talker's name. The
     * kinds (default, calling, alert, emergency, RX, last talker) live in app.callwidget, so the
     * class is open to them rather than sealed.
     */
    @Keep
    abstract class Title(val resId: Int) {
        constructor(resId: Int, @Suppress("UNUSED_PARAMETER") marker: kotlin.jvm.internal.DefaultConstructorMarker?) : this(resId)
    }

    companion object {
        const val LOGTAG = "CWVM"
        internal const val TAG = "CWVM"
        /**
         * Sent as the event reason when the last talker's name is shown.
         */
        internal const val IDLE_LAST = "FloorIdle during dwell"

        /**
         * emitCallStatusEvent as the Java event collectors call it: no floor event, and mask bit 2
         * takes the widget's current call (currentCall()) instead of [call].
         */
        @JvmStatic
        fun emitCallStatus(viewModel: CallWidgetViewModel, call: ActiveCall?, reason: String, mask: Int) =
            viewModel.emitCallStatusEvent(call = if (mask and 2 != 0) viewModel.currentCall() else call, reason = reason)
    }

    /** The widget's expanded state (true: expanded), as the widget screens set it. */
    val expanded = MutableStateFlow(false)

    /** The activity's call widget: expanding or minimising it is posted to uiEvent, which the activity applies. */
    val showWidget: ShowWidget = ShowWidget()

    inner class ShowWidget {
        fun setExpanded(expand: Boolean) {
            expanded.value = expand
            uiEvent.postValue(expand)
        }
    }

    /** UI events for the activity's call widget: expand (true) or minimise (false) it (PttActivity2.onChatEvent). */
    val uiEvent = app.ui.snackbar.SingleLiveEvent<Boolean>()

    /** The activity started: the widget's TX state is read again, as a TX channel change does. */
    fun onStart() {
        Debugger.i(LOGTAG, "onStart")
        launch { txState.value = getTxState() }
    }
}
