/*
 * Shows the user's contacts in a RecyclerView and lets them select contacts, filter them by search
 * text and contact type, and act on them (calls, messaging, map display, removal and info
 * dialogs). The view is inflated in onCreateView, and onViewCreated then builds the adapter,
 * starts the ContactListViewModel and subscribes to its LiveData and flows with the view lifecycle
 * owner. The selection is shared with mainViewModel.originateCallContacts, and the active filter
 * type lives on ContactListUseCase. Every listener registered in onViewCreated is unregistered in
 * onDestroyView, so the adapter caches, menu handler and callee selector stop holding a destroyed
 * view.
 */
package com.milalia.eptt.android.fragment

import app.channellist.adapter.ContactActionListener
import adapter.ContactItemListener
import app.channellist.adapter.ContactRecyclerAdapter
import app.channellist.adapter.ListObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.android.viewmodel.ListManagerViewModel
import com.milalia.eptt.android.domain.DisplayNameUseCase
import com.milalia.eptt.android.domain.FilterType
import com.milalia.eptt.android.domain.RefreshPresenceUseCase.UiRequestReason
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewmodel.ContactListViewModel
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import config.ConfigListener
import app.contacts.ContactItem
import app.core.DefaultCalleeSelector
import app.binding.RefreshListBaseBinding
import app.dispatch.ActionDispatcher
import app.dispatch.ActionInvoker
import app.dispatch.FunctionObserver
import app.dispatch.ServiceStateLambda
import helpers.hasNetworkType
import helpers.isLocationIdle
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.SelectionListener
import app.messaging.model.MessagingEvent
import app.presenter.ContactContextMenu
import app.presenter.ContactListListener
import app.talnedor.adapter.CallbackAdapter
import app.ui.snackbar.CallLauncher
import app.ui.snackbar.ContactSelectionUtil
import ui.CallStateEvent
import ui.DpadActivitySubcomponent
import ui.ContactActionHandler
import app.util4.AppUtils
import app.viewstate.ComposeViewState
import app.viewstate.ContactListViewState
import app.telemetry.ViewUtils

/**
 * Implements several listener interfaces so that it can pass itself to the adapter, the adapter's
 * checked/header/footer caches, the context menu handler and the shared selection observers.
 */
