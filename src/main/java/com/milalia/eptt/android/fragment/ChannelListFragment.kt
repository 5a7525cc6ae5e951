/*
 * Hosts the channel list tab: a RecyclerView of channel rows whose swipes, context menu, options
 * menu, search box and push-to-talk actions are forwarded to the channel list view model and
 * related use cases. onViewCreated builds the adapter and registers this fragment as listener on
 * the adapter, swipe and sort callbacks, menu handler and view state manager; onDestroyView clears
 * those references again. List contents arrive through observed LiveData and flows and go to
 * updateAdapter, while activeChannelLiveData and view state changes trigger scrollToChannel.
 * Search text goes through setFilterString, which updates the shared filter state and then either
 * schedules a timer task or posts the query for a group search. User sort mode swaps touch
 * helpers, changes the options menu, and persists the order as JSON in default preferences under
 * "user-sort-" plus the activation code.
 */
package com.milalia.eptt.android.fragment

import app.channellist.adapter.ChannelActionListener
import app.channellist.adapter.ChannelListAdapter
import app.channellist.adapter.TouchListenerFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.contacts.ChannelItem2
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.RefreshPresenceUseCase
import com.milalia.eptt.android.domain.SharedCallEventsUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$TxSelectionType`
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.util.view.LinearLayoutManagerWithSmoothScroller
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.ChannelListEvent
import com.milalia.eptt.android.viewmodel.ActivationViewModel
import com.milalia.eptt.android.viewmodel.ChannelListViewModel
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import app.presenter.ChannelContextMenuHandler
import app.presenter.ChannelMenuListener
import app.binding.RefreshContainerBindingBase
import app.channel.core.ChannelViewState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.SearchAction
import app.messaging.model.MessagingEvent
import org.json.JSONObject
import search.OnSearchChangeListener
import app.injection.ServiceBinder
import app.channels.ChannelSortCallback
import app.channels.ChannelSwipeCallback
import app.touch.PttTouchListener as ChannelTouchListener
import app.telemetry.ViewUtils
import app.core.CallManagerUseCase
import app.util4.AppUtils
import app.viewstate.ChannelListViewState
import app.viewstate.ComposeViewState
import app.viewstate.CreateGroupViewState
import app.viewstate.GroupListViewState
import app.viewstate.ViewStateListener

private const val TAG = "CHLF"

/**
 * Fragment that holds the Channel list tab.
 */
class ChannelListFragment : ViewStateListener, BaseFragment(ChannelListViewState.INSTANCE),
    ChannelActionListener, ChannelMenuListener, TouchListenerFactory {

    /**
     * Channel use case: auto-selects the transmit channel at startup, supplies the channel count
     * that decides whether sort menu items show, and takes the transmit selection on a right
     * swipe.
     */
    @Inject
    lateinit var channels: ChannelListUseCase

    @Inject
    lateinit var emergencyUseCase: EmergencyUseCase

    @Inject
    lateinit var sharedCallEventsUsc: SharedCallEventsUseCase

    /**
     * Shows a group channel's members on the map tab from onShowChannelMembers.
     */
    @Inject
    lateinit var mapContactUseCase: MapContextUpdater

    /**
     * Only its muted flag is written here, when onPrepareOptionsMenu restores a saved search;
     * setFilterString works on the view model's filterUseCase instead.
     */
    @Inject
    lateinit var filterUseCase: ChannelViewState

    /**
     * Inflated in onCreateView, so it may only be touched between onCreateView and onDestroyView.
     */
    internal lateinit var binding: RefreshContainerBindingBase
    /**
     * Created in onViewCreated; onResume, scrolling and the menu callbacks read it and assume the
     * view already exists.
     */
    lateinit var viewAdapter: ChannelListAdapter

    /**
     * These menu item references are looked up again on every onPrepareOptionsMenu and stay null
     * until the first one; onPause resets searchMenuItem to null.
     */
    @JvmField var searchMenuItem: MenuItem? = null
    @JvmField var createGroupMenuItem: MenuItem? = null
    @JvmField var enableUserSortMenuItem: MenuItem? = null
    @JvmField var userSortResetMenuItem: MenuItem? = null
    @JvmField var userSortDoneMenuItem: MenuItem? = null

    /**
     * Builds and handles the row context menu; it receives this fragment in onViewCreated and
     * loses it in onDestroyView.
     */
    @Inject
    lateinit var menuHandler: ChannelContextMenuHandler

    // Swipe callbacks
    @Inject
    lateinit var swipeCallBack: ChannelSwipeCallback

    /**
     * Drives dragHelper in user sort mode and holds a reference to this fragment that
     * onDestroyView clears.
     */
    @Inject
    lateinit var userSortDragCallback: ChannelSortCallback

    /**
     * Used by openChannel to look up the contact entry of a channel whose groupType is 6.
     */
    @Inject
    lateinit var contactUsecase: ContactListUseCase

    /**
     * Latest value from channelUpdateLiveData; while it is still null, createTouchListener returns
     * null and rows get no touch listener.
     */
    @JvmField var configuration: Configuration? = null

    /**
     * Mirrors userSortEnabledLiveData; while true, context menus, PTT-driven filtering and the
     * search related menu items are suppressed.
     */
    @JvmField
    internal var userSortMode: Boolean = false;
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Drag callback helper for User Sort
     * is [dragHelper]; this one, attached in normal mode, swipes channel rows (ChannelSwipeCallback).
     */
    internal val itemTouchHelper: ItemTouchHelper by lazy {
        // Lazy, so the injected swipeCallBack exists before the helper is built on its first
        // attach in onViewCreated.
        ItemTouchHelper(swipeCallBack)
    }

    /** Drag helper attached in user sort mode, in place of [itemTouchHelper] (FragmentEventHandler). */
    internal val dragHelper: ChannelSortDragHelper by lazy {
        // Lazy for the same reason as itemTouchHelper; it is only built once sort mode is first
        // switched.
        ChannelSortDragHelper(userSortDragCallback)
    }

    /**
     * Swipe Refresh listener
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Pull-to-refresh only asks the main view model to reconnect; onViewCreated enables the
        // gesture just when commonUseCase.canReconnect() is true.
        mainViewModel.requestReconnection()
    }

    /**
     * Applies a new filter string; a group search is scheduled after [delay] when searching is enabled.
     */
    fun setFilterString(query: String?, delay: Long) {
        val viewModel = channelListViewModel
        // Searching counts as enabled only when the latest configuration's feature key at index 3
        // is true; with no configuration yet it is false.
        val searchEnabled = viewModel.channelUpdateLiveData.value?.let { it.featureKeys[3] } ?: false
        val filter = viewModel.filterUseCase
        // A null or empty query becomes null and is stored as ""; otherwise surrounding blanks are
        // trimmed, so "  ops " is stored as "ops".
        val trimmed = if (query.isNullOrEmpty()) null else query.trim()
        Debugger.i("CFUC", "setting filterString=${filter.lastQuery}")
        filter.lastQuery = trimmed ?: ""
        // Previously filtered channels are dropped, and applyUtil runs only while an earlier task
        // is still held as callback, before a new task may replace it.
        filter.channels.clear()
        if (filter.callback != null) {
            filter.applyUtil()
        }
        val filterString = filter.lastQuery
        if (filterString != null) {
            // A timer search needs a non-empty query, searching enabled, and either more than two
            // characters or zero delay. With searching enabled, "ab" at delay 300 posts to
            // errorLiveData, "abc" schedules the task, and a one-character query from a PTT click
            // (delay 0) also schedules it.
            if (filterString.isNotEmpty() && (filterString.length > 2 || delay == 0L) && searchEnabled) {
                // The task becomes the filter's callback even when it cannot be scheduled, which
                // happens when the service is not bound, its connection is null or it has no chat
                // manager.
                val task = app.permission.ExpiringTimerTask(3, filterString, filter)
                filter.callback = task
                if (ServiceBinder.bound) {
                    val connection = ServiceBinder.service
                    if (connection != null) {
                        val service = connection.service.chatManager
                        if (service != null) {
                            service.timerManager.scheduleTimer(task, delay)
                        }
                    }
                }
            } else {
                // The query is posted on errorLiveData, whose observer in onViewCreated passes it
                // to searchViewModel.searchGroups; with no channelListViewModel on the filter,
                // nothing is posted.
                val listener = filter.channelListViewModel
                if (listener != null) {
                    Debugger.i("CHLVM", "searchGroups")
                    listener.errorLiveData.postValue(filterString)
                }
            }
        }
        // The active flag follows the feature key alone, whatever the query was.
        filter.active = searchEnabled
        Debugger.i("CHLVM", "emitFilterString")
        // The stored query is published for onPrepareOptionsMenu to restore into the search view,
        // and emitList pushes a fresh list that reaches updateAdapter through emitListFlow.
        viewModel.selectedChannelLiveData.postValue(filter.lastQuery)
        viewModel.emitList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached to the container here, as the fragment manager adds it itself.
        binding = RefreshContainerBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = binding.recyclerView
        viewAdapter = ChannelListAdapter(commonUseCase, false, true)
        val viewManager = LinearLayoutManagerWithSmoothScroller(recyclerView.context)

        recyclerView.apply {
            layoutManager = viewManager
            ViewUtils.setupRecyclerView(this)
            AppUtils.addLinearItemDecoration(this)
            adapter = viewAdapter
        }
        // Swipe handling is attached in normal mode; the userSortEnabledLiveData observer swaps in
        // dragHelper for sort mode.
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // The swipe callback resolves swiped rows through the adapter, so the adapter must be set
        // before any swipe can happen.
        swipeCallBack.channels = viewAdapter

        // Converts the event flow to LiveData bound to the view lifecycle; a NavigateToDetail
        // event switches the main view state to ChannelDetail.
        channelListViewModel.eventFlow.asLiveData().observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                ChannelListEvent.NavigateToDetail -> {
                    mainViewModel.setViewState(ViewState.ChannelDetail)
                }
            }
        })

        channelListOnStartViewModels()
        retrieveUserSort()

        // Each reference registered from here on is released in onDestroyView, so that no
        // collaborator keeps calling into a destroyed view.
        binding.recyclerView.setOnCreateContextMenuListener(this)
        viewAdapter.observers.register(this)
        viewAdapter.daggerFragment = this
        viewAdapter.touchListenerFactory = this
        menuHandler.fragment = this
        binding.swipeRefresh.setOnRefreshListener(refreshListener)
        swipeCallBack.channelListFragment = this
        userSortDragCallback.channelFragment = this
        viewStateManager.listeners.register(this)

        // Checked only once, at view creation.
        binding.swipeRefresh.isEnabled = commonUseCase.canReconnect()

        // Despite its name, errorLiveData carries search query strings posted by setFilterString.
        channelListViewModel.errorLiveData.observe(viewLifecycleOwner, Observer { query ->
            searchViewModel.searchGroups(query)
        })
        // Every list emitted by emitList replaces the adapter contents.
        channelListViewModel.emitListFlow.asLiveData().observe(viewLifecycleOwner, Observer { channelList ->
            updateAdapter(channelList)
        })
        observeNavigateToChannelItem()

        // Queries from PTT events are applied with zero delay through handlePttClick, which
        // ignores them in sort mode.
        searchViewModel.pttEvent.observe(viewLifecycleOwner, Observer {
            handlePttClick(it)
        })
        channelListViewModel.channelUpdateLiveData.observe(viewLifecycleOwner, Observer {
            configuration = it
        })
        // Each channel id from channelListLiveData is switched to the view model's
        // selected-channel LiveData; every result replaces the adapter contents and forces a full
        // rebind.
        channelListViewModel.channelListLiveData.switchMap { channelId ->
            channelListViewModel.getSelectedChannel(channelId)
        }.observe(viewLifecycleOwner, Observer {
            updateAdapter(it)
            viewAdapter.notifyDataSetChanged()
        })
        channelListViewModel.userSortEnabledLiveData.observe(viewLifecycleOwner, Observer { enabled ->
            // Swaps the drag helpers and, on leaving sort mode (Done), stores the order.
            FragmentEventHandler(this, 1).invoke(enabled)
            // The flag is set after the helpers are swapped; invalidating the options menu makes
            // onPrepareOptionsMenu show Done and Reset instead of search and the other actions.
            userSortMode = enabled
            requireActivity().invalidateOptionsMenu()
        })
        // Once the initial list is ready, the list scrolls to the channel id handed to the
        // callback.
        channelListViewModel.setupInitialChannelList {
            scrollToChannel(it)
        }
        // Shows the group list in the right pane with the emitted flag, then calls
        // setOriginateCallClassicMode on the call view model.
        callViewModel.originateCallClassicMode.observe(viewLifecycleOwner, Observer { classicCall ->
            orientationManager.showRightFragment(GroupListViewState.INSTANCE, true, classicCall)
            callViewModel.setOriginateCallClassicMode()
        })
        observeOffTabNavigation()

        // Auto-selects a transmit channel only when media is not yet ready and the auto select use
        // case allows it at startup.
        if (!CallManagerUseCase.isMediaReady() && autoSelectUseCase.canAutoSelectAtStartup()) {
            channels.autoSelectTxChannel()
        }
        Debugger.i(TAG, "searchViewModel hash ${searchViewModel.hashCode()}")
    }

    /** The channel list view model (BaseFragment.channelListViewModel) as the row actions read it. */
    val permissionViewModel: ChannelListViewModel get() = channelListViewModel

    private fun channelListOnStartViewModels() {
        // Runs in the view lifecycle scope, so it is cancelled with the view; setListening is
        // called on deviceSettings.default.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(deviceSettings.default) {
                searchViewModel.setListening(true)
            }
        }
    }

    /**
     * Restores the stored user sort order into the user sort list.
     */
    private fun retrieveUserSort() {
        // Runs on IO in the fragment's scope. The stored JSON maps group id to position, both as
        // strings, and the list is rebuilt in position order: {"12":"1","7":"0"} gives
        // groupsByPosition {1=12, 0=7} and the list [7, 12]. If two ids share a position, the
        // later one overwrites the earlier, and a non-numeric key or value makes toInt throw.
        lifecycleScope.launch(Dispatchers.IO) {
            val context = context
            if (context != null) {
                val code = ActivationViewModel.getActivationCode()
                val userSortList = channelListViewModel.userSortList.value
                if (userSortList != null) {
                    Debugger.i(TAG, "retrieveUserSort")
                    val key = "user-sort-$code"
                    Debugger.i("USU", "retrieveUserSortList")
                    val groupsByPosition = LinkedHashMap<Int, Int>()
                    val preferences = AppUtils.getDefaultPreferences(context)
                    if (preferences.contains(key)) {
                        Debugger.i("USU", "retrieveUserSortList pref found")
                        val json = JSONObject(preferences.getString(key, "") ?: "")
                        val keys = json.keys()
                        Debugger.i("USU", "retrieveUserSortList $json")
                        while (keys.hasNext()) {
                            val gid = keys.next()
                            val position = json.getString(gid)
                            groupsByPosition[position.toInt()] = gid.toInt()
                            Debugger.v("USU", "retrieveUserSortList gid=$gid position=$position ")
                        }
                        // The list is cleared and refilled on the main thread, where the adapter
                        // and observers read it.
                        withContext(Dispatchers.Main) {
                            userSortList.clear()
                            for (position in groupsByPosition.keys.sorted()) {
                                groupsByPosition[position]?.let { userSortList.add(it) }
                            }
                        }
                    } else {
                        Debugger.w("USU", "retrieveUserSortList prefs is null or key does not exist")
                    }
                } else {
                    Debugger.w(TAG, "retrieveUserSort skipped: userSortList=${userSortList == null} code=false")
                }
            } else {
                Debugger.w(TAG, "retrieveUserSort skipped: context null")
            }
        }
    }

    private fun observeNavigateToChannelItem() {
        Debugger.i(TAG, "observeNavigateToChannelItem")
        // Each active group id scrolls the list; scrollToChannel then reports -1 back through
        // onActiveGroupChanged.
        channelListViewModel.activeChannelLiveData.observe(viewLifecycleOwner, Observer { groupId ->
            scrollToChannel(groupId)
        })
    }

    override fun onShowChannelInfo(channel: ChannelItem2) {
        openChannel(channel)
    }

    override fun onShowChannelMembers(channel: ChannelItem2) {
        // Switches to tab 3 first; only group channels are shown on the map, and other channels
        // get a banner.
        googleMapUseCase.navigateToTab(3)
        if (channel.isGroupChannel()) {
            mapContactUseCase.showGroup(channel.entry)
        } else {
            showBanner(0, getString(R.string.cupertino_contactlist_disabled))
        }
    }

    override fun onChannelContextMenu(menu: ContextMenu?, channel: ChannelItem2, rx: Boolean) {
        // No context menu is built without a menu or while sort mode is on.
        if (menu != null) {
            if (!userSortMode) {
                menuHandler.populateContextMenu(menu, channel, rx)
            }
        }
    }

    override fun onChannelJoinRequested(channel: ChannelItem2) {

        val gid = channel.entry.id
        val rx = channel.rxState
        val blocked = channel.entry.blocked
        val blockable = channel.entry.blockable
        Debugger.v(TAG, "disableRx gid=$gid,rx=$rx,blocked=$blocked,blockable=$blockable")
        // Logs the row state, then calls setRx with false.
        channelListViewModel.setRx(channel, false)
    }

    override fun onChannelLeaveRequested(channel: ChannelItem2) {
        val gid = channel.entry.id
        val rx = channel.rxState
        val blocked = channel.entry.blocked
        val blockable = channel.entry.blockable
        Debugger.v(TAG, "enableRx gid=$gid,rx=$rx,blocked=$blocked,blockable=$blockable")
        // Same as onChannelJoinRequested but calls setRx with true.
        channelListViewModel.setRx(channel, true)
    }

    /**
     * Mute requests are ignored by this fragment.
     */
    override fun onChannelMuteRequested(channel: ChannelItem2) {}

    override fun onChannelUnmuted(channel: ChannelItem2) {
        openChannel(channel)
    }

    override fun onChannelDetail(channel: ChannelItem2) {
        val vaseConfig = channelListViewModel.commonUseCase
        val entry = channel.entry

        // The toast only decides whether feedback is shown; setRx at the end runs in every case,
        // with the channel's current blocked flag.
        if (vaseConfig.isNotInUnavailableState() && entry.id != -3) {
            val session = channel.session
            // The active-call clause reduces to "no active call or not blocked". Every other
            // condition must hold too: no active call session, capability 22, blockable, groupType
            // other than 3, and a receiver entry.
            if ((session == null || !session.callSession.isActive()) &&
                vaseConfig.hasCapability(22) &&
                entry.blockable && (
                    !channel.hasActiveCall() || (channel.hasActiveCall() && !entry.blocked)) &&
                entry.groupType != 3 &&
                entry.isReceiver
            ) {
                // The toast text is the name, a space, then "::" and the alias when there is one,
                // so name Ops with alias A1 gives "Ops ::A1" and without an alias "Ops ".
                Toast.makeText(
                    context,
                    getString(
                        if (entry.blocked) R.string.cupertino_block_rx_yes else R.string.cupertino_block_rx_no,
                        "${entry.name} ${
                            if (entry.externalAlias.isNullOrEmpty()) {
                                ""
                            } else {
                                ("::" + entry.externalAlias)
                            }
                        }"
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        channelListViewModel.setRx(channel, entry.blocked)
    }

    override fun onChannelPtt(channel: ChannelItem2) {
        val viewModel = channelListViewModel
        // While emergency is enabled and active, PTT on a row only shows a toast and returns
        // before any transmit handling.
        if (viewModel.settingsUseCase.uiTunables.isEmergencyEnabled() && viewModel.callManager.isEmergencyActive()) {
            Toast.makeText(
                    context,
                    getString(R.string.cupertino_emergency),
                    Toast.LENGTH_LONG
            ).show()
            return
        }

        // A listen-only entry that cannot initiate, or a row with transmit disabled, gets a toast
        // instead of a transmit request.
        if ((channel.entry.listenOnly && !(channel.entry.canInitiate)) || channel.txDisabled) {
            Toast.makeText(
                    context,
                    getString(R.string.cupertino_contactlist_listen_only),
                    Toast.LENGTH_SHORT
            ).show()
        } else {
            channelListViewModel.onTxButtonClick(channel.entry)
            val mainModel = mainViewModel
            // The channel list view state is requested only when the UI lock is off.
            if (!mainModel.uiLock.isLocked()) {
                mainModel.requestedViewState.postValue(ChannelListViewState.INSTANCE)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Debugger.v(TAG, "onCreateOptionsMenu")
        // The menu is inflated only while the fragment is visible.
        if (!isVisible()) {
            return
        }
        inflater.inflate(R.menu.menu_channel_list, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        if (!isUiReady()) {
            return
        }

        val filterString = channelListViewModel.selectedChannelLiveData.value
        Debugger.i(TAG, "onPrepareOptionsMenu filterString=${PlatformLog.beSensitive(filterString)}")

        // Sort actions need at least two channels; with a single channel, Done, Reset and Enable
        // all stay hidden.
        val show = channels.channelItems.size > 1

        searchMenuItem = menu.findItem(R.id.action_search)
        createGroupMenuItem = menu.findItem(R.id.action_add_group)
        enableUserSortMenuItem = menu.findItem(R.id.action_sort_user_enable)
        userSortResetMenuItem = menu.findItem(R.id.action_sort_user_reset)
        userSortDoneMenuItem = menu.findItem(R.id.action_sort_user_done)

        Debugger.i(TAG, "onPrepareOptionsMenu userSortMode=$userSortMode")
        when {
            // Sort mode leaves only Done and Reset visible.
            userSortMode -> {
                searchMenuItem?.isVisible = false
                createGroupMenuItem?.isVisible = false
                enableUserSortMenuItem?.isVisible = false
                userSortDoneMenuItem?.isVisible = show
                userSortResetMenuItem?.isVisible = show
            }
            else -> {
                searchMenuItem?.isVisible = true
                // Create group follows the configuration's feature key at index 4 and is hidden
                // when no configuration exists.
                createGroupMenuItem?.isVisible =
                    commonUseCase.configurationManager.getConfiguration()?.let { it.featureKeys[4] } ?: false
                // Enabling sort is offered only while the search view is collapsed; without a
                // SearchView, isIconified falls back to false and the item stays hidden.
                val isIconified = (searchMenuItem?.actionView as? SearchView)?.isIconified ?: false
                enableUserSortMenuItem?.isVisible = isIconified && show
                userSortDoneMenuItem?.isVisible = false
                userSortResetMenuItem?.isVisible = false
            }
        }

        val searchActionView = searchMenuItem?.actionView
        val searchView = searchActionView as? SearchView

        // Lets the expanded search view use the full toolbar width.
        searchView?.maxWidth = Integer.MAX_VALUE

        // listener for searching as the user types
        (searchMenuItem?.actionView as? SearchView)?.setOnQueryTextListener(
                OnSearchChangeListener(this))
        // SearchAction gets the channel count flag so it can decide whether to show the sort item
        // again through setUserSortMenuVisible.
        searchMenuItem?.setOnActionExpandListener(
                SearchAction(this, show))

        // A saved query reopens the search view with its text; setQuery with submit set to true
        // also fires the query listener's submit callback, and focus is then cleared.
        if (!channelListViewModel.selectedChannelLiveData.value.isNullOrEmpty()) {
            val actionView = searchMenuItem?.actionView
            (actionView as? SearchView)?.apply {
                setIconified(false)
                searchMenuItem?.expandActionView()
                setQuery(channelListViewModel.selectedChannelLiveData.value, true)
                clearFocus()
                filterUseCase.muted = false
            }
        }
    }

    /** Shows or hides the "enable user sort" menu item (listeners.SearchAction). */
    fun setUserSortMenuVisible(visible: Boolean) {
        enableUserSortMenuItem?.isVisible = visible
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every branch falls through to return false.
        when (item.itemId) {
            R.id.action_add_group -> {
                Debugger.i(TAG, "createGroup pressed")
                orientationManager.showRightFragment(CreateGroupViewState.INSTANCE, true, true)
            }
            R.id.action_sort_user_enable -> {
                Debugger.i(TAG, "enableUserSort pressed")
                channelListViewModel.setUserSortEnabled(true)
            }
            R.id.action_sort_user_done -> {
                Debugger.i(TAG, "userSortDone pressed")
                channelListViewModel.setUserSortEnabled(false)
            }
            R.id.action_sort_user_reset -> {
                Debugger.i(TAG, "userSortReset pressed")
                showBanner(0, getString(R.string.cupertino_reset_user_sort))
                // Reset: the adapter rows are sorted by name ignoring case, so "beta", "Alpha"
                // becomes "Alpha", "beta", and both user sort lists are emptied before a full
                // rebind.
                channelListViewModel.userSortList.value?.let { userSortList ->
                    Debugger.v("CHLA", "resetUserSortInAdapter")
                    val channelList = viewAdapter.items
                    Debugger.v("USU", "resetUserSort")
                    if (channelList.size > 1) {
                        channelList.sortWith(Comparator { first, second ->
                            first.entry.name.compareTo(second.entry.name, ignoreCase = true)
                        })
                    }
                    userSortList.clear()
                    viewAdapter.userSortList.clear()
                    viewAdapter.notifyDataSetChanged()
                }
                // The stored order is removed on IO in the fragment scope, and only while a
                // context exists.
                lifecycleScope.launch(Dispatchers.IO) {
                    val context = context
                    if (context != null) {
                        val code = ActivationViewModel.getActivationCode()
                        Debugger.i("USU", "deleteUserSortList")
                        AppUtils.removePreferences(context, arrayListOf("user-sort-$code"))
                    }
                }
            }
        }
        return false
    }

    fun onChannelSwipedRight(channel: ChannelItem2) {
        Debugger.i(TAG, " channel swiped to the right gid=${channel.entry.id} ${PlatformLog.beSensitive(channel.entry.name)}")
        val sharedCallEvents = sharedCallEventsUsc
        val session = channel.session
        // A row with a session becomes the user-selected transmit channel and its call gets focus;
        // a row without one passes its entry to the shared call events.
        if (session != null) {
            channels.setTxChannel(channel, `ChannelListUseCase$TxSelectionType`.USER, "swiping to active channel")
            mainViewModel.selectFocusedCall(session.callSession.focusId)
        } else {
            sharedCallEvents.setGroupEntry(channel.entry)
        }
    }

    override fun createTouchListener(channel: ChannelItem2): ChannelTouchListener? {
        // Returns null until a configuration has arrived.
        return configuration?.let { ChannelTouchListener(channel, it, emergencyUseCase) }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val currentSelected = viewAdapter.selectionState
        // Only group 2 items with a selected row are handled here; everything else returns false
        // so another handler can take it.
        if (currentSelected.selected != null && item.groupId == 2) {
            Debugger.i(TAG, "context menu selected in channel fragment")
            menuHandler.handleMenuItemSelected(item, currentSelected.selected as ChannelItem2)
            return true
        }
        return false // not handled, let the parent decide
    }

    override fun onResume() {
        super.onResume()
        // Requests an immediate presence refresh (delay 0) each time the tab resumes, then renews
        // the tab title, the adapter observer registration and the list.
        setHasOptionsMenu(true)
        // Force a presence refresh
        refreshPresenceUseCase.runTimer(0L, false, RefreshPresenceUseCase.UiRequestReason.OnResumeChannelListFragment)
        tabTitleUseCase.updateTabTitle(getString(R.string.cupertino_tab_channels))
        viewAdapter.observers.register(this)
        channelListViewModel.emitList()
    }


    override fun onPause() {
        super.onPause()
        val viewModel = channelListViewModel
        Debugger.i("CHLVM", "cancelTimer")
        // Calls applyUtil on the view model's filter whenever the fragment pauses.
        viewModel.filterUseCase.applyUtil()
        searchMenuItem = null
        // Leaving the screen ends sort mode, and the userSortEnabledLiveData observer stores the
        // order.
        if (userSortMode) {
            channelListViewModel.setUserSortEnabled(false)
        }
    }

    override fun onDestroyView() {
        // Releases every reference set in onViewCreated before super.onDestroyView, while
        // viewLifecycleOwner is still valid for removeObservers.
        binding.recyclerView.setOnCreateContextMenuListener(null)
        swipeCallBack.channels = null
        swipeCallBack.channelListFragment = null
        binding.swipeRefresh.setOnRefreshListener(null)
        menuHandler.fragment = null
        viewAdapter.observers.unregister(this)
        userSortDragCallback.channelFragment = null
        viewStateManager.listeners.unregister(this)
        super.removeBaseObservers()
        val viewModel = channelListViewModel
        viewModel.eventFlow.asLiveData().removeObservers(viewLifecycleOwner)
        viewModel.channelUpdateLiveData.removeObservers(viewLifecycleOwner)
        viewModel.selectedChannelLiveData.removeObservers(viewLifecycleOwner)
        viewModel.errorLiveData.removeObservers(viewLifecycleOwner)
        viewModel.emitListFlow.asLiveData().removeObservers(viewLifecycleOwner)
        searchViewModel.pttEvent.removeObservers(viewLifecycleOwner)
        callViewModel.originateCallClassicMode.removeObservers(viewLifecycleOwner)
        binding.S()
        super.onDestroyView()
    }

    override fun onViewStateChanged(viewState: ViewState, previousViewState: ViewState) {
        Debugger.i(TAG, "onAppViewStateChange viewState=${viewState.name}")
        // Any other view state forces sort mode off; coming back to the channel list scrolls to
        // the active channel if one is set.
        if (viewState != ChannelListViewState.INSTANCE) {
            channelListViewModel.setUserSortEnabled(false)
            return
        }

        val gid = channelListViewModel.activeChannelLiveData.value
        Debugger.i(TAG, "scroll to channel on app state change gid=$gid")
        if (gid != null) {
            scrollToChannel(gid)
        }
    }

    private fun updateAdapter(channelList: LinkedHashMap<Int, ChannelItem2>) {
        viewAdapter.update(channelList)
    }

    private fun handlePttClick(query: String?) {
        if (!userSortMode) {
            setFilterString(query, 0L)
        }
    }

    /**
     * Scrolls the list to the channel with the given group id.
     */
    fun scrollToChannel(gid: Int) {
        Debugger.i(TAG, "scroll gid=$gid")
        // positionOfGroup returns -1 for an id not in the adapter, and then nothing happens.
        val pos = viewAdapter.positionOfGroup(gid)
        Debugger.i(TAG, "scroll to position $pos")
        if (pos != -1) {
            try {
                (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                    layoutManager.scrollToPosition(pos)
                } ?: Debugger.w(TAG, "channel scroll skipped due to invalid layout manager")
                // The active group is reset to -1 after the scroll or the logged skip, but not
                // after an IndexOutOfBoundsException.
                channelListViewModel.onActiveGroupChanged(-1)
            } catch (e: IndexOutOfBoundsException) {
                Debugger.w(TAG, "scroll ignored: $pos out of bounds")
            }
        }
    }

    /**
     * Stores the current user sort list into the shared preferences.
     */
    fun storeUserSort() {
        // Inverse of retrieveUserSort: the list [7, 12] is written as {"7":"0","12":"1"}; an id
        // listed twice keeps its last position. The write uses apply, so it is committed
        // asynchronously.
        lifecycleScope.launch(Dispatchers.IO) {
            val context = context
            if (context != null) {
                val code = ActivationViewModel.getActivationCode()
                val userSortList = channelListViewModel.userSortList.value
                if (userSortList != null) {
                    Debugger.i(TAG, "retrieveUserSort")
                    Debugger.i("USU", "storeUserSortList")
                    val key = "user-sort-$code"
                    val json = JSONObject()
                    userSortList.forEachIndexed { position, gid ->
                        Debugger.v("USU", "storeUserSortList addToJsonObject gid=$gid position=$position")
                        json.put(gid.toString(), position.toString())
                    }
                    AppUtils.getDefaultPreferences(context).edit().putString(key, json.toString()).apply()
                } else {
                    Debugger.w(TAG, "retrieveUserSort skipped: userSortList=${userSortList == null} code=false")
                }
            }
        }
    }

    private fun openChannel(channel: ChannelItem2) {
        val channelEntry = channel.entry
        var eiOpened = false
        // The messaging target follows the channel kind, and each setter's result tells the
        // compose pane whether a conversation was opened.
        if (channelEntry.groupType == 6) {
            contactUsecase.getContactEntry(channelEntry.uid)?.let {
                eiOpened = callViewModel.setMessagingContacts(MessagingEvent(MessagingDestination.GROUP_CHANNEL_LIST, listOf(it)))
            }
        } else if (channel.isGroupChannel()) {
            eiOpened = callViewModel.setMessagingGroup(MessagingEvent(MessagingDestination.GROUP_CHANNEL_LIST, channelEntry))
        } else if (channel.isCallChannel()) {
            if (channel.hasActiveCall()) {
                channel.session?.let { channelSession ->
                    channelSession.participants?.let {
                        eiOpened = callViewModel.setAdhocParticipants(it)
                    }
                }
            } else {
                mainViewModel.currentViewState.value?.tabState
            }
        }
        // The compose pane opens in every case, including when no branch found a target and
        // eiOpened stays false.
        orientationManager.showRightFragment(ComposeViewState.INSTANCE, true, eiOpened)
    }
}
