/*
 * Shows the current call on the in-call screen. When the view is created, it picks a call from the
 * bound chat service and hands it to the base class through initCall. The call is the first active
 * call when Utils.isFeatureEnabled() is true, and the call on the transmit channel otherwise. It
 * then builds the options menu from the call's marked flag and capability 23. LiveData observers
 * and a STARTED-scoped flow collector keep the audio path icon, floor events, tab title and the
 * LAST_SEEN_VIEW preference up to date. setBackPressEnabled turns back-press handling on in
 * onViewCreated and off in onDestroyView, and onDestroyView also detaches the listeners and
 * navigator reference set up earlier.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.contacts.CallDetailState
import com.milalia.eptt.android.R
import com.milalia.eptt.android.domain.SharedCallEventsUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$TxSelectionType` as TxSelectionType
import com.milalia.eptt.android.managers.ViewPagerManager
import com.milalia.eptt.android.model.UiCallState
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.android.service.ESChatManager
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.AudioPathViewModel
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import app.dialog.DialogHelper
import app.talnedor.helpers.FragmentNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ui.menu.InCallNavigator
import optionsmenu.OptionsMenuItem
import optionsmenu.OptionsMenuItemBuilder
import app.util4.AppUtils
import app.injection.ServiceBinder
import app.core.ViewState2
import app.core.StatusWidgetManager
import util.Utils
import app.viewstate.CallDetailViewState
import app.viewstate.GroupMembersViewState
import app.viewstate.ViewStateController
import app.viewstate.ViewStateMaps

/**
 * Builds on the base in-call fragment with the call-detail view state, and handles taps on the two
 * header icons itself.
 */
