/*
 * Shows the members of one selected group and the options to add or remove members. A group
 * reaches the screen from a cached preference id, from the shared call-events flow or from the
 * activity's selection events. Each of these sets selectedGroup and then calls selectGroup, which
 * fills the adapter and view models and requests presence. The GroupMembersViewModel answers
 * through LiveData that drives the header, the list, the empty state and banners. reloadMembers
 * resets the selection on back press or when the add-contact screen is popped. The options menu
 * adds contacts on another screen or posts a DeleteGroupMembersTask for the adapter's selected
 * rows.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.domain.DisplayNameUseCase
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.PttViewModelUseCase
import com.milalia.eptt.android.domain.RefreshPresenceUseCase
import com.milalia.eptt.android.domain.SharedCallEventsUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.channels.`ChannelListUseCase$TxSelectionType`
import com.milalia.eptt.android.managers.ViewPagerManager
import com.milalia.eptt.android.viewmodel.GroupMembersViewModel
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.GroupMemberList
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder as ServiceHolder
import app.core.CommonUseCase
import app.contextmenu.SessionWrapper
import app.core.ViewState2
import app.binding.RefreshGridBindingBase
import app.callwidget.FlagState
import app.talnedor.helpers.FragmentNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import listener.GroupMembersObserver
import listmanagement.DeleteGroupMembersTask
import app.channellist.adapter.GroupMemberListAdapter
import app.groups.GroupMemberRepository
import app.groups.GroupMemberUtil
import ui.menu.InCallNavigator
import options.OptionsMenuHelper
import app.channels.MemberSwipeCallback
import ui.setVisible
import app.groups.GroupMemberUseCase
import app.util4.AppUtils.Companion.addLinearItemDecoration
import app.util4.AppUtils.Companion.getIntPref
import app.util4.AppUtils.Companion.setIntPref as putIntPref
import app.viewstate.AddContactToGroupViewState
import app.viewstate.GroupMembersViewState
import javax.inject.Inject

/**
 * Passes GroupMembersViewState.instance to BaseFragment; as a GroupMembersObserver it is
 * registered on the adapter's observable items and receives single entries through
 * showMemberEntry.
 */
class GroupMembersFragment : BaseFragment(GroupMembersViewState.instance), GroupMembersObserver<GroupMemberList.Entry> {

    @Inject
    lateinit var displayNameUseCase: DisplayNameUseCase

    @Inject
    lateinit var vpm: ViewPagerManager

    @Inject
    lateinit var swipeCallBack: MemberSwipeCallback

    @Inject
    lateinit var optionsMenu: OptionsMenuHelper


    @Inject
    lateinit var inCallScreenNav: InCallNavigator

    @Inject
    lateinit var grpMemberUtilImpl: GroupMemberUtil

    @Inject
    lateinit var backPressUseCase: ViewState2

    @Inject
    lateinit var menuHandler: SessionWrapper

    @Inject
    lateinit var groupListUseCase: GroupListUseCase

    @Inject
    lateinit var groupMemberUseCase: GroupMemberUseCase

    /** Names the group in a presence failure message; built from the injected group list use case. */
    val groupMemberRepository: GroupMemberRepository by lazy {
        GroupMemberRepository(groupListUseCase, optionsMenu.commonUseCase.uiTunables)
    }

    @Inject
    lateinit var pttVmUseCaseImpl: PttViewModelUseCase

    @Inject
    lateinit var sharedCallEventsUsc: SharedCallEventsUseCase

    @Inject
    lateinit var channelUse: ChannelListUseCase

    /**
     * Holds the menu from onCreateOptionsMenu; while it is null, onPrepareOptionsMenu returns
     * before touching any item.
     */
    private var menu: Menu? = null

    lateinit var grpMemberBinding: RefreshGridBindingBase

    lateinit var membersAdapter: GroupMemberListAdapter
    /**
     * Must be assigned before selectGroup runs, because selectGroup checks this field rather than
     * its argument and shows the select-group error when it is null.
     */
    var selectedGroup: GroupList.Entry? = null
    /**
     * Read by onPrepareOptionsMenu for the remove-member item's visibility; reloadMembers resets
     * it to false.
     */
    @JvmField
    var showDeleteIcon: Boolean = false
    var showAddContactIcon: Boolean = false
    private var hasPendingAction : Boolean = false
    /**
     * Collects fragmentPopped for the add-contact action; it is cancelled before each relaunch so
     * that only one collector calls reloadMembers per pop.
     */
    private var addContactJob: Job? = null
    /**
     * Scratch list reused by showMemberEntry, so the adapter is handed a list holding exactly one
     * entry.
     */
    val selectedMembers = ArrayList<GroupMemberList.Entry>()

