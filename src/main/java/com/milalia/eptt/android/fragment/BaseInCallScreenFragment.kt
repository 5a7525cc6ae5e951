/*
 * Runs an in-call screen: it lists the call's participants in a RecyclerView, shows who holds the
 * floor with a talking animation and a colored border, and opens a messaging compose screen for
 * the current call. onCreateView must run first because every later step uses callViewBinding, and
 * onViewCreated then builds callAdapter and subscribes to the shared view models. Calls from
 * callLiveData, and each CallDetailState passed to processCallEvent (also replayed in onResume),
 * go through initCall, which records currentCall and hands it to inCallViewModel. currentCall is
 * the state shared by updateCallNavigation, getCallTitle and resetCurrentCall.
 */
package com.milalia.eptt.android.fragment

import app.channellist.adapter.InCallPartsAdapter
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.CallDetailState
import app.talnedor.helpers.CallUtilsKt as CallTitleFormatter
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.model.UiCallFloorStates
import com.milalia.eptt.android.model.UiCallState
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.AudioPathViewModel
import com.milalia.eptt.android.viewmodel.CallDetailViewModel
import com.milalia.eptt.android.viewmodel.InCallScreenViewModel
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.Participant
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import app.binding.GridBaseBinding
import app.util4.AppUtils.Companion.addLinearItemDecoration
import app.diff.MultiTypeDiffCallback
import kotlin.Unit as CancelEvent
import app.messaging.model.MessagingEvent
import javax.inject.Inject
import menu.OptionsMenuState
import app.di.actions.ViewStateProvider
import app.tunables.UiTunables
import app.core.CommonUseCase
import app.core.CallManagerUseCase
import app.telemetry.ViewUtils
import app.viewstate.CallDetailViewState
import app.viewstate.ComposeViewState

/**
 * Base fragment that shows the in-call screen for the active call
 */
abstract class BaseInCallScreenFragment(private val viewState: CallDetailViewState) : ESChatDaggerFragment(), ViewStateProvider {

    /**
     * Passed to the participant adapter, and its composeEnabled flag picks how
     * updateCallNavigation opens the compose screen.
     */
    @Inject
    lateinit var uiTunables: UiTunables

    /**
     * Only used here for a capability check that picks the messaging destination for group calls.
     */
    @Inject
    lateinit var cuc: CommonUseCase

    /**
     * Shows the compose pane in updateCallNavigation when composeEnabled is false.
     */
    @Inject
    lateinit var orientationManager: OrientationManager

    @Inject
    lateinit var inCallHelper: OptionsMenuState

    /**
     * Never assigned in this class, so it must be set before updateCallNavigation runs with
     * composeEnabled true, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: ESChatNavigation
    /**
     * Created in onViewCreated, so processParticipants must not run before the view exists; its
     * parts list is the old side of each diff.
     */
    lateinit var callAdapter: InCallPartsAdapter
    /**
     * Assigned in onCreateView and unbound in onDestroyView; any use outside that span fails or
     * touches a dead view.
     */
    lateinit var callViewBinding: GridBaseBinding
    /**
     * inCallViewModel and callStateViewModel are scoped to this fragment, while the two
     * activityViewModels below are shared with the host activity and its other fragments.
     */
    val inCallViewModel: InCallScreenViewModel by viewModels { viewModelFactory }
    val callViewModel: SharedMessagingViewModel by activityViewModels { viewModelFactory }
    val sharedCallViewModel: CallDetailViewModel by activityViewModels { viewModelFactory }
    val callStateViewModel: AudioPathViewModel by viewModels { viewModelFactory }

    @JvmField
    var currentCall: ActiveCall? = null
    /**
     * Kept so a later setUpTalkerView call can stop the animation started by an earlier one.
     */
    private var talkerAnimation: AnimationDrawable? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i("BICSF", " onViewCreated : called at the In Call Screen fragment ")
        inCallViewModel.userIdsLiveData.observe(viewLifecycleOwner, Observer {
        })

        inCallViewModel.setUpMessageListeners(true)

        callAdapter = InCallPartsAdapter(uiTunables)
        with(callViewBinding.gridList) {
            layoutManager = LinearLayoutManager(context)
            ViewUtils.configureRecyclerView(this)
            addLinearItemDecoration(this)
            adapter = callAdapter
        }

        // When classic mode is on, the first call from the call manager seeds the shared view
        // model, so callLiveData below gets a call at once; an empty call list gives null and
        // nothing is set.
        if (ServiceBinder.bound) {
            val service = ServiceBinder.service
            if (service != null) {
                val chatManager = service.service.chatManager
                if (chatManager != null && chatManager.uiSettings.classicModeOnChannelScreen) {
                    val call = chatManager.callManager.allCalls?.firstOrNull()
                    if (call != null) {
                        sharedCallViewModel.setActiveInCallScreenCall(call)
                    }
                }
            }
        }
        // Passes no state, so initCall records the call but leaves the border unchanged;
        // processCallEvent sets the border itself.
        sharedCallViewModel.callLiveData.observe(viewLifecycleOwner, Observer { call ->
            if (call != null) {
                initCall(call,null)
            }
        })



