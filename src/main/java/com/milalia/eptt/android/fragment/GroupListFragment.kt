/*
 * Shows the group list in a RecyclerView with pull-to-refresh, a search box, a per-row context
 * menu and an options menu. It attaches an injected adapter, swipe callback and menu handler to
 * each new view in onViewCreated and clears those links in onDestroyView. Search text goes from
 * the SearchView through applyQueryText into the view model's groupFilterUseCase. That step either
 * schedules a delayed query task or posts the filter to groupIdsLiveData, whose observer refreshes
 * the list. A context-menu choice acts on menuHandler.selectedGroup, which populateContextMenu
 * sets just before the menu is shown.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.milalia.eptt.android.adapter.GroupListAdapter
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.RefreshPresenceUseCase
import com.milalia.eptt.android.domain.SharedCallEventsUseCase
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.util.view.LinearLayoutManagerWithSmoothScroller
import com.milalia.eptt.android.viewmodel.GroupListViewModel
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import app.presenter.GroupListPresenter as GroupMenuHandler
import app.ui.GroupListLambda
import app.binding.RefreshListBindingBase
import grouplist.GroupListCallbacks
import app.channellist.adapter.GroupListScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util4.AppUtils.Companion.addLinearItemDecoration
import listmanagement.QueryGroupTask
import listscroll.configureScrolling
import app.groups.GroupMemberUtil
import app.messaging.model.MessagingEvent as MessagingRequest
import app.injection.ServiceBinder
import app.channels.GroupSwipeCallback
import app.viewstate.ChannelListViewState.INSTANCE as ChannelSelectorViewState
import app.viewstate.GroupListViewState
import app.viewstate.ComposeViewState.INSTANCE as MessagingViewState

/**
 * The fragment adds itself to the adapter's observers and listeners as a
 * GroupListScope/GroupListCallbacks, so rows call back into it. BaseFragment is given
 * GroupListViewState.INSTANCE.
 */