    var memberSelection = ArrayList<GroupMemberList.Entry>()

    val viewModel: GroupMembersViewModel by viewModels { viewModelFactory }

    /** The tab screens' connection state as this screen reads it: the activity's CallViewModel. */
    private val tabViewModel get() = mainViewModel

    /** The activity-wide view model that keeps the group this screen shows. */
    private val sharedViewModel get() = pttActivityViewModel

    /**
     * Registered as the back-press callback in onCreate, so a back press resets this screen
     * through reloadMembers.
     */
    private val lifecycleCallback: () -> Unit = { reloadMembers() }

     /**
      * Only requests presence from the view model; the results come back through its LiveData, and
      * the emptyLiveData observer stops the spinner.
      */
     val refreshListener = SwipeRefreshLayout.OnRefreshListener { viewModel.requestGroupPresence() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        grpMemberBinding = RefreshGridBindingBase.inflate(inflater, container, false)
        return grpMemberBinding.root
    }

    /**
     * Clears every listener that points back at this fragment. The adapter, the injected swipe
     * callback and the view models can outlive the view, and without this they would keep the
     * destroyed view reachable.
     */
    override fun onDestroyView() {
        grpMemberBinding.rvGroupMembers.setOnCreateContextMenuListener(null)
        membersAdapter.fragment = null
        grpMemberBinding.swipeRefresh.setOnRefreshListener(null)
        swipeCallBack.listener = null
        super.removeBaseObservers()
        tabViewModel.connectionState.removeObservers(viewLifecycleOwner)
        mainViewModel.selectionEvents.removeObservers(viewLifecycleOwner)
        grpMemberBinding.unbind()
        // Cancels any running display-name job and clears its reference, so a later view starts
        // without one.
        displayNameUseCase.job?.cancel()
        displayNameUseCase.job = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i(TAG, "onViewCreated : in Group Members list fragment")
        // Starts view model listening, resets the selected group id to -1 and raises
        // groupMembersFlag; reloadMembers lowers the flag again.
        viewModel.setListening(true)
        mainViewModel.setSelectedGroupId(-1)
        vpm.groupMembersFlag = true

        // Stable ids let RecyclerView match rows across the notifyDataSetChanged calls made by the
        // display-name collector below.
        membersAdapter = GroupMemberListAdapter(menuHandler, groupMemberUseCase, commonUseCase, grpMemberUtilImpl)
        .apply { setHasStableIds(true) }

        with(grpMemberBinding) {


            rvGroupMembers.layoutManager = LinearLayoutManager(requireContext())
            addLinearItemDecoration(rvGroupMembers)
            val rv = rvGroupMembers
            rv.adapter = membersAdapter
            // Pending scroll state is restored only once the adapter holds items, not against the
            // empty list shown at first.
            membersAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            rvGroupMembers.setOnCreateContextMenuListener(this@GroupMembersFragment)
            membersAdapter.observableItems.observers.register(this@GroupMembersFragment)
            swipeCallBack.listener = this@GroupMembersFragment
            swipeRefresh.setOnRefreshListener(refreshListener)

        }

        membersAdapter.fragment = this

        // -1 means no cached group; setUpCachedGroupId writes -1 back, so a cached id is used for
        // one view creation only.
        val cachedGroupId = getIntPref(-1, requireContext(), "LAST_SEEN_GROUP_ID")

        if(cachedGroupId!= -1) {
            setUpCachedGroupId(cachedGroupId)
        }

        // Runs in the view's scope, so collection stops when the view is destroyed; null emissions
        // are dropped, and each entry is stored and then selected.
        viewLifecycleOwner.lifecycleScope.launch {

                sharedCallEventsUsc.groupEntries.filterNotNull().collectLatest {
                    Debugger.w(TAG, "group entry passed here is " + it.name)
                    selectedGroup = it
                    selectGroup(it)
                }

        }

        viewModel.nameLiveData.observe(viewLifecycleOwner) {
            with(grpMemberBinding) {
                val groupName = it
                selectedGroup?.let { grpEntry ->
                    imageView.background =
                        grpMemberUtilImpl.getGroupDrawable(grpEntry)
                }
                groupTitle.text = groupName

            }
        }

        // The header the view model builds from a member list (the group's title with its member
        // count, and its type line) comes as headerLiveData; nothing posts nameLiveData.
        viewModel.headerLiveData.observe(viewLifecycleOwner) { header ->
            grpMemberBinding.groupTitle.text = header.name
            grpMemberBinding.groupInfo.text = header.groupType
        }

        // Replaces the adapter's rows; reloadMembers posts an empty list here to clear the screen.
        viewModel.membersLiveData.observe(viewLifecycleOwner) {

            membersAdapter.setGroupMembers(it)
        }

        // Sets the starting state from canReconnect until refreshEnabled delivers its first value.
        grpMemberBinding.swipeRefresh.isEnabled = commonUseCase.canReconnect()
        tabViewModel.refreshEnabled().observe(viewLifecycleOwner) {
            grpMemberBinding.swipeRefresh.isEnabled = it
        }

        viewModel.eventQueue.observe(viewLifecycleOwner) {
            showBanner(0, it)
        }

        // Without a context no empty-state observer is registered at all, and only a warning is
        // logged.
        context?.let { cxt ->
            viewModel.emptyLiveData.observe(viewLifecycleOwner) {
                with(grpMemberBinding) {
                    val isEmpty = (it as FlagState).flag

                    // Computed before the visibility changes: the spinner is stopped only if it is
                    // running and the list is empty, e.g. refreshing=true and empty=true stops it,
                    // while refreshing=true and empty=false leaves it spinning.
                    val set = swipeRefresh.isRefreshing && isEmpty

                    swipeRefresh.run {
                        setVisible(isEmpty)
                        if (set) setRefreshing(false)
                    }

                    // The list and the loading text are shown alternately, depending on the same
                    // flag.
                    rvGroupMembers.setVisible(!isEmpty, cxt)

                    txtLoadingGrpMembers.setVisible(isEmpty, cxt)
                }
            }
        } ?: Debugger.w(TAG, "observeGroupMemberViewStates null cxt")

        viewModel.statusLiveData.observe(viewLifecycleOwner) {
            with(grpMemberBinding) {
                // The shown group's entry from a new group list (GroupMembersUpdater kind 0): its
                // presence icon; a null entry leaves the icon as it is.
                (it as? GroupList.Entry)?.let { entry ->
                    Debugger.i(TAG, " observeGroupPresenceState : new group presence state : " + entry.presence)
                    imageView.background = grpMemberUtilImpl.getPresenceDrawable(entry)
                }
            }
        }

        // Handled like the shared-flow entries: the event becomes selectedGroup first, then it is
        // selected.
        mainViewModel.selectionEvents
            .observe(viewLifecycleOwner) {
                with(grpMemberBinding) {
                    selectedGroup = it
                    selectGroup(it)
                }
            }

        // Delivers a plain group name string, which only replaces the title text.
        mainViewModel.groupEntryLiveData.observe(viewLifecycleOwner) {

            Debugger.i(TAG, "in group entry livedata of group fragment again :$it")
            setUpCachedGroupName(it)
        }

        // Collect display name changes while the view is at least STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                displayNameUseCase.eventFlow
                    .collect {
                        // Rebinds every row, so rows pick up the changed display names; emissions
                        // are collected only while the view is at least STARTED.
                        membersAdapter.notifyDataSetChanged()
                    }
            }
        }

    }

    fun getInCallNavigator() : InCallNavigator = inCallScreenNav

    /**
     * An id that groupListUseCase does not know leaves selectedGroup null and selects nothing; in
     * both cases the preference is reset to -1 when a context is available.
     */
    private fun setUpCachedGroupId(grpId: Int) {

        selectedGroup = groupListUseCase.getGroupEntryByGid(grpId)
        val cachedEntry = selectedGroup
        if (cachedEntry != null)
            selectGroup(cachedEntry)

        val cxt = context
        if (cxt != null) {
            putIntPref(-1, cxt, "LAST_SEEN_GROUP_ID")
        } else {
            Debugger.i(TAG, "setUpCachedGroupId:ctx is null")
        }

    }

     /**
      * Narrows the list to the single given member and records that entry in mainViewModel with
      * the flag false.
      */
     override fun showMemberEntry(entry: GroupMemberList.Entry) {

        with(selectedMembers) {
            clear()
            add(entry)
            membersAdapter.setGroupMembers(this)
            mainViewModel.addSelectedEntry(entry, false)
        }
    }

    /**
     * Clears the member selection state and empties the list, then points mainViewModel at the
     * group of the current call. The id comes from the transmit channel's active call session when
     * capability 23 is reported, and otherwise from the first call of CallManagerUseCase. If
     * CommonUseCase is not ready or no call has a session, the selected group id is left
     * unchanged.
     */
    fun reloadMembers() {
        getInCallNavigator().backOutMemberScreen(true)
        showDeleteIcon = false
        selectedMembers.clear()
        memberSelection.clear()
        selectedGroup?.let {
            mainViewModel.removeSelectedEntry(it)
        }
        grpMemberBinding.txtLoadingGrpMembers.setVisible(false)
        viewModel.membersLiveData.postValue(arrayListOf())
        vpm.groupMembersFlag = false

        var grpId : Int? = null

        if (CommonUseCase.isReady()) {
            grpId = if(commonUseCase.hasCapability(23)) {
                channelUse.txChannel?.activeCall?.callSession?.id?.toInt()
            } else {
                val call = app.core.CallManagerUseCase.getCalls()?.firstOrNull()
                call?.callSession?.id?.toInt()
            }

            grpId?.let {
                mainViewModel.setSelectedGroupId(it)
            }
        }
    }

     /**
      * Sets the select-group text each time, also when hiding; nothing happens without a context
      * apart from a warning.
      */
     fun showGroupError(show: Boolean) {
        context?.let { cxt ->
            grpMemberBinding.txtLoadingGrpMembers.setVisible(show)
            grpMemberBinding.txtLoadingGrpMembers.text = cxt.getString(R.string.select_group)
        } ?: Debugger.w(TAG, "showGroupSelectionError null cxt")
    }

    private fun setUpCachedGroupName(grpName: String) {

       with(grpMemberBinding) {
           groupTitle.text = grpName
       }
    }

    /**
     * The icon and channel lookup use selectedGroup, while the adapter, the shared and main view
     * models and the presence request use item; every caller here passes the same entry for both.
     * The presence request comes last so that it targets the group just stored in the view model.
     */
    fun selectGroup(item: GroupList.Entry) {
        selectedGroup?.let { group ->
            showGroupError(false)

            with(grpMemberBinding) {
                imageView.background =
                    grpMemberUtilImpl.getGroupDrawable(group)
            }

            membersAdapter.groupEntry = item

            sharedViewModel.selectedGroup = item
            mainViewModel.addSelectedEntry(
                item,
                false
            )

            // With capability 23, the channel keyed by the group's id becomes the transmit channel
            // with selection type APP; a group with no channel entry is skipped.
            if (commonUseCase.hasCapability(23)) {
                val channel = channelUse.channelMap[group.id]

                channel?.let {
                    channelUse.selectChannelTx(
                        channel,
                        `ChannelListUseCase$TxSelectionType`.APP,
                        "viewing group member screen for this channel"
                    )
                }
            }

            viewModel.selectedGroup = item
            viewModel.requestGroupPresence()
        } ?: showGroupError(true)
    }

    /**
     * The callback is tied to this fragment as lifecycle owner; without an activity, registration
     * is skipped and a warning is logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        activity?.let {
            FragmentNavigator.addBackPressCallback(it, this@GroupMembersFragment, lifecycleCallback)
        } ?: Debugger.w(TAG, "onCreate skip")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Debugger.v(TAG, " menu options in Group Members list fragment")

        // Skips inflation when the fragment is no longer attached, which leaves menu null.
        if (!isAdded) {
            return
        }
        inflater.inflate(R.menu.group_list_menu, menu)
        this.menu = menu
    }

    /**
     * Needs both the menu and a selected group. Add contact requires capability 4 and then either
     * group type 0, or group type 1 owned by the configured username. For example, a type 1 group
     * whose owner differs from the username hides the item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu ?: return
        val group = selectedGroup ?: return
        val common = optionsMenu.commonUseCase
        showAddContactIcon = if (common.hasCapability(4)) {
            (group.groupType == 1 && group.owner == common.configurationManager.configuration?.username) ||
                group.groupType == 0
        } else {
            false
        }
        Debugger.i(TAG, " onPrepareOptionsMenu showAddContactIcon=$showAddContactIcon")
        updateOptionIfPresent(R.id.action_add_contact, showAddContactIcon)
        Debugger.i(TAG, " onPrepareOptionsMenu showDeleteIcon=$showDeleteIcon")
        updateOptionIfPresent(R.id.action_remove_member,showDeleteIcon)
    }

    // Function to handle menu item visibility updates
    private fun updateOptionIfPresent(menuItemId: Int, shouldBeVisible: Boolean) {
        val menuItem = menu?.findItem(menuItemId) ?: return
        menuItem.isVisible = shouldBeVisible
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Debugger.i(TAG, "onOptionsItemSelected item=${item.itemId}")

        when (item.itemId) {
            R.id.action_add_contact -> {

                var adaptiveIntentFlag = false

                addContactJob?.cancel()
                // Uses the fragment's lifecycleScope rather than the view's, so the collector
                // keeps running across view recreation until it is cancelled here or the fragment
                // is destroyed; each pop reloads the members.
                addContactJob = lifecycleScope.launch {
                    repeatOnLifecycle(state = Lifecycle.State.STARTED) {

                        pttVmUseCaseImpl.fragmentPopped
                            .collect {
                                adaptiveIntentFlag = true
                                reloadMembers()
                            }
                    }
                }
                // The group is handed over before the add-contact screen is shown; with no
                // selected group, nothing is set.
                selectedGroup?.let {
                    pttVmUseCaseImpl.setGroupEntry(it)
                }

                orientationManager.showRightFragment(
                    AddContactToGroupViewState.instance,
                    true,
                    adaptiveIntentFlag
                )
            }

            R.id.action_remove_member -> {

                // An empty selection becomes null, so the no-contacts dialog is shown instead of a
                // delete; otherwise row selection is switched off before deleting.
                val lst = membersAdapter.selectedItems
                    .takeIf { it.isNotEmpty() }

                lst?.let {
                    membersAdapter.isSelectable = false
                    val list = it.toTypedArray()
                    deleteContacts(list)
                } ?: showNoSelection()

            }

            else -> return false

        }
        // Both handled actions report the item as consumed; any other item returns false and stays
        // unhandled here.
        return true
    }

    private fun showNoSelection() {
        dialogFactory.showNoContactsSelected()
    }

    /**
     * The banner is shown before any check, so it also appears when no group is selected and
     * nothing is deleted. The delete runs only while the service is bound: the task is queued on
     * the list manager and runs later, or the dispatcher's handler gets result 17 when no list
     * manager exists. entries[0] is read for logging, so callers pass at least one entry.
     */
    fun deleteContacts(entries: Array<GroupMemberList.Entry>) {

        context?.let { cxt ->
            showBanner(0, cxt.getString(R.string.deleting_contact_msg))
        } ?: Debugger.w(TAG, "deleteContacts null cxt")

        val group = selectedGroup ?: return
        Debugger.i("GRPMVM", "deleting contact from group entry")
        Debugger.s("GMLUSC", "deleteContacts group=" + group.name + " username=" + entries[0].username)
        if (ServiceHolder.bound) {
            val listManager = ServiceHolder.service?.service?.chatManager?.listDispatcher ?: return
            val groupEditor = listManager.service.core.listManager
            if (groupEditor != null) {
                groupEditor.taskQueue.post(DeleteGroupMembersTask(groupEditor, group, entries))
            } else {
                listManager.handler.onResult(17, null)
            }
        }
    }

    /**
     * Items in group 6 are consumed here; returning false for others lets normal context-menu
     * handling continue.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {

        if (item.groupId == 6) {
            Debugger.i(TAG, "context menu selected in groupMemberList fragment")
            return true
        } else {
            return false
        }
    }

    /**
     * Starts the presence refresh timer with this fragment's resume reason; isError and isVisible
     * are raised here and lowered again in onPause, so they hold only while the screen is resumed.
     */
    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
        refreshPresenceUseCase.runTimer(0L, false, RefreshPresenceUseCase.UiRequestReason.OnResumeGroupMemberFragment)
        context?.let { cxt ->
            tabTitleUseCase.updateTabTitle(cxt.getString(R.string.group_members_title))
        } ?: Debugger.w(TAG, "tabTitleUseCase.updateTabTitle null cxt")
        backPressUseCase.isError.value = true
        mainViewModel.isVisible = true
    }

    override fun onPause() {
        super.onPause()
        backPressUseCase.isError.value = false
        mainViewModel.isVisible = false
        // capability lookup only; the result is not used
        commonUseCase.hasCapability(23)
    }

    companion object {
        /**
         * Log tag shared by this class's Debugger calls.
         */
        private const val TAG = "GMF"
    }
}