        Debugger.i("BICSF"," message had been read")
        // Any non-null open event sends the user to compose for the current call.
        callViewModel.openEvent.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                updateCallNavigation()
            }
        })

        // A non-null group id decides whether the message box shows.
        inCallViewModel.groupIdLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                inCallViewModel.setCallMessageBoxVisibility(it)
            }
        })

    }

    open fun initCall(call: ActiveCall, callState: CallDetailState?) {
        Debugger.i(
            "BICSF","initCall" +
                    " initialized=false" +
                    " callScreenState=${callState?.callState}" +
                    ",call=${call.callSession.instanceId}" +
                    ",currentCall=${currentCall?.callSession?.instanceId}"
        )
        // Calls are compared with equals, so a repeat of the current call is only logged and does
        // not reset the view model or border.
        if (currentCall == null || call != currentCall) {
            currentCall = call
            inCallViewModel.activeCall = call
            if (callState != null) {
                // The border drawable resource id comes from the floor state, so each floor state
                // has its own border.
                val color = callState.floorState.inCallBorderId
                callViewBinding.imageB.background = AppCompatResources.getDrawable(callViewBinding.imageB.context,color)
            }
        } else {
            Debugger.w("BICSF","current call is null")
        }
    }



    fun updateCallNavigation() {
        // A null currentCall counts as not a group call and takes the adhoc branch; the group
        // entry is read from inCallViewModel.activeCall, which initCall sets together with
        // currentCall.
        val isGroupCall = currentCall?.callSession?.isGroupCall ?: false
        val success: Boolean
        if (isGroupCall) {
            val entry: GroupList.Entry? = inCallViewModel.activeCall?.getGroupEntry()
            if (entry != null) {
                Debugger.s("BICSF"," group name is ${entry.name}")
                // The destination depends on a capability check, and the returned flag is later
                // passed to showRightFragment.
                success = callViewModel.setMessagingGroup(
                    MessagingEvent(
                        if (cuc.hasCapability(23)) MessagingDestination.GROUP_CHANNEL_LIST
                        else MessagingDestination.RECENT_LIST,
                        entry
                    )
                )
            } else {
                Debugger.i("BICSF","navToComposeFragment grp entry is null")
                success = false
            }
        } else {
            val participants = inCallViewModel.adhocParticipants
            Debugger.v("ICVM","getInCallParticipants partSize=${participants.size}")
            // With no participants an empty array is passed, and the returned flag still decides
            // success.
            success = callViewModel.setAdhocParticipants(participants.toTypedArray())
        }
        // Unit is posted to cancelEvent on every path, whether or not setting the messaging target
        // succeeded, before the compose screen opens.
        callViewModel.cancelEvent.value = CancelEvent
        if (uiTunables.composeEnabled) {
            navigator.navigateTo(ESChatScreen.Compose)
        } else {
            activity?.invalidateOptionsMenu()
            orientationManager.showRightFragment(ComposeViewState.INSTANCE, true, success)
        }
    }

    fun processCallEvent(callScreenState: CallDetailState) {
        val emgActive = callScreenState.emergencyActive
        val ackEmg = callScreenState.call.callSession.isCallMarked
        val floorState = callScreenState.floorState
        Debugger.i("BICSF","processCallEvent emgActive=$emgActive ackEmg=$ackEmg floorState=$floorState")
        val callState = UiCallState.InCall
        // Runs first so currentCall matches the event before the footer, label, border and
        // participants are updated.
        initCall(callScreenState.call, callScreenState)
        val emgCallActive = callScreenState.emergencyActive
        Debugger.i("BICSF"," setUpInCallStatusBar : emgCallActive $emgCallActive")
        callViewBinding.footer.setBackgroundColor(
            if (emgCallActive) ContextCompat.getColor(callViewBinding.footer.context, R.color.btn_dispatch_ack)
            else ContextCompat.getColor(callViewBinding.footer.context, R.color.blue)
        )
        when {

            // Only TAKEN adds a talker name after the prefix; every other floor state shows its
            // own string alone.
            floorState == UiCallFloorStates.TAKEN -> {
                val strId = floorState.stringId
                val prefix = this.context?.getString(strId) ?: this.getString(R.string.talker_prefix)
                var takerName: String
                val takerId = callScreenState.talker.id
                // A known talker id uses the given name, and an empty name falls back to the
                // talker_prefix string, so the label becomes the prefix followed by that text.
                if (takerId != -1) {
                    takerName = callScreenState.talker.name
                    if (takerName.isEmpty()) {
                        takerName = this.getString(R.string.talker_prefix)
                    }
                }
                else {
                    // the talker name carries the user id after the first '.'
                    val takerNameArr = callScreenState.talker.name.split('.')
                    // The talker name is split on '.', and the second segment is read as a user
                    // id. For example, "x.42" gives 42, and a name with no '.' gives -1. A second
                    // segment that is not numeric also gives -1.
                    val takerId = if (takerNameArr.size > 1) takerNameArr[1].toIntOrNull() ?: -1 else -1
                    // Looks up a participant whose userId equals the id parsed from the name; for
                    // "x.42" with a participant whose userId is 42, that participant's display
                    // name is used, otherwise the raw name "x.42" stays.
                    val participant = callScreenState.participants?.find {
                        it.userId == takerId
                    }
                    takerName = if (participant != null) {
                        ParticipantDisplay.getDisplayName(participant)
                    } else {
                       callScreenState.talker.name
                    }
                }

                val takenName = "$prefix$takerName"
                setUpTalkerView(takenName, callScreenState)
            }

            else ->{
                val strId = floorState.stringId
                val takenName = this.context?.getString(strId) ?: this.getString(R.string.talker_prefix)
                setUpTalkerView(takenName, callScreenState)
            }

        }
        // Set on every event, not only when initCall sees a new call.
        val color = floorState.inCallBorderId
        callViewBinding.imageB.background = AppCompatResources.getDrawable(callViewBinding.imageB.context,color)
        
        // Runs last, after the label and border are set.
        processParticipants(callScreenState = callScreenState)
    }

    private fun processParticipants(callScreenState: CallDetailState) {
        val participantList = callScreenState.participants
        // A null or empty list clears the adapter with a full refresh, since there is nothing to
        // diff against.
        if (participantList == null || participantList.isEmpty()) {
            Debugger.w("BICSF","processCallEvent null or empty participant list")
            callAdapter.parts.clear()
            callAdapter.notifyDataSetChanged()
        } else {
            // Holds the list's monitor while it is copied, so the sort and diff work on a
            // snapshot.
            synchronized(participantList) {
                Debugger.i("ICSA","getParticipantList: size=${participantList.size}")
                val parts = mutableListOf<Participant>()
                parts.addAll(participantList)

                val sortedParts = InCallPartsAdapter.sortInCallParts(parts)

                val diffCb = MultiTypeDiffCallback(callAdapter.parts, sortedParts, 0)
                // The diff is computed against the old parts before they are replaced, so it
                // describes the change from old to new.
                val diff = DiffUtil.calculateDiff(diffCb)
                with(callAdapter.parts) {
                    // Clears the list in place and refills it rather than swapping objects,
                    // because the adapter reads this same list.
                    removeAll(toList())
                    addAll(sortedParts)
                }
                diff.dispatchUpdatesTo(callAdapter)
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        callViewBinding = GridBaseBinding.inflate(inflater, container, false)
        return callViewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Replays the last floor state so the screen is current after returning; null means no
        // state has been posted yet.
        val floorState = sharedCallViewModel.floorStateLiveData.value
        Debugger.i("BICSF","onResume inCallScreenState=${floorState}")
        if (floorState != null) {
            processCallEvent(floorState)
        }
    }

    fun setUpTalkerView(takenName: String?, callScreenState: CallDetailState) {
        Debugger.s("BICSF","setUpTalkerView text=$takenName takenTalker=${callScreenState.talker.name}")
        // The animation runs only when the licensed feature is present and the floor is not IDLE;
        // the label is set in both branches.
        if (inCallViewModel.commonUseCase.hasLicensedFeature() && (callScreenState.floorState != UiCallFloorStates.IDLE)) {
            with(callViewBinding.imageA) {
                ViewUtils.setVisible(this, true)
                setBackgroundResource(R.drawable.talking_animation)
            }
            // The cast holds because the background was just set to the talking_animation
            // resource, which must load as an AnimationDrawable.
            val frameAnimation = callViewBinding.imageA.background as AnimationDrawable
            talkerAnimation = frameAnimation
            talkerAnimation?.start()
            callViewBinding.label.text = takenName
        } else {
            with(callViewBinding.imageA) {
                // INVISIBLE keeps the view's layout space, so the label does not shift; stop does
                // nothing when no animation was started.
                visibility = View.INVISIBLE
            }
            talkerAnimation?.stop()
            callViewBinding.label.text = takenName
        }

    }

    final override fun getViewState(): ViewState =  viewState

    override fun onDestroyView() {
        // Observers and the binding are released before super.onDestroyView, while
        // viewLifecycleOwner is still valid.
        callStateViewModel.activePathLive.removeObservers(viewLifecycleOwner)
        callViewModel.openEvent.removeObservers(viewLifecycleOwner)
        callViewBinding.unbind()
        super.onDestroyView()
    }


    /**
     * Resets it back to null
     */
    fun resetCurrentCall() {
        Debugger.v("BICSF","resetCurrentCall")
        // With currentCall null, the next initCall treats any call as new; the shared view model's
        // active call is cleared too.
        currentCall = null
        sharedCallViewModel.setActiveCall(call = null)
    }

    fun getCallTitle(): String {
        // The app name is shown unless media is active and there is a current call, in which case
        // the call's formatted title is used.
        return if (CallManagerUseCase.isMediaActive()) {
            currentCall?.let { call ->
                CallTitleFormatter.getCallTitle(call, requireContext())
            } ?: this.getString(R.string.eptt_app_name)
        } else {
            this.getString(R.string.eptt_app_name)
        }
    }

}
