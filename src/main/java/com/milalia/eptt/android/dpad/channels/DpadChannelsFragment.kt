/*
 * Shows the channel list on D-pad devices as a RecyclerView fed by DpadChannelListViewModel flows,
 * and turns adapter callbacks, context menu picks and soft key presses into channel selection,
 * receive changes and navigation. View setup lives in initView and its undo in tearDownView;
 * uiTunables.postResumeAdded decides the pairing: when false they run from onViewCreated and
 * onDestroyView, when true from onResume and onPause. Independently of that flag, onResume
 * registers the view model with the channel use case and selector observer and onPause unregisters
 * it. The focused row is read from the shared ContactFocusState so focus can be restored whenever
 * the view is set up again.
 */
package com.milalia.eptt.android.dpad.channels

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.binding.RecyclerContainerBinding
import app.channellist.adapter.ChannelActionListener
import app.channellist.adapter.ChannelListAdapter
import app.contacts.ChannelItem2
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import app.dispatch.FunctionObserver
import app.dispatch.KindFilteringCollector
import app.dispatch.SoftKeyManager
import app.talnedor.helpers.FragmentNavigator
import app.focus.ContactFocusState
import app.messaging.model.MessagingEvent
import app.presenter.ChannelContextMenuHandler
import app.presenter.ChannelMenuListener
import app.telemetry.ViewUtils
import app.util4.AppUtils
import dpad.channels.callbacks.ChannelsFragmentAction
import dpad.channels.callbacks.ChannelsFragmentConsumer
import dpad.channels.callbacks.ChannelsScreenActions
import dpad.channels.callbacks.ChannelsScreenListener
import dpad.channels.callbacks.ChannelsSoftKeyState
import dpad.channels.callbacks.CsmEventCollector
import dpad.channels.callbacks.FragmentObserverCallback
import com.milalia.eptt.android.R
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.SoftKeyStates
import com.milalia.eptt.android.dpad.di.DpadBaseFragment
import com.milalia.eptt.android.dpad.DpadUiUtilKt.focusFirstAfterDrawerClose
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.rightSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.domain.RefreshPresenceUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$TxSelectionType`
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.util.view.LinearLayoutManagerWithSmoothScroller
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.jcommon.Debugger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.Utils

/**
 * Fragment that acts as the screen, adapter and context menu listener for the channel list; most
 * channel actions come back into it through the ChannelActionListener overrides below.
 */
class DpadChannelsFragment : DpadBaseFragment(), ChannelsScreenListener, ChannelActionListener,
    ChannelMenuListener {

    companion object {
        const val TAG = "DCF"

        @JvmStatic
        fun showToast(fragment: DpadChannelsFragment, stringRes: Int) {
            // activity is null when the fragment is not attached; the toast is then skipped and
            // only a warning is logged.
            val activity = fragment.activity
            if (activity != null) {
                Debugger.v(TAG, "showToast $stringRes 0")
                val toastText = activity.getString(stringRes)
                FragmentNavigator.showToastIfStarted(activity, toastText, 0)
            } else {
                Debugger.w(TAG, "unable to show toast $stringRes: activity null")
            }
        }
    }

    @Inject
    lateinit var channelListUseCase: ChannelListUseCase

    @Inject
    lateinit var dpadSoftKeyMng: SoftKeyManager

    @Inject
    lateinit var screenActions: ChannelsScreenActions

    @Inject
    lateinit var menuHandler: ChannelContextMenuHandler

    @Inject
    lateinit var commonUseCase: CommonUseCase

    @Inject
    lateinit var csmEventListener: ChannelSelectorEventListener

    @Inject
    lateinit var channelSelectorRegistration: app.channel.core.ChannelSelectorRegistration

    @Inject
    lateinit var listFocusUseCase: ContactFocusState

    @Inject
    lateinit var callManagerUseCase: CallManagerUseCase

    /**
     * Only ever assigned its initial value here.
     */
    private var pendingRefresh = false

    /**
     * Job returned by focusFirstAfterDrawerClose; kept so tearDownView can cancel it.
     */
    private var channelSubscription: Job? = null

    /**
     * Collector of channel selector events started in initView; it runs in the fragment's
     * lifecycleScope rather than the view's, so tearDownView cancels and clears it explicitly.
     */
    private var csmEventJob: Job? = null

    /**
     * Scoped to the activity, so the messaging recipients set here are still there for the Compose
     * screen after navigation.
     */
    private val activityViewModel: SharedMessagingViewModel by activityViewModels(
        factoryProducer = ChannelsFragmentAction(this, 1) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    /**
     * Holds the exact instance registered with the adapter so the same one can be unregistered in
     * tearDownView.
     */
    private var adapterDataObserver: FragmentObserverCallback? = null

    /** Set once the list has scrolled to the focused channel after its first items arrived. */
    @JvmField
    var initialScrollDone = false

    /** Called when the fragment is visually destroyed.  */
    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView instance=${hashCode()}")
        // With postResumeAdded false the view was set up in onViewCreated, so it is torn down
        // here; otherwise onPause has already done it.
        if (!uiTunables.postResumeAdded) {
            tearDownView()
        }
        super.onDestroyView()
    }

    /** Called when the Fragment is no longer resumed.  */
    override fun onPause() {
        Debugger.i(TAG, "onPause instance=${hashCode()}")
        super.onPause()
        // Undoes the registrations made in onResume, so the view model stops receiving channel and
        // selector events while the screen is not resumed.
        val viewModel = channelListViewModel
        Debugger.i("DCHLVM", "cleanup")
        viewModel.channelListUseCase.channelListeners.unregister(viewModel)
        viewModel.uiChannelSelectorObserver.channelEvents.unregister(viewModel)
        viewModel.collectESChatEvents(false)
        viewModel.observeDpadEvents(false)
        if (uiTunables.postResumeAdded) {
            tearDownView()
        }
        // In this mode initView runs on every resume and adds a new openEvent observer each time
        // while the view lifecycle stays alive; removing them here keeps them from piling up.
        if (uiTunables.postResumeAdded) {
            activityViewModel.openEvent.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * Set in onCreateView; reading it before then throws, as with any lateinit property.
     */
    lateinit var binding: RecyclerContainerBinding

    /**
     * Created in initView; tearDownView reads it, so a teardown must always follow a setup.
     */
    lateinit var viewAdapter: ChannelListAdapter

    /**
     * Scoped to this fragment, unlike activityViewModel, so its state lasts only as long as the
     * fragment.
     */
    val channelListViewModel: DpadChannelListViewModel by viewModels(
        factoryProducer = ChannelsFragmentAction(this, 0) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Debugger.i(TAG, "onCreateView")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = RecyclerContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** Called immediately after [.onCreateView] has returned, but before any saved state has been restored in to the view.  */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i(TAG, "onViewCreated instance=${hashCode()}")
        // Setup happens here only when it is not deferred to onResume.
        if (!uiTunables.postResumeAdded) {
            initView()
        }
    }

    /** Sets up the channel list, its observers, the listeners and the soft keys. */
    private fun initView() {
        Debugger.i(TAG, "initView")

        Debugger.i(TAG, "setupRecyclerView")
        viewAdapter = ChannelListAdapter(commonUseCase, true, false)

        binding.recyclerView.apply {
            // use a linear layout manager
            layoutManager = LinearLayoutManagerWithSmoothScroller()
            ViewUtils.addDecoration(this)
            // A null item animator turns off RecyclerView's change animations, so updated rows are
            // redrawn in place.
            itemAnimator = null
            AppUtils.addLinearItemDecoration(this)
            // Must come before the adapter is attached: RecyclerView rejects setHasStableIds once
            // the adapter has observers.
            viewAdapter.setHasStableIds(true)
            adapter = viewAdapter
        }

        Debugger.v(TAG, "observeChannelMap")
        // observe activeChannelChanges
        channelListViewModel.activeChannelChanges
            .asLiveData()
            .observe(viewLifecycleOwner, FunctionObserver(1, ChannelsFragmentConsumer(this, 0)))

        Debugger.v(TAG, "observeChannelUpdate")
        channelListViewModel.channelListChanges
            .asLiveData()
            .observe(viewLifecycleOwner, FunctionObserver(1, ChannelsFragmentConsumer(this, 4)))

        Debugger.v(TAG, "observeCsmEvents")
        // listen for core events
        csmEventJob = lifecycleScope.launch {
            csmEventListener.eventFlow.collect(
                KindFilteringCollector(
                    CsmEventCollector(
                        this@DpadChannelsFragment
                    ),
                    3
                )
            )
        }

        // Paired with the unregister call in tearDownView.
        viewAdapter.observers.register(this)

        binding.recyclerView.requestFocus()

        // Register this fragment as the adapter's listener
        viewAdapter.dpadFragment = this

        // Restores the row that had focus before the view was last torn down.
        viewAdapter.focusedPosition = listFocusUseCase.focusedIndex

        channelSubscription =
            focusFirstAfterDrawerClose(this, toolbarController, ChannelsFragmentConsumer(this, 2))
        // adaptGroupList also runs in onResume, so with postResumeAdded true it runs twice per
        // resume.
        channelListViewModel.adaptGroupList()

        Debugger.i(TAG, "registerListeners")
        menuHandler.fragment = this
        screenActions.registry.register(this)
        // Turned off again by showOptions(false) in tearDownView.
        screenActions.showOptions(true)

        Debugger.i(TAG, "setupAdapterDataObserver")
        // Reset before the data observer is registered, so the next load of items counts as the
        // first one and can trigger the initial scroll described on the field.
        initialScrollDone = false
        val observer = FragmentObserverCallback(0, this)
        adapterDataObserver = observer
        viewAdapter.registerAdapterDataObserver(observer)

        Debugger.v(TAG, "determineShowActive showCurrentCallClicked=${toolbarController.isReady}")
        // isReady acts as a one-shot request: the active list is shown once and the flag is
        // cleared so a later initView does not show it again.
        if (toolbarController.isReady) {
            channelListViewModel.showActiveList(true)
            toolbarController.isReady = false
        }

        // Cleared with a null listener in tearDownView.
        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)

        Debugger.v(TAG, "observeInCallMessagingEvent")
        activityViewModel.openEvent.observe(
            viewLifecycleOwner,
            FunctionObserver(1, ChannelsFragmentConsumer(this, 3))
        )
        // Reload the channel list when media is not ready
        if (!CallManagerUseCase.isMediaReady()) {
            // reset is called on the view model's own use case, even though an injected
            // channelListUseCase also exists on the fragment.
            channelListViewModel.channelListUseCase.reset()
        }

        kyoceraMenuSoftKey(this, ChannelsFragmentAction(this, 4))

        rightSoftKey(this, ChannelsFragmentAction(this, 5))

        kyoceraMenuSoftKey(this, ChannelsFragmentAction(this, 2))

        rightSoftKey(this, ChannelsFragmentAction(this, 3))

        Debugger.v(TAG, "scrollToLastFocusedGid")
        if (listFocusUseCase.focusedIndex == -1) {
            viewAdapter.focusedPosition = listFocusUseCase.focusedIndex
            renderChannelFocus(listFocusUseCase.focusedIndex)
            scrollToChannel(listFocusUseCase.focusedIndex)
        }

        Debugger.i(TAG, "observeViewModelEvents")
        channelListViewModel.screenActionEvents
            .asLiveData()
            .observe(viewLifecycleOwner, FunctionObserver(1, ChannelsFragmentConsumer(this, 1)))
    }

    /**
     * Despite the parameter name, the value is used as an adapter position;
     * findViewHolderForAdapterPosition returns null when that row is not laid out, and then
     * nothing receives focus.
     */
    fun renderChannelFocus(gid: Int) {
        Debugger.v(
            TAG,
            "renderChannelFocus $gid"
        )
        val vh =
            binding.recyclerView.findViewHolderForAdapterPosition(gid)
        vh?.itemView?.requestFocus()
    }

    /**
     * Converts a group id to an adapter position with positionOfGroup and jumps there without a
     * smooth animation.
     */
    fun scrollToChannel(gid: Int) {
        Debugger.v(TAG, "scrollToChannel $gid")
        val index = viewAdapter.positionOfGroup(gid)
        binding.recyclerView.scrollToPosition(index)
    }

    /** Set the toolbar title for the given soft key state. */
    fun updateTitle(state: ChannelsSoftKeyState) {
        Debugger.v(TAG, "setTitle $state")
        // context is null when the fragment is detached; the title is then left unchanged.
        val ctx = context
        if (ctx != null) {
            val newTitle = ctx.getString(
                if (state.showAllChannels) R.string.channels_title_all else ESChatScreen.ChannelList.title
            )
            toolbarController.setToolbarTitle(newTitle)
        } else {
            Debugger.w(TAG, "setTitle skip")
        }
    }

    /** Update soft keys based on business logic.  */
    fun updateSoftKeys(state: ChannelsSoftKeyState) {
        Debugger.i(
            TAG,
            "showChannelSoftKeys: showAllChannels=${state.showAllChannels},showActiveChannels=${state.showActiveChannels}"
        )
        val softKeyState =
            if (state.showActiveChannels) SoftKeyStates.SHOW_ACTIVE_CHANNELS else if (state.showAllChannels) SoftKeyStates.SHOW_ALL_CHANNELS else SoftKeyStates.DEFAULT
        Debugger.i(TAG, "showChannelSoftKeys softKey = $softKeyState")
        // activity?.window passes null when the fragment is detached.
        dpadSoftKeyMng.setDefaultOrUiSoftKey(softKeyState, activity?.window)
    }

    /**
     * The title is always updated; the soft keys change only when Utils.isSonimOrKyocera() returns
     * true. onResume follows the same rule with screenActions.state.
     */
    fun handleSoftKeyState(state: ChannelsSoftKeyState) {
        updateTitle(state)
        if (Utils.isSonimOrKyocera()) {
            Debugger.i(
                TAG,
                "channelSoftKeyState: showAllChannels=${state.showAllChannels},showActiveChannels=${state.showActiveChannels}"
            )
            updateSoftKeys(state)
        }
    }

    override fun onChannelContextMenu(menu: ContextMenu?, channel: ChannelItem2, isInflated: Boolean) {
        val gid = channel.entry.id
        Debugger.v(
            TAG,
            "onCreateContextMenu menu=$menu,gid=$gid,remote=$isInflated"
        )
        // With a null menu nothing is populated.
        menu?.let {
            menuHandler.populateContextMenu(it, channel, isInflated)
        }
    }

    /**
     * Handles the item only when the adapter holds a selected channel and the item is in group 2;
     * returning false lets Android pass the item on for normal processing.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val selectionState = viewAdapter.selectionState
        Debugger.v(TAG, "onContextItemSelected ${item.itemId} $selectionState")
        selectionState.channel?.let { channel ->
            if (item.groupId == 2) {
                Debugger.i(TAG, "context menu selected in channel fragment")
                menuHandler.handleMenuItemSelected(
                    item,
                    channel as ChannelItem2
                )
                return true
            }
        }
        return false
    }

    /**
     * Always opens the call detail screen, whatever the channel; the channel id is used only in
     * the log.
     */
    override fun onChannelMuteRequested(channel: ChannelItem2) {
        Debugger.v(
            TAG,
            "navToInCallScreen ${channel.entry.id}"
        )
        navigation.navigateTo(ESChatScreen.CallDetail)
    }

    override fun onChannelUnmuted(channel: ChannelItem2) = Unit

    /**
     * Selects the channel for transmit unless a rule blocks it. Example: a non-adhoc channel with
     * CSM enabled and manual mode off only gets the cannot-change toast; an adhoc channel skips
     * that check but is still refused during an emergency call.
     */
    override fun onChannelMuted(channel: ChannelItem2) {
        val entry = channel.entry
        val gid: Int = entry.id
        val csmMode = uiTunables.isCsmEnabled()
        val adhoc = channel.isAdhoc
        Debugger.i(
            TAG,
            "channel click $gid csm=$csmMode,adhoc=$adhoc"
        )

        // isCsmEnabled is called again here rather than reusing csmMode, which is only logged.
        if (!channel.isAdhoc && uiTunables.isCsmEnabled() && !uiTunables.isManualMode) {
            // Changing channels is restricted in this mode.
            showToast(this, R.string.cm_cannot_change_channel)
        } else if (CallManagerUseCase.isEmergencyCall()) {
            // Changing channels is restricted during an emergency call.
            showToast(this, R.string.cm_cannot_change_channel_during_emerg_call)
        } else {
            val viewModel = channelListViewModel
            Debugger.i("DCHLVM", "selectChannel ${entry.id}")
            // The selection is made first, and the view model is told afterwards, so
            // onTxChannelSelected runs once the use case has the new channel.
            viewModel.channelListUseCase.selectTxChannel(
                channel,
                `ChannelListUseCase$TxSelectionType`.USER,
                "user select channel"
            )
            viewModel.onTxChannelSelected()
        }
    }

    override fun onChannelDetail(channel: ChannelItem2) {
    }

    override fun onChannelFocused(channel: ChannelItem2) {
    }

    /** The D-pad screens have no group members screen, so the members item leads nowhere here. */
    override fun onShowChannelMembers(channel: ChannelItem2) = Unit

    /**
     * Sets the messaging recipients on the shared view model, then opens Compose. A group channel
     * becomes a group destination; an active adhoc channel passes its call participants if both
     * the call and the list exist; in every other case nothing is set but navigation still
     * happens.
     */
    override fun onShowChannelInfo(channel: ChannelItem2) {
        channel.entry.let { gc ->
            Debugger.v(TAG, "sendMessageContextMenuItemClicked gid=${gc.id}")

            Debugger.v(
                TAG,
                "setMessageRecipients ${gc.id} group=${channel.isGroup},adhoc=${channel.isAdhoc},active=${channel.isActive}"
            )

            if (channel.isGroup) {
                activityViewModel.setMessagingGroup(
                    MessagingEvent(MessagingDestination.GROUP_CHANNEL_LIST, gc)
                )
            } else if (channel.isAdhoc && channel.isActive) {
                channel.activeCall?.let {
                    it.participants?.let { list ->
                        activityViewModel.setAdhocParticipants(list)
                    }
                }
            }

            navigation.navigateTo(ESChatScreen.Compose)
        }
    }

    /**
     * Calls setChannelRx with false for the channel, logged as disableRx.
     */
    override fun onChannelJoinRequested(channel: ChannelItem2) {
        val gid = channel.entry.id
        Debugger.i(TAG, "disableRx $gid")
        channelListViewModel.setChannelRx(channel, false)
    }

    /**
     * Calls setChannelRx with true for the channel, logged as enableRx.
     */
    override fun onChannelLeaveRequested(channel: ChannelItem2) {
        val gid = channel.entry.id
        Debugger.i(TAG, "enableRx $gid")
        channelListViewModel.setChannelRx(channel, true)
    }

    override fun onChannelPtt(channel: ChannelItem2) {
        val gid = channel.entry.id
        Debugger.i(TAG, "onTxButtonClick gid=$gid")
        // Goes through onChannelMuted, so PTT selection is subject to the same CSM and emergency
        // call checks.
        onChannelMuted(channel)
    }

    override fun onChannelSelected(channel: ChannelItem2) = Unit

    /**
     * Releases the listeners, observers and the binding set up in initView().
     */
    private fun tearDownView() {
        Debugger.i(TAG, "destroyView")
        setKyoceraSoftKeyListener(this, null)
        // Unlike csmEventJob, channelSubscription keeps its cancelled job after this call.
        channelSubscription?.cancel(null)
        csmEventJob?.cancel(null)
        csmEventJob = null
        binding.unbind()
        Debugger.i(TAG, "unregisterListeners")
        viewAdapter.dpadFragment = null
        menuHandler.fragment = null
        screenActions.registry.unregister(this)
        screenActions.showOptions(false)
        viewAdapter.observers.unregister(this)
        // The observer is unregistered and then cleared, so a later teardown that finds it null
        // skips this step.
        adapterDataObserver?.let {
            viewAdapter.unregisterAdapterDataObserver(it)
        }
        adapterDataObserver = null
    }

    override fun onResume() {
        Debugger.i(TAG, "onResume instance=${hashCode()}")
        super.onResume()
        // Starts the presence refresh timer with a reason naming this screen.
        refreshPresenceUseCase.runTimer(
            0L,
            false,
            RefreshPresenceUseCase.UiRequestReason.OnResumeDpadChannelsFragment
        )
        val viewModel = channelListViewModel
        Debugger.i("DCHLVM", "setup")
        // These registrations are undone in onPause in the same set of calls.
        viewModel.channelListUseCase.channelListeners.register(viewModel)
        viewModel.collectESChatEvents(true)
        viewModel.observeDpadEvents(true)
        Debugger.i("DCHLVM", "setup collectors=${viewModel.activeChannelChanges.subscriptionCount.value}")
        viewModel.adaptGroupList()
        viewModel.uiChannelSelectorObserver.channelEvents.register(viewModel)
        if (uiTunables.postResumeAdded) {
            // With postResumeAdded true the view is built here, after the view model is
            // registered, so its first data reaches the new observers.
            initView()
        }
        updateTitle(screenActions.state)
        if (Utils.isSonimOrKyocera()) updateSoftKeys(screenActions.state)
        // Scrolls back to the stored focus index every time the screen resumes.
        scrollToChannel(listFocusUseCase.focusedIndex)
    }
}