class GroupListFragment : BaseFragment(GroupListViewState.INSTANCE),
    GroupListScope, GroupListCallbacks {

    @Inject lateinit var groupListUseCase: GroupListUseCase

    @Inject lateinit var groupCallUseCase: SharedCallEventsUseCase

    @Inject lateinit var mapContactUseCase: MapContextUpdater

    /**
     * Shared state between populateContextMenu, which writes selectedGroup, and
     * onContextItemSelected, which reads it. Its fragment field is set in onViewCreated and nulled
     * in onDestroyView, so the fragment?.apply branches below do nothing while no view exists.
     */
    @Inject lateinit var menuHandler: GroupMenuHandler

    /**
     * The ItemTouchHelper callback behind touchHelper. It is given the adapter and this fragment
     * in onViewCreated, and both are nulled in onDestroyView.
     */
    @Inject lateinit var swipeCallBack: GroupSwipeCallback

    @Inject lateinit var defaultCalleeUsc: DefaultCalleeUseCase

    @Inject lateinit var grpMemberUtilImpl: GroupMemberUtil

    /**
     * Assigned in onViewCreated. Reading it earlier throws, which is why the companion
     * applyQueryText checks isInitialized first.
     */
    lateinit var viewModel : GroupListViewModel
    lateinit var binding : RefreshListBindingBase
    lateinit var viewAdapter : GroupListAdapter
    /**
     * Null until onViewCreated seeds it from the configuration manager; configurationLiveData then
     * keeps it current. While it is null, onPrepareOptionsMenu hides the channel selector item.
     */
    @JvmField var configuration : Configuration? = null
    /** The group list view model as the view setup calls it off the main thread (setCsmAttached). */
    private val viewModelCall get() = viewModel
    /** The call selection a checked group row goes into (CallbackDispatcher kind 8): the activity's call view model. */
    val groupSelectionModel get() = GroupSelectionModel(mainViewModel)

    /**
     * Storing the group in menuHandler is what lets onContextItemSelected, which only receives a
     * MenuItem, know which row was pressed. A null menu returns early and leaves selectedGroup
     * unchanged. Only enabled items are added, all under group id 2, the only group
     * onContextItemSelected acts on.
     */
    override fun populateContextMenu(menu: ContextMenu?, group: GroupList.Entry, isActive: Boolean) {
        if (menu != null) {
            menuHandler.run {
                this.selectedGroup = group
                val common = this.common
                val defaultCallee = this.defaultCalleeUseCase
                val menuItems = menuRoot {
                    groupContextMenu(isActive, common, group, defaultCallee)
                }
                menuItems.items.filter { it.enabled }.forEach {
                    menu.add(2, it.id, Menu.NONE, it.title)
                }
            }
        }
    }

    /**
     * An id match alone is not enough: the default-callee type must also be 1. For example, a
     * default callee with id 7 and type 2 makes group 7 return false.
     */
    override fun isDefaultCallee(group: GroupList.Entry): Boolean {
        val defaultCallee = DefaultCalleeUseCase.getDefaultCallee()
        if (defaultCallee != null && defaultCallee.id == group.id) {
            return DefaultCalleeUseCase.getDefaultCalleeType() == 1
        }
        return false
    }

    /** The group's favorite star reads the default-callee check under this name. */
    fun isGroupDefaultCallee(group: GroupList.Entry): Boolean = isDefaultCallee(group)

    internal suspend fun channelSelectorAvailable(): Boolean {
        val channelSelectorAvailable: Boolean = groupListUseCase.isChannelSelectorAvailable()
        Debugger.s(TAG, "channelSelectorAvailable="+channelSelectorAvailable)
        return channelSelectorAvailable
    }

    /**
     * Records the entry in the activity's selection (second argument false), marks it in the
     * adapter, then scrolls to it. indexOfFirst gives -1 when the entry is not among the adapter's
     * current items, for example when it is filtered out, and then no scroll happens.
     */
    fun selectGroup(groupListEntry: GroupList.Entry) {
        Debugger.s(TAG, "selectGroup id="+groupListEntry.id+" name="+groupListEntry.name)

        mainViewModel.addSelectedEntry(groupListEntry, false)

        viewAdapter.selectGroup(groupListEntry)

        //scroll to selected
        val index = viewAdapter.items.indexOfFirst {
            it.entry.id == groupListEntry.id
        }

        if (index > -1) {
            try {
                // An IndexOutOfBoundsException from the scroll is caught and ignored, so selection
                // still completes.
                binding.recyclerView.scrollToPosition(index)
            } catch (e : IndexOutOfBoundsException) {
                //no-op
            }
        }
    }

    /**
     * These menu fields are refreshed on every onPrepareOptionsMenu. filterActive decides whether
     * clearItem is visible.
     */
    @JvmField var channelSelectorItem : MenuItem? = null
    private var searchItem : MenuItem? = null
    @JvmField var filterActive : Boolean = false
    @JvmField var clearItem : MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Debugger.v(TAG, "onCreateOptionsMenu")

        // When the UI is not ready nothing is inflated. onPrepareOptionsMenu then finds null
        // items, which its safe calls tolerate.
        if (!isUiReady()) return

        inflater.inflate(2131623944, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
        ): View? {
            // attachToParent is false because the fragment framework adds the returned root to the
            // container itself.
            binding = RefreshListBindingBase.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * The injected adapter callback, menu handler and adapter listener lists can outlive this
     * view. Each link made in onViewCreated is undone here, before unbind and super, so they stop
     * pointing at a destroyed view.
     */
    override fun onDestroyView() {
        super.removeBaseObservers()
        mainViewModel.callWidgetState.removeObservers(viewLifecycleOwner)
        binding.recyclerView.setOnCreateContextMenuListener(null)
        swipeCallBack.run {
            this.fragment = null
            adapter = null

        }
        viewAdapter.run {
            observers.remove(this@GroupListFragment)
            listeners.remove(this@GroupListFragment)
        }
        binding.swipeRefresh.setOnRefreshListener(null)
        menuHandler.fragment = null
        binding.unbind()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {

            //show list
            2131296490 -> {
                // Opens the channel selector state in the right pane; this is the same item id
                // onPrepareOptionsMenu looks up as channelSelectorItem.
                orientationManager.showRightFragment(ChannelSelectorViewState, true, true)
                return true
            }

            // The item found as clearItem: clears selection kind 1 in the activity, deselects the
            // adapter row and hides the item again.
            2131296450 -> {
                mainViewModel.clearSelection(1)

                viewAdapter.setSelectedGroup(null)

                filterActive = false
                clearItem?.isVisible = filterActive

                return true
            }

            else -> return false
        }
    }

    override fun onPause() {
        super.onPause()
        // Refreshes the group filter use case each time the fragment pauses.
        viewModel.groupFilterUseCase.refresh()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Returns early when the view state is inactive. The item fields then keep their values
        // from the previous call.
        if (!isViewStateActive()) return
        channelSelectorItem = menu.findItem(2131296490)
        val configuration = configuration
        // Visible only when a configuration exists and its fifth feature key is true.
        channelSelectorItem?.isVisible = if (configuration != null) configuration.featureKeys[4] else false

        searchItem = menu.findItem(2131296374)
        searchItem?.isVisible = true


        clearItem = menu.findItem(2131296450)
        clearItem?.isVisible = filterActive
        // Without a SearchView action view, preparation stops once the items' visibility is set.
        val searchView : SearchView = searchItem?.actionView as? SearchView ?: return

        searchView.maxWidth = Integer.MAX_VALUE

        // A SearchView that already has a parent only has its children removed. The query listener
        // is attached only on the branch where it has no parent.
        if (searchView.parent != null) {
            searchView.removeAllViews()
        } else {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting is consumed and does nothing extra, because every keystroke already
                // reaches applyQueryText through onQueryTextChange.
                override fun onQueryTextSubmit(queryTextSubmit: String?) : Boolean {
                    return true
                }
                override fun onQueryTextChange(queryTextChange: String?) : Boolean {
                    // Each change is filtered after the 1500 ms typing delay from
                    // getConfigListSearchDelay.
                    applyQueryText(queryTextChange, getConfigListSearchDelay(searchView.context))
                    return true
                }
            })
        }

        //prepopulate with pending search text
        if (!viewModel.pendingLiveData.value.isNullOrEmpty()) {
            searchView.isIconified = false
            searchView.isFocusable = false
            searchItem?.expandActionView()
            searchView.clearFocus()
            searchView.setQuery(viewModel.pendingLiveData.value, true)
            viewModel.groupFilterUseCase.expanded = false
        }

    }

    /**
     * Instance form used by the search listener and onShowContacts; it delegates to the companion
     * function.
     */
    private fun applyQueryText(queryTextChange : String?, configDelay : Long) = applyQueryText(this, queryTextChange, configDelay)

    /**
     * The close button of the search result row (GroupSearchHolder): the search view is closed
     * and the empty query, applied without delay, brings back the full list.
     */
    fun onShowContacts(item: app.contacts.EntryItem) {
        Debugger.i(TAG, "close group search gid=${item.entry?.id}")
        searchItem?.collapseActionView()
        // A null query with zero delay becomes an empty label in applyQueryText. Length 0 takes
        // the local branch and posts an empty filter, which restores the full list.
        applyQueryText(null, 0L)
    }
    /** The typing delay before a group search runs: the 1500 ms the list search listeners use (CallbackAdapter). */
    private fun getConfigListSearchDelay(context: android.content.Context): Long = 1500L


    override fun onResume() {
        super.onResume()

        // Re-requested on every resume so onCreateOptionsMenu and onPrepareOptionsMenu run for
        // this page.
        setHasOptionsMenu(true)

        // Starts the presence refresh timer with no delay, giving this fragment as the reason.
        refreshPresenceUseCase.runTimer(0L, false, RefreshPresenceUseCase.UiRequestReason.OnResumeGroupListFragment)

        tabTitleUseCase.updateTabTitle(getString(2131886784))


        Debugger.s(TAG, "applyCurrentCsmSelectedChannel id="+viewModel.selectedGroupLiveData.value?.id+" name="+viewModel.selectedGroupLiveData.value?.name)

        // Launched in the view's lifecycle scope, so it is cancelled if the view is destroyed. The
        // coroutine re-applies the remembered group when the channel selector is available, or
        // runs a fresh setup when none is remembered.
        viewLifecycleOwner.lifecycleScope.launch {
            if (groupListUseCase.isChannelSelectorAvailable()) {
                val entry = viewModel.selectedGroupLiveData.value
                if (entry != null) {
                    selectGroup(entry)
                } else {
                    viewModel.setup()
                }
            }
        }

        onViewStateResumed()

        refreshGroupDefaultCallee()
    }

    /**
     * Redraws one row only when a cached default callee exists and the static use case reports a
     * default callee but returns none. The cached callee's row is then rebound so its indicator
     * reflects the current state. If that row is absent from the adapter, nothing is redrawn.
     */
    private fun refreshGroupDefaultCallee() {
        val calleeUseCase = defaultCalleeUsc
        //refresh defaultCallee indicator
        val cachedDefaultCallee = viewModel.cachedDefaultCallee

        if (cachedDefaultCallee != null) {
            if (DefaultCalleeUseCase.hasDefaultCallee() && DefaultCalleeUseCase.getDefaultCallee() == null) {
                Debugger.i(TAG, "refreshGroupDefaultCallee refresh UI groupDc")
                val index = viewAdapter.items.indexOfFirst {
                    it.entry.id == cachedDefaultCallee.id
                }
                if (index > -1) {
                    viewAdapter.notifyItemChanged(index)
                }
            }

        } else {
            Debugger.w(TAG, "refreshGroupDefaultCallee null cachedDefaultCallee")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.run {
            // The adapter is created, and its selected group seeded from the activity's
            // originating-call groups, before the view model exists. This is why the adapter must
            // not need viewModel at construction.
            viewAdapter = GroupListAdapter(this@GroupListFragment, grpMemberUtilImpl, uiTunables)
            viewAdapter.setSelectedGroup(mainViewModel.originateCallGroups.selectedGroup)
            layoutManager = LinearLayoutManagerWithSmoothScroller(context)
            addLinearItemDecoration(this)
            configureScrolling()
            adapter = viewAdapter
        }
        // touchHelper is lazy on the fragment, so one helper is reused and re-attached to each new
        // RecyclerView.
        touchHelper.attachToRecyclerView(binding.recyclerView)
        swipeCallBack.adapter = viewAdapter

        // Scoped to this fragment through the shared factory, so the same view model survives view
        // re-creation.
        viewModel = ViewModelProvider(this, eschatViewModelFactory).get(
            GroupListViewModel::class.java)

            viewLifecycleOwner.lifecycleScope.launch {
                // cleanup and setCsmAttached run on deviceSettings.default rather than the main
                // thread.
                withContext(deviceSettings.default) {
                    viewModel.cleanup()
                    viewModelCall.setCsmAttached(true)
                }
            }


        binding.recyclerView.run {
            setOnCreateContextMenuListener(this@GroupListFragment)
        }


        viewAdapter.run {
            observers.add(this@GroupListFragment)
            listeners.add(this@GroupListFragment)
        }


        swipeCallBack.fragment = this

        binding.swipeRefresh.setOnRefreshListener(refreshListener)
        menuHandler.fragment = this

        viewModel.selectedGroupLiveData.observe(
            viewLifecycleOwner,
            Observer {
                Debugger.s(TAG, "selectedGroupLiveData id="+it?.id+" name="+it?.name)
            }
        )

        // A posted context-menu request is turned into menu items through populateContextMenu.
        viewModel.callGroupLiveData.observe(
            viewLifecycleOwner,
            Observer {
                populateContextMenu(
                    it?.contextMenu,
                    it?.groupListEntry!!,
                    it.isActive

                    )
            }
        )

        viewModel.groupListResult.observe(
            viewLifecycleOwner,
            Observer { result ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The result is cast to EntryItem rows before being handed to the adapter as
                    // its filtered list.
                    viewAdapter.setFilteredList(result as List<app.contacts.EntryItem>)
                }
            }
        )

        // The channel selector's states (attached, selected, invalid): the R8 twin GroupListLambda's
        // channel-selector branch.
        val channelSelectorEvents = GroupListLambda(this, 6)
        viewModel.channelSelectedEvent.observe(viewLifecycleOwner, Observer<Any?> { channelSelectorEvents.invoke(it) })

        viewModel.filterMatchEvent.observe(
            viewLifecycleOwner,
            Observer {
                // The pair is the matched entry and the number of matches. Only a single match
                // starts a group call: one match for "ops" starts it, while two matches start
                // nothing.
                val (filteredEntry, numberInList) = it
                if (filteredEntry != null && numberInList == 1) {
                    groupCallUseCase.startSelectedGroup(filteredEntry)
                }
            }
        )

        // Seeds configuration at once, so the options menu does not wait for the first live-data
        // emission.
        configuration = viewModel.common.configurationManager.configuration

        viewModel.configurationLiveData.observe(
            viewLifecycleOwner,
            Observer {
                configuration = it
            }
        )

        viewModel.groupIdsLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // The posted value, such as the filter string from applyQueryText, is ignored
                // here; any emission just triggers a list refresh.
                viewModel.refreshList()
            }
        )

        mainViewModel.callWidgetState.observe(
            viewLifecycleOwner,
            Observer<Any?> { triple ->
                // Each view has its own observer (it names its fragment): an observer that names
                // nothing is one shared object, which the activity's live data refuses for the
                // next view while the pager keeps the replaced page's view (a page change).
                Debugger.v(TAG, "callWidgetState of " + hashCode())
                Debugger.s(TAG, "callWidgetState="+triple)
            }
        )

        mainViewModel.callWidgetVisibleState.observe(
            viewLifecycleOwner,
            Observer { Debugger.v(TAG, "callWidgetVisibleState=$it of " + hashCode()) }
        )

        removeBaseObservers()

        // Pull-to-refresh is enabled only if reconnecting is possible when the view is created.
        binding.swipeRefresh.isEnabled = commonUseCase.canReconnect()

    }

    /**
     * The spinner is cleared right after setup is called, so it never stays visible waiting for
     * results.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        viewModel.setup()
        binding.swipeRefresh.isRefreshing = false
    }

    private val touchHelper by lazy {
        ItemTouchHelper(swipeCallBack)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Only items added by populateContextMenu (group 2) are handled here, always against the
        // group stored by the most recent populate.
        if (item.groupId == 2) {
            menuHandler.run {
                when (item.itemId) {
                    2131297157 -> {
                        fragment?.apply {
                            val group = selectedGroup
                            // Opens the messaging state in the right pane. The third argument is
                            // the value returned when the call view model is given a
                            // group-channel-list messaging request for this group.
                            orientationManager.showRightFragment(
                                MessagingViewState,
                                true,
                                callViewModel.setMessagingGroup(MessagingRequest(MessagingDestination.GROUP_CHANNEL_LIST, group))
                            )
                        }
                    }

                    2131297182 -> {
                        fragment?.apply {
                            val group = selectedGroup
                            // Switches to tab 3 and asks the map updater to show the group.
                            googleMapUseCase.navigateToTab(3)
                            mapContactUseCase.showGroup(group)
                        }
                    }

                    2131296399, 2131297370 -> {
                        val group = selectedGroup
                        // Passes the inverse of the current flag: a blocked group gets a dialog
                        // with false, an unblocked one with true.
                        dialogUseCase.showGroupBlockDialog(group, !group.blocked)
                    }

                    2131297035 -> {
                        val groupEntry = selectedGroup
                        val context = dialogUseCase.context
                        val title = context.getString(2131887243)
                        val message = context.getString(2131886454)
                        val positive = context.getString(2131887092)
                        val removeAction = { dialogUseCase.removeGroup(context, groupEntry) }
                        val negative = context.getString(2131886373)
                        // The removal runs only from the positive button; the negative action is
                        // empty. The tag names the dialog instance.
                        dialogUseCase.dialogFactory.showThreeButtonDialog(title, message, positive, removeAction, negative, { }, "TAG_REMOVE_GROUP")
                    }

                    2131296518 -> {
                        val groupEntry = selectedGroup
                        val context = dialogUseCase.context
                        val title = context.getString(2131886536)
                        val message = context.getString(2131886452)
                        val positive = context.getString(2131887092)
                        val deleteAction = { dialogUseCase.deleteGroup(context, groupEntry) }
                        val negative = context.getString(2131886373)
                        // The same confirmation pattern as removal, but the positive button
                        // deletes the group.
                        dialogUseCase.dialogFactory.showThreeButtonDialog(title, message, positive, deleteAction, negative, { }, "TAG_DELETE_GROUP")
                    }

                    2131297165 -> {
                        defaultCalleeUseCase.setDefaultCallee(selectedGroup)
                        // Sets this group as default callee, then refreshes the group selection
                        // with true; clearing below passes null and false.
                        refreshGroupSelection(true)
                    }

                    2131297034 -> {
                        defaultCalleeUseCase.setDefaultCallee(null)
                        refreshGroupSelection(false)
                    }

                    2131296667 -> {
                        val group = selectedGroup
                        // The query is enqueued only when the service is bound and its chat
                        // manager knows a group with this id and name. A missing binder, manager
                        // or dispatcher ends the action silently.
                        if (ServiceBinder.bound) {
                            val binder = ServiceBinder.service
                            if (binder != null) {
                                val manager = binder.service.chatManager
                                if (manager != null && manager.groupExists(group.id, group.name)) {
                                    val dispatcher = manager.listDispatcher
                                    if (dispatcher != null) {
                                        val listService = dispatcher.service.core.listManager
                                        if (listService != null) {
                                            listService.taskQueue.enqueue(QueryGroupTask(listService, group))
                                        } else {
                                            // When no list manager exists, the dispatcher's
                                            // handler receives result 17 with no payload instead.
                                            dispatcher.handler.onResult(17, null)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Makes Unit the value of the run block whatever branch ran.
                Unit
            }
        }
        // The method returns false on every path, including after an item above was handled.
        return false
    }

    companion object {

        private const val TAG = "GLF"

        /**
         * Example with hasKey true: "abc" schedules a query task after the delay. "ab" typed with
         * the 1500 ms delay posts "ab" to groupIdsLiveData instead. The same "ab" with delay 0 is
         * scheduled at once. With hasKey false every non-empty filter takes the groupIdsLiveData
         * branch.
         */
        @JvmStatic fun applyQueryText(fragment: GroupListFragment, queryTextChange: String?, configDelay: Long) {
            Debugger.s(TAG, "queryTextChange="+queryTextChange + " delay="+configDelay + " isInit="+fragment::viewModel.isInitialized)

            if (fragment::viewModel.isInitialized) {
                val viewModel = fragment.viewModel
                val configuration = viewModel.configurationLiveData.value
                val hasKey = if (configuration != null) configuration.featureKeys[4] else false
                val filterUseCase = viewModel.groupFilterUseCase
                // Surrounding spaces are trimmed, and null or empty input becomes an empty label.
                val filterString = if (!queryTextChange.isNullOrEmpty()) queryTextChange.trim() else null
                Debugger.s("GFUC", "setting filterString=" + filterUseCase.label)
                filterUseCase.label = filterString ?: ""
                // Clears the use case's items before any new results arrive.
                filterUseCase.items.clear()
                // refresh only runs once a request has been stored by an earlier call.
                if (filterUseCase.permissionItemRequest != null) {
                    filterUseCase.refresh()
                }
                val currentFilter = filterUseCase.label
                if (currentFilter != null) {
                    // short filters are only sent to the server when requested without delay
                    if (currentFilter.length > 0 && (currentFilter.length > 2 || configDelay == 0L) && hasKey) {
                        val query = app.permission.ExpiringTimerTask(2, currentFilter, filterUseCase)
                        // Stored before scheduling, so the next call sees a non-null request and
                        // refreshes first.
                        filterUseCase.permissionItemRequest = query
                        // When the service is not bound the request is stored but never scheduled.
                        if (ServiceBinder.bound) {
                            val binder = ServiceBinder.service
                            if (binder != null) {
                                val manager = binder.service.chatManager
                                if (manager != null) {
                                    manager.timerManager.scheduleTimer(query, configDelay)
                                }
                            }
                        }
                    } else {
                        val listViewModel = filterUseCase.viewModel
                        // With no list view model attached, the filter is not posted and only the
                        // label changes.
                        if (listViewModel != null) {
                            listViewModel.groupIdsLiveData.postValue(currentFilter)
                        }
                    }
                }
                filterUseCase.selected = hasKey
                // Saved text is what onPrepareOptionsMenu restores into the SearchView. postValue
                // delivers it later on the main thread.
                viewModel.pendingLiveData.postValue(filterUseCase.label)
                viewModel.refreshList()
            }


        }

    }


}
