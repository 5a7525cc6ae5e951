package app.contacts

import com.milalia.eptt.android.model.UiCallFloorStates
import com.milalia.eptt.android.model.UiCallState
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.core.common.Participant

/**
 * One state of the call screen for a call: its participants, the call's UI state and floor state,
 * the current talker, and (once ended) how it ended. The call detail view model emits one per
 * call event; the call screens and the activities' screen-lock logic read it.
 */
class CallDetailState @JvmOverloads constructor(
    @JvmField val activeCall: ActiveCall,
    @JvmField val participantStatus: List<Participant>? = null,
    @JvmField val currentUiCallState: UiCallState = UiCallState.Default,
    @JvmField val uiCallFloorState: UiCallFloorStates = UiCallFloorStates.IDLE,
    @JvmField val currentParticipant: ParticipantInfo = ParticipantInfo(),
    @JvmField val isRecording: Boolean = false,
    @JvmField val isVideoCall: Boolean = false,
    @JvmField val callStatus: Int = 0,
    @JvmField val elapsedTime: Int = 0,
    @JvmField val endReason: Int = 0,
    @JvmField val isMuted: Boolean = false,
    @JvmField val wasRecording: Boolean = false,
    @JvmField val endTime: Long? = null,
    @JvmField val isActive: Boolean = false,
    @JvmField val isMarked: Boolean = false,
) {
    /** The call detail view model's form: the call with its participants, state, flags and talker. */
    constructor(
        activeCall: ActiveCall,
        participants: List<Participant>?,
        callState: UiCallState,
        isActive: Boolean,
        isMarked: Boolean,
        floorState: UiCallFloorStates,
        participantInfo: ParticipantInfo,
    ) : this(
        activeCall,
        participantStatus = participants,
        currentUiCallState = callState,
        uiCallFloorState = floorState,
        currentParticipant = participantInfo,
        isActive = isActive,
        isMarked = isMarked,
    )

    /** The same values under the names the screens read. */
    @JvmField val call: ActiveCall = activeCall
    @JvmField val callState: UiCallState = currentUiCallState
    @JvmField val participants: List<Participant>? = participantStatus
    @JvmField val floorState: UiCallFloorStates = uiCallFloorState
    @JvmField val talker: ParticipantInfo = currentParticipant
    @JvmField val callEndReason: Int = endReason

    val callScreenState: UiCallState
        get() = currentUiCallState

    val emergencyActive: Boolean
        get() = activeCall.isEmergency()

    override fun toString(): String =
        "CallDetailState(state=$currentUiCallState, floor=$uiCallFloorState, talker=$currentParticipant, " +
            "participants=${participantStatus?.size}, recording=$isRecording, endReason=$endReason)"
}
