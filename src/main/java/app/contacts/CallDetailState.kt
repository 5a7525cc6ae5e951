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
    isVideoCall: Boolean = false,
    callStatus: Int = 0,
    elapsedTime: Int = 0,
    @JvmField val endReason: Int = 0,
    isMuted: Boolean = false,
    wasRecording: Boolean = false,
    endTime: Long? = null,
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

    /**
     * How the call ended, as emitCallEndStatus hands it over (by type and order the ended event's
     * byMe, reason, drop reason, call type, group flag, mobile-originated flag and timestamp), under
     * the names the D-pad activity reads when it forwards them in its own CallEndedEvent (the slot
     * each one fills there is named beside it).
     */
    @JvmField val isOutgoing: Boolean = isVideoCall // byMe
    @JvmField val priority: Int = endReason // callType
    @JvmField val callType: Int = elapsedTime // dropReason
    @JvmField val isEmergency: Boolean = isMuted // isGroupCall
    @JvmField val isRecorded: Boolean = wasRecording // isMobileOriginated
    @JvmField val startTime: Long? = endTime // moAdhocMessageCid

    /** The same values under the names the screens read. */
    @JvmField val call: ActiveCall = activeCall
    @JvmField val callState: UiCallState = currentUiCallState
    @JvmField val participants: List<Participant>? = participantStatus
    @JvmField val floorState: UiCallFloorStates = uiCallFloorState
    @JvmField val talker: ParticipantInfo = currentParticipant
    /** The ended event's reason (emitCallEndStatus's second value, in callStatus). */
    @JvmField val callEndReason: Int = callStatus

    val callScreenState: UiCallState
        get() = currentUiCallState

    val emergencyActive: Boolean
        get() = activeCall.isEmergency()

    override fun toString(): String =
        "CallDetailState(state=$currentUiCallState, floor=$uiCallFloorState, talker=$currentParticipant, " +
            "participants=${participantStatus?.size}, recording=$isRecording, endReason=$endReason)"
}