class ContactListFragment : BaseFragment(ContactListViewState.INSTANCE), ContactActionListener,
    SelectionListener, ContactListListener, ListObserver, ContactItemListener {
    @Inject
    lateinit var mapContactUseCase: MapContextUpdater

    /**
     * Assigned in onViewCreated; setFilterType and queryFilter check isInitialized because they
     * can be called before that.
     */
    lateinit var contactListViewModel: ContactListViewModel

    /**
     * Inflated in onCreateView and unbound at the end of onDestroyView, so it is only usable
     * between those two calls.
     */
    lateinit var binding: RefreshListBaseBinding

    //extends RecyclerView.Adapter
    lateinit var viewAdapter: ContactRecyclerAdapter

    //assigned in onPrepareOptionsMenu
    internal var searchMenuItem: MenuItem? = null
    /**
     * Stays null until onPrepareOptionsMenu finds the clear item, so any earlier visibility update
     * on it does nothing.
     */
    var clearMenuItem: MenuItem? = null

    /**
     * Mirrors whether the adapter has checked entries and drives the clear item's visibility;
     * clearSelection and an emptying onItemClick reset it to false.
     */
    var isListNonEmpty = false

    @Inject
    lateinit var menuHandler: ContactContextMenu

    @Inject
    // Injected into the field defaultCalleeUsc; the list rows read it as getDefaultCalleeUseCase().
    @get:JvmName("getDefaultCalleeUseCase")
    lateinit var defaultCalleeUsc: DefaultCalleeUseCase

    @Inject
    lateinit var displayNameUseCase: DisplayNameUseCase

    @Inject
    lateinit var contactDefaultCalleeUseCase: DefaultCalleeSelector

    /**
     * Kept as a field so the same instance is set on the refresh layout in onViewCreated and
     * cleared there in onDestroyView.
     */
    private val swipeRefreshListener = ConfigListener(2, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i(TAG, "onViewCreated this=$this")
        contactListViewModel = ViewModelProvider(this, eschatViewModelFactory).get(ContactListViewModel::class.java)
        // Runs on the view's lifecycle scope and switches to the deviceSettings.io dispatcher, so
        // starting the view model and search listening stays off the main thread and is cancelled
        // with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(deviceSettings.io) {
                contactListViewModel.onStart()
                searchViewModel.setListening(true)
            }
        }
        val recyclerView = binding.itemList
        viewAdapter = ContactRecyclerAdapter(requireContext(), this@ContactListFragment, ContactActionHandler(this), uiTunables.isTabletLayout)
        // Reads the checked state from the freshly built adapter so the clear item starts in step
        // with it.
        isListNonEmpty = viewAdapter.hasCheckedItems()
        clearMenuItem?.isVisible = isListNonEmpty
        recyclerView.setHasFixedSize(true)
        // Stable ids must be enabled before the adapter is attached at the next step, because
        // RecyclerView rejects the change once the adapter has observers.
        viewAdapter.setHasStableIds(true)
        val mLayoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = mLayoutManager
        ViewUtils.configureRecyclerView(recyclerView)
        AppUtils.addLinearItemDecoration(recyclerView)
        // The restoration policy set next holds back saved scroll state until the adapter has
        // items, so an empty first load does not consume it.
        recyclerView.adapter = viewAdapter
        // Restoring adapter states
        viewAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // These observers are bound to viewLifecycleOwner, so they are dropped automatically when
        // the view is destroyed.
        contactListViewModel.contactListResult.observe(viewLifecycleOwner, FunctionObserver(14, CallStateEvent(0, this)))
        contactListViewModel.filterLiveData.observe(viewLifecycleOwner, FunctionObserver(14, CallStateEvent(3, this)))
        searchViewModel.searchEvent.observe(viewLifecycleOwner, FunctionObserver(14, CallStateEvent(2, this)))
        contactListViewModel.configurationLiveData.observe(viewLifecycleOwner, FunctionObserver(14, CallStateEvent(1, this)))

        // Routes long-press menus on the list to this fragment; onContextItemSelected then handles
        // items in CONTACT_MENU_ID.
        binding.itemList.setOnCreateContextMenuListener(this)
        menuHandler.contactListeners.register(this)
        binding.refreshLayout.setOnRefreshListener(swipeRefreshListener)
        viewAdapter.checkedCache.register(this)
        viewAdapter.headerCache.register(this)
        viewAdapter.footerCache.register(this)
        mainViewModel.selectionChanges.observe(viewLifecycleOwner, FunctionObserver(14, CallStateEvent(4, this)))
        // Marks entries already in the originate-call selection on the adapter's items, then
        // reassigns the list so the adapter picks up the marks after a view rebuild.
        if (::viewAdapter.isInitialized) {
            Debugger.i(TAG, "setSelectedContacts")
            val entries = viewAdapter.items
            ContactSelectionUtil.markSelectedContacts(entries, mainViewModel.originateCallContacts.selectedEntryArray)
            viewAdapter.items = entries
        }

        // Pull-to-refresh is only enabled when commonUseCase.canReconnect() allows it.
        binding.refreshLayout.isEnabled = commonUseCase.canReconnect()
        mainViewModel.callWidgetState.observe(viewLifecycleOwner, FunctionObserver(14, FragmentEventHandler(this, 2)))
        observeOffTabNavigation()

        Debugger.i("OCC", "register")
        mainViewModel.originateCallContacts.selectedContacts.observers.register(this)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                displayNameUseCase.eventFlow.collect(ActionDispatcher(17, this@ContactListFragment))
            }
        }

        val calleeCallback = DpadActivitySubcomponent(this)
        Debugger.i("CDC", "setup")
        // Hooks the selector to its own callee source and hands it a callback holding this
        // fragment; onDestroyView removes both.
        contactDefaultCalleeUseCase.calleeSource.changeListeners.register(contactDefaultCalleeUseCase)
        contactDefaultCalleeUseCase.callback = calleeCallback
        // deliver an already known default callee to the new callback
        contactDefaultCalleeUseCase.lastContact?.let { contactDefaultCalleeUseCase.callback?.onDefaultCallee(it) }
    }

    /**
     * Returns mainViewModel.addSelectedEntry's result; adding is allowed only when the contact's
     * uid is not found in the current list, or when there is no list yet. As a side effect it
     * narrows the filter: a contact whose hasNetworkType() is true switches to RADIO_CONTACTS, any
     * other to STANDARD_CONTACTS.
     */
    override fun canSelect(entry: ContactItem): Boolean {
        val contactList = contactListViewModel.contactListLiveData.value as ContactList?
        val contact = entry.entry
        val isAddAllowed = contactList?.getEntryByUid(contact.id) == null

        Debugger.s(TAG, "onItemAdded username=${contact.username} isRemote=${contact.hasNetworkType()}")
        if (contact.hasNetworkType()) {
            setFilterType(FilterType.RADIO_CONTACTS)
        } else {
            setFilterType(FilterType.STANDARD_CONTACTS)
        }
        return mainViewModel.addSelectedEntry(contact, isAddAllowed)
    }

    /**
     * Asks for confirmation before removal; only the confirm button runs the ActionInvoker, which
     * carries the given contacts.
     */
    override fun onContactsLoaded(contacts: Array<ContactList.Entry>) {
        dialogFactory.showThreeButtonDialog(getString(R.string.title_remove_contact),
                getString(R.string.message_remove_contact), getString(R.string.action_confirm),
                ActionInvoker(contacts, 4, this),
                getString(R.string.action_cancel), ServiceStateLambda(3),
                "TAG_REMOVE_CONTACT")
    }

    /**
     * Switches to the map tab and shows only the entries for which isLocationIdle() is true; the
     * others are logged but not shown.
     */
    override fun onContactsFiltered(contacts: ArrayList<ContactList.Entry>) {
        val ids = contacts.map { it.id }
        Debugger.v(TAG, "showOnMap $ids)}")
        googleMapUseCase.navigateToTab(3)
        val locations = ArrayList<ContactList.Entry>()
        for (entry in contacts) {
            if (entry.isLocationIdle()) {
                locations.add(entry)
            }
        }

        mapContactUseCase.showContacts(ArrayList(locations))
    }

    /**
     * Starting a call needs a Context, which is null once the fragment is detached, so that case
     * only logs a warning.
     */
    override fun onContactSelected(contact: ContactList.Entry) {
        val ctx = context
        if (ctx != null) {
            CallLauncher.startVoiceCall(contact, ctx)
        } else {
            Debugger.w(TAG, "voiceCall null context")
        }
    }


    /**
     * Opens the info dialog by contact id; onPause dismisses the dialog tagged CONTACT_INFO.
     */
    override fun onContactRemoved(contact: ContactList.Entry) {
        dialogFactory.showContactInfo(contact.id)
    }

    /**
     * Opens the compose view in the right pane, seeded with a messaging event for the given
     * recipients from CONTACT_LIST.
     */
    override fun onContactListChanged(recipients: ArrayList<ContactList.Entry>) {
        orientationManager.showRightFragment(ComposeViewState.INSTANCE, true,
                callViewModel.setMessagingContacts(MessagingEvent(MessagingDestination.CONTACT_LIST, recipients)))
    }

    /**
     * Returning false for other groups lets Android offer the item to other handlers.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        return if (item.groupId == CONTACT_MENU_ID) {
            Debugger.i(TAG, "onContextItemSelected CONTACT_MENU_ID")
            menuHandler.handleMenuItem(item)
            true
        } else false
    }

    /**
     * attachToParent is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RefreshListBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each resume re-enables the options menu, starts an immediate presence refresh, and reloads
     * contacts.
     */
    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
        refreshPresenceUseCase.runTimer(0L, false, UiRequestReason.OnResumeContactListFragment)
        tabTitleUseCase.updateTabTitle(getString(R.string.tab_title_contacts))
        contactListViewModel.refreshContacts()
        updatePttButtonDisplay()
        val calleeUsc = defaultCalleeUsc
        val cachedDefaultCallee = contactListViewModel.selectedContact
        // Redraws the cached selected contact's row only when DefaultCalleeUseCase reports that a
        // default callee exists but getDefaultCallee() returns null.
        if (cachedDefaultCallee != null) {
            if (DefaultCalleeUseCase.hasDefaultCallee() && DefaultCalleeUseCase.getDefaultCallee() == null) {
                Debugger.i(TAG, "refreshContactDefaultCallee refresh UI contactDc")
                viewAdapter.refreshItem(viewAdapter.indexOfEntry(cachedDefaultCallee))
            }
        } else {
            Debugger.w(TAG, "refreshContactDefaultCallee cachedDefaultCallee null")
        }
    }

    /**
     * Reverses the registrations made in onViewCreated so the adapter caches, menu handler and
     * selector drop this fragment before the binding is unbound.
     */
    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView this=$this")
        binding.itemList.setOnCreateContextMenuListener(null)
        binding.refreshLayout.setOnRefreshListener(null)
        viewAdapter.checkedCache.unregister(this)
        viewAdapter.headerCache.unregister(this)
        viewAdapter.footerCache.unregister(this)
        menuHandler.contactListeners.unregister(this)
        binding.refreshLayout.setOnRefreshListener(null)
        viewAdapter.checkedCache.unregister(this)
        viewAdapter.footerCache.unregister(this)
        viewAdapter.headerCache.unregister(this)
        Debugger.i("OCC", "unregister")
        mainViewModel.originateCallContacts.selectedContacts.observers.unregister(this)
        Debugger.i("CDC", "cleanup")
        contactDefaultCalleeUseCase.calleeSource.changeListeners.unregister(contactDefaultCalleeUseCase)
        // Clearing the callback keeps the selector from calling into a fragment whose view is
        // gone.
        contactDefaultCalleeUseCase.callback = null
        removeBaseObservers()
        mainViewModel.callWidgetState.removeObservers(viewLifecycleOwner)
        // Cancels the display name job and clears the reference so a later view starts without it.
        displayNameUseCase.startedJob?.cancel()
        displayNameUseCase.startedJob = null
        binding.unbind()
        super.onDestroyView()
    }

    /**
     * Runs only once isUiReady(); this is also where the search and clear items are first looked
     * up.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (isUiReady()) {
            // The filter text is passed through PlatformLog.beSensitive before logging.
            Debugger.i(TAG, "onPrepareOptionsMenu filterString=" + PlatformLog.beSensitive(contactListViewModel.filterStringLiveData.value))
            searchMenuItem = menu.findItem(R.id.main_search_item)
            searchMenuItem?.isVisible = true

            clearMenuItem = menu.findItem(R.id.main_clear_item)
            (searchMenuItem?.actionView as? SearchView)?.let { searchView ->
                searchView.maxWidth = Int.MAX_VALUE
                searchView.setOnQueryTextListener(CallbackAdapter(28, this))

                // restore a pending filter into the search view
                if (!contactListViewModel.filterStringLiveData.value.isNullOrEmpty()) {
                    // With a pending filter string, the search view is expanded without taking
                    // focus, and the query is set with submit true so the listener runs again;
                    // afterwards the use case's sortPending flag is cleared.
                    searchView.isIconified = false
                    searchView.isFocusable = false
                    searchMenuItem?.expandActionView()
                    searchView.clearFocus()
                    searchView.setQuery(contactListViewModel.filterStringLiveData.value, true)

                    (contactListViewModel.contactListUseCase as ContactListUseCase).sortPending = false
                }
            }
            // Re-applies the visibility kept in isListNonEmpty now that the clear item exists.
            clearMenuItem?.isVisible = isListNonEmpty
        }
    }

    /**
     * Changes the use case's filter type and reapplies the filter only when the new type would
     * actually change what is shown; it does nothing before the view model exists or when the type
     * is unchanged.
     */
    private fun setFilterType(selectedFilterType: FilterType) {
        if (!::contactListViewModel.isInitialized) {
            return
        }
        val useCase = contactListViewModel.contactListUseCase as ContactListUseCase
        if (selectedFilterType == useCase.filterType) return

        // ALL_CONTACTS always counts as a change here. STANDARD_CONTACTS counts if some entry has
        // networkType other than 0, and a non-Entry element also counts because null != 0.
        // RADIO_CONTACTS counts if some entry has networkType 0. For example, when every entry has
        // networkType 0, switching to STANDARD_CONTACTS yields false and nothing is reapplied. A
        // null list or null entries gives null, which also leaves the filter alone.
        val isFilterChanged = when (selectedFilterType) {
            FilterType.ALL_CONTACTS -> useCase.filterType != FilterType.ALL_CONTACTS
            FilterType.STANDARD_CONTACTS -> {
                val contactList = contactListViewModel.contactListLiveData.value as ContactList?
                contactList?.entries?.any { (it as? ContactList.Entry)?.networkType != 0 }
            }
            FilterType.RADIO_CONTACTS -> {
                val contactList = contactListViewModel.contactListLiveData.value as ContactList?
                contactList?.entries?.any { (it as? ContactList.Entry)?.networkType == 0 }
            }
        }

        // Only if filter is changed - notify observers
        if (isFilterChanged != null && isFilterChanged) {
            useCase.filterType = selectedFilterType
            contactListViewModel.reapplyFilter()
        }
    }

    /**
     * Only the clear item is handled; other items return false so the activity can handle them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.main_clear_item -> {
                clearSelection()
                true
            }
            else -> false
        }
    }

    /**
     * Unchecks every adapter item and redraws the whole range, then notifies the checked-cache
     * listeners while holding the cache's lock. This fragment is one of those listeners, so its
     * onSelectionChanged also runs and resets the filter to ALL_CONTACTS.
     */
    fun clearSelection() {
        val contactItems = viewAdapter.items
        for (item in contactItems) {
            item.isSelected = false
        }
        viewAdapter.notifyItemRangeChanged(0, contactItems.size)
        val selectionObservers = viewAdapter.checkedCache
        synchronized(selectionObservers) {
            for (listener in selectionObservers.listeners) {
                listener.onSelectionChanged()
            }
        }
        mainViewModel.clearSelection(0)

        isListNonEmpty = false
        clearMenuItem?.isVisible = false
    }

    /**
     * Nothing is inflated while the fragment is not added.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Debugger.v(TAG, "onCreateOptionsMenu menu.size=" + menu.size())
        if (!isAdded) return
        inflater.inflate(R.menu.main_menu_contacts, menu)
        Debugger.v(TAG, "onCreateOptionsMenu inflated menu.size=" + menu.size())
    }

    /**
     * Redraws only the row that holds the updated contact.
     */
    override fun onContactUpdated(contact: ContactList.Entry) {
        viewAdapter.refreshItem(viewAdapter.indexOfEntry(contact))
    }

    /**
     * Called when the checked selection is cleared; it widens the filter back to all contacts and
     * clears the shared selection.
     */
    override fun onSelectionChanged() {
        Debugger.i(TAG, "onClear")
        setFilterType(FilterType.ALL_CONTACTS)
        mainViewModel.clearSelection(0)
    }

    /**
     * Pushes any default-callee change out before the fragment stops being visible.
     */
    override fun onPause() {
        super.onPause()
        (contactListViewModel.contactListUseCase as ContactListUseCase).notifyDefaultCalleeChanged()
        dialogFactory.dismiss("CONTACT_INFO")
    }

    /**
     * Removes the clicked entry from the shared selection. When that empties it, for example going
     * from one selected contact to zero, the filter returns to ALL_CONTACTS and the clear item is
     * hidden.
     */
    override fun onItemClick(entry: ContactItem) {
        mainViewModel.removeSelectedEntry(entry.entry)
        val originations = mainViewModel.originateCallContacts.selectedEntryArray
        if (originations.size == 0) {
            setFilterType(FilterType.ALL_CONTACTS)

            isListNonEmpty = false
            clearMenuItem?.isVisible = false
        }
    }

    /**
     * The search filter callback (collapseSearchView passes (null, 0L)); the same work as the
     * companion's queryContacts, with the filter as given.
     */
    /** The list management view model (BaseFragment.searchViewModel): adding a found contact goes there. */
    val listManagementViewModel: ListManagerViewModel get() = searchViewModel

    /**
     * filter must be a String or null for the cast; before onViewCreated the call is only logged.
     */
    fun queryFilter(filter: Any?, repeatDelay: Long) {
        val init = ::contactListViewModel.isInitialized
        Debugger.s(TAG, "queryFilter filter=$filter isInitialized=$init")
        if (init) {
            contactListViewModel.queryFilter(filter as String?, repeatDelay, false)
        }
    }

    companion object {
        const val TAG = "COLF"
        /**
         * Group id that marks context menu items as belonging to this list.
         */
        private const val CONTACT_MENU_ID = 1

        /**
         * Uses a bound property reference, so it can check whether the given fragment's view model
         * is initialized from outside an instance.
         */
        @JvmStatic
        fun queryContacts(fragment: ContactListFragment, filter: String, repeatDelay: Long) {
            val init = fragment::contactListViewModel.isInitialized
            Debugger.s(TAG, "queryFilter filter=$filter isInitialized=$init")
            if (init) {
                fragment.contactListViewModel.queryFilter(filter, repeatDelay, false)
            }
        }
    }
}