class InCallScreenFragment :
    BaseInCallScreenFragment(CallDetailViewState.INSTANCE),
    View.OnClickListener {

    /**
     * Scoped to the hosting activity, so other fragments of the same activity get this same
     * CallViewModel instance.
     */
    val activityCallViewModel: CallViewModel by activityViewModels { defaultViewModelProviderFactory }
    /**
     * Starts disabled (false), so back presses go to other handlers until
     * setBackPressEnabled(true) runs in onViewCreated.
     */
    val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }
    // The screen's view state listener is app.ui's ViewStateChangeListener (on the call screen or
    // not); the nested class of the same name, an observer, was picked and failed as a listener.
    val callOriginListener = app.ui.ViewStateChangeListener(this)

    /** The injected options-menu holder (inCallHelper), under the name the in-call menu code reads. */
    val optionsMenu: menu.OptionsMenuState get() = inCallHelper

    /**
     * These lateinit fields are read from onCreate onward; reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var backPressUseCase: ViewState2
    @Inject lateinit var appViewState: ViewStateController
    @Inject lateinit var inCallScreenNav: InCallNavigator
    @Inject lateinit var vpm: ViewPagerManager
    @Inject lateinit var dialogFactory: DialogHelper
    @Inject lateinit var tabTitleUseCase: TabTitleUseCase
    @Inject lateinit var sharedCallEventsUsc: SharedCallEventsUseCase
    @Inject lateinit var channelLstUsc: ChannelListUseCase
    @Inject lateinit var showWidgetManager: StatusWidgetManager

    /**
     * Set by onCreateOptionsMenu, and null until the framework first builds the menu.
     */
    @JvmField
    var menu: Menu? = null
    @JvmField
    var callOriginView: ViewState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView removes the view-state listener; a view made again off the back stack,
        // without onCreate, registers it anew (a listener is held at most once).
        appViewState.listeners.addListener(callOriginListener)

        callStateViewModel.activePathLive.observe(viewLifecycleOwner) { onActivePathChanged(it) }
        // The call's floor states (a talker, a denied floor) redraw the screen as they come, as
        // the D-pad in-call screen observes them (onResume reads a LiveData made anew: no value).
        sharedCallViewModel.floorStateLiveData.observe(viewLifecycleOwner) { if (it.callState == UiCallState.InCall) processCallEvent(it) }

        // If the service is unbound or has no chat manager, no call is chosen, but the rest of the
        // view setup still runs.
        if (ServiceBinder.bound) {
            val access = ServiceBinder.service
            if (access != null) {
                val cs: ESChatManager? = access.service.chatManager
                if (cs != null) {
                    Debugger.i(TAG, "initView inCall=${cs.callManager.hasActiveCalls()}")
                    val call: ActiveCall?
                    if (Utils.isFeatureEnabled()) {
                        Debugger.i(TAG, "initView select first call - classic mode")
                        call = cs.callManager.getActiveCalls()?.firstOrNull()
                    } else {
                        val gid = channelLstUsc.txChannel?.channel?.id
                        Debugger.i(TAG, "initView select TX call - channel mode gid=${gid} ${PlatformLog.beSensitive(channelLstUsc.txChannel?.displayName)}")
                        call = channelLstUsc.txChannel?.call
                    }
                    // Without a call, initCall, call selection and transmit-channel switching are
                    // all skipped.
                    if (call != null) {
                        Debugger.i(TAG, "initializeCallView i=${call.callSession.instanceId} ${PlatformLog.beSensitive(call.title)}")
                        initCall(call, null)
                        // Selects the call in the shared view model only when the screen is not in
                        // single-call mode.
                        if (!uiTunables.isSingleCall) sharedCallViewModel.selectCall(call)
                        // Both cuc and the view model's commonUseCase must report capability 23.
                        // Then the call is recorded as swiped and its channel is made the transmit
                        // channel with USER selection. A call with no channel leaves the transmit
                        // channel unchanged.
                        if (cuc.hasCapability(23)) {
                            if (inCallViewModel.commonUseCase.hasCapability(23)) {
                                Debugger.i("ICVM", " set swiped call as the tx")
                                val c = inCallViewModel.channelListUseCase
                                c.setSwipedCall(call)
                                c.getChannelForCall(call)?.let { callChannel ->
                                    c.selectTxChannel(callChannel, TxSelectionType.USER, "viewing in call screen for this channel")
                                }
                                val sc = call.title
                                val tx = c.txChannel
                                Debugger.s("ICVM", " setActiveSwipedCallAsTx : swiped on call set swipedCall=${sc},tx=${tx?.displayName}")
                            }
                        }
                    }
                }
            }
        }

        // From here on, a back press runs updateCallNavigation instead of the default back
        // behaviour.
        setBackPressEnabled(true)

        callViewBinding.imageC.setOnClickListener(this)
        callViewBinding.imageA.setOnClickListener(this)

        // The navigator keeps this reference until onDestroyView sets it back to null.
        inCallScreenNav.inCallFragment = this

        sharedCallViewModel.callOrigins().observe(viewLifecycleOwner) { onCallOriginChanged(it) }

        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels it on
        // STOP. collectLatest drops an unfinished handler when a newer view state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedCallEventsUsc.viewStates.filterNotNull().collectLatest { viewState ->
                    Debugger.i(TAG, "observeCallOrigin callOriginView=${viewState.name}")
                    callOriginView = viewState
                    // The flag is true only when the origin is exactly
                    // GroupMembersViewState.INSTANCE.
                    inCallScreenNav.setCallStartedFromMemberScreen(callOriginView == GroupMembersViewState.INSTANCE)
                    // A detached fragment skips only the preference write; callOriginView and the
                    // navigator flag are already updated.
                    val activity = activity ?: run {
                        Debugger.w("GMF", "observeCallOrigin skip")
                        return@collectLatest
                    }
                    // Uses the route map's position for the state, or vpm.defaultViewPos for any
                    // state the map lacks.
                    val pos = ViewStateMaps.viewStateRoutes[viewState]
                        ?: vpm.defaultViewPos
                    AppUtils.setIntPref(pos,
                        activity,
                        "LAST_SEEN_VIEW")
                }
            }
        }

        updateTabTitle()
    }

    /**
     * The base class sets up the call first, so the menu and tab title built next reflect the new
     * call.
     */
    override fun initCall(call: ActiveCall, incomingState: CallDetailState?) {
        Debugger.i(TAG, "initCall initialized=false callScreenState=${incomingState?.callScreenState}")
        super.initCall(call, incomingState)
        setUpCallOptionMenu(call)
        updateTabTitle()
    }

    /**
     * Keeps the callback and the use case's isReady flag in step, so both are on or both are off.
     */
    fun setBackPressEnabled(enable: Boolean) {
        backPressCallback.isEnabled = enable
        backPressUseCase.isReady.value = enable
    }

    fun updateTabTitle() {
        tabTitleUseCase.updateTabTitle(getCallTitle())
    }

    /**
     * Both entries are visible only for an unmarked call without capability 23. For a marked call
     * both are filtered out, the item list ends up empty, and onPrepareOptionsMenu adds nothing.
     */
    fun setUpCallOptionMenu(call: ActiveCall) {
        Debugger.i(TAG, "setUpCallOptionMenu emyCall=${call.callSession.isCallMarked}")
        // Reads capabilities from the options-menu holder's own cuc, not the fragment's.
        val cuc = optionsMenu.cuc
        val items = ArrayList<OptionsMenuItem>()

        val endItem = OptionsMenuItemBuilder().apply {
            visible = true
            itemId = R.id.call_option_end
            // This assignment overrides the visible = true set two lines above, so this expression
            // alone decides visibility.
            visible = !call.callSession.isCallMarked && !cuc.hasCapability(23)
            titleId = R.string.call_option_end
        }
        items.add(OptionsMenuItem(endItem.itemId, endItem.titleId, endItem.visible))

        // Fills the block entry with the same visibility rule as the end entry.
        val blockItemSetup: (OptionsMenuItemBuilder) -> Unit = { builder ->
            builder.itemId = R.id.call_option_block
            builder.visible = !call.callSession.isCallMarked && !cuc.hasCapability(23)
            builder.titleId = R.string.call_option_block
        }
        val blockItem = OptionsMenuItemBuilder().apply {
            visible = true
        }
        blockItemSetup(blockItem)
        items.add(OptionsMenuItem(blockItem.itemId, blockItem.titleId, blockItem.visible))

        // Only visible entries end up in the options menu
        optionsMenu.items = items.filter { it.visible }.toList()

        // Makes the activity rebuild its menu, which calls onCreateOptionsMenu and
        // onPrepareOptionsMenu again with the new items.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Also registers the back-press callback with this fragment as owner. Without an activity, the
     * callback is not registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debugger.i(TAG, "onCreate")
        appViewState.listeners.addListener(callOriginListener)

        val activity = activity ?: run {
            Debugger.w(TAG, "regBackPressListener skip")
            return
        }

        FragmentNavigator.addBackPressCallback(activity, this, backPressCallback)
    }

    /**
     * Clears any existing items only under the default orientation strategy, then keeps the menu
     * for later use.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (orientationManager.isUsingDefaultStrategy) {
            menu.clear()
        }
        this@InCallScreenFragment.menu = menu
    }

    /**
     * Only imageC and imageA get this listener; any id other than the two handled here is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ChangeIcon -> updateCallNavigation()
            R.id.AudioIcon -> showWidgetManager.showAudioPathWidget()
            else -> return
        }
    }

    /**
     * Cleanup runs before super.onDestroyView, while the view and its lifecycle owner still exist.
     */
    override fun onDestroyView() {
        // Clears the swiped call that onViewCreated may have set.
        channelLstUsc.setSwipedCall(null)
        setBackPressEnabled(false)
        setUserAtInCallScreen(false)
        callViewBinding.apply {
            imageC.setOnClickListener(null)
            imageA.setOnClickListener(null)
        }
        inCallScreenNav.inCallFragment = null
        appViewState.listeners.removeListener(callOriginListener)
        callStateViewModel.activePathLive.removeObservers(viewLifecycleOwner)
        callViewModel.openEvent.removeObservers(viewLifecycleOwner)

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.call_option_end -> {
                // Returns true even without a current call, so the selection still counts as
                // handled.
                if (currentCall != null) {
                    inCallViewModel.endCall(2)
                    resetCurrentCall()
                    setUserAtInCallScreen(false)
                }
                return true
            }
            R.id.call_option_block -> {
                val title = getString(R.string.block_call_title)
                val entry = currentCall?.groupEntry
                val alias = entry?.externalAlias
                // Appends "::alias" only for a non-empty alias. For example, name "Ops" with alias
                // "x1" gives "Ops::x1", and a missing entry gives an empty argument.
                val aliasArg = if (!alias.isNullOrEmpty()) "::${entry?.externalAlias}" else ""
                val content = getString(R.string.block_call_content, if (entry != null) "${entry.name}$aliasArg" else "")
                val okLabel = getString(R.string.ok)
                val cancelLabel = getString(R.string.cancel)
                // Cancel does nothing; only OK blocks the call.
                dialogFactory.showThreeButtonDialog(title, content, okLabel, { inCallViewModel.blockCall() }, cancelLabel, { }, "TAG_BLOCK_CALL")
                return true
            }
            else -> return false
        }
    }

    /**
     * Stops the navigator's override call timer when the screen pauses, but only if the chat
     * service's timer manager holds it.
     */
    override fun onPause() {
        super.onPause()
        Debugger.i(TAG, " onPause : called at the In Call Screen...")
        val nav = inCallScreenNav
        if (ServiceBinder.bound) {
            val access = ServiceBinder.service
            if (access != null) {
                val cs: ESChatManager? = access.service.chatManager
                if (cs != null) {
                    Debugger.i("ICSN", "stopOverrideCallTimer")
                    val timers = cs.timerManager
                    if (timers.hasTimer(nav.overrideCallTimer)) {
                        timers.cancelTimer(nav.overrideCallTimer)
                    }
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        optionsMenu
            .items
            .forEach { item ->
                val id = item.itemId
                // Adds only ids the menu lacks, so repeated prepares do not create duplicate
                // entries.
                if (menu.findItem(id) == null) {
                    menu.add(0, id, 0, item.titleId)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, so the menu callbacks run whenever the screen is in front.
        setHasOptionsMenu(true)
        updateTabTitle()
    }

    /**
     * A back press does the same thing as tapping the ChangeIcon view.
     */
    private fun onBackPressed() {
        updateCallNavigation()
    }

    /**
     * Ignores the event value and reads the LiveData's current value instead.
     */
    private fun onActivePathChanged(event: Any?) {
        toggleAudioPath()
    }

    /**
     * A change of the active audio path sets the screen's audio path icon to the new path (the audio
     * path widget opens on the user's tap).
     */
    private fun toggleAudioPath() {
        // The icon comes from the LiveData's current value, looked up in AudioPathViewModel.
        callViewBinding.imvAudioPath.setImageResource(AudioPathViewModel.getActivePathIconRes(callStateViewModel.activePathLive.value))
    }

    private fun onCallOriginChanged(origin: Any?) {
        updateTabTitle()
    }

    fun setUserAtInCallScreen(atScreen: Boolean) {
        Debugger.i(TAG, " userAtInCallScreen : user at the In Call Screen .. ")
        sharedCallViewModel.userAtInCallScreen = atScreen
    }

    /**
     * On any change, including null, it hides the receiver fragment. commitAllowingStateLoss lets
     * the hide commit even after the state has been saved, without throwing.
     */
    class ViewStateChangeListener(
        private val receiver: InCallScreenFragment) : Observer<ViewState?> {
        override fun onChanged(value: ViewState?) {
            receiver.parentFragmentManager.beginTransaction()
                .hide(receiver)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Other log lines in this fragment use their own tags (ICVM, GMF, ICSN).
         */
        private const val TAG = "ICSF"
    }
}
