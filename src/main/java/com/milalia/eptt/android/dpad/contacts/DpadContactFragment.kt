package com.milalia.eptt.android.dpad.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SwipeRecyclerBinding
import app.call.originate.ContactCallOriginator
import app.contactlist.CallbackDispatcher
import app.contactlist.ContactClickListener
import app.contactlist.ContactFragmentCallback
import app.contactlist.ContactFragmentCollector
import app.contactlist.ContactFragmentRef
import app.contactlist.ContactFragmentWrapper
import app.contactlist.ContactListAdapter
import app.contactlist.ContactListObserver
import app.contactlist.DpadContactObserver
import app.contactlist.KeyEventProcessor
import app.contacts.ContactItem
import app.core.CircuitSwitchCall
import app.core.CommonUseCase
import app.core.DefaultCalleeSelector
import app.dialog.DialogHelper
import app.dispatch.SoftKeyManager
import app.focus.ContactFocusState
import app.messaging.model.MessagingEvent
import app.presenter.ContactContextMenu
import app.presenter.ContactFragmentListener
import app.presenter.ContactListListener
import com.milalia.eptt.android.R
import com.milalia.eptt.android.dialog.BaseDialog
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.android.domain.DisplayNameUseCase
import com.milalia.eptt.android.domain.RefreshPresenceUseCase
import com.milalia.eptt.android.dpad.DpadUiUtilKt
import com.milalia.eptt.android.dpad.SoftKeyStates
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.di.DpadBaseFragment
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.viewmodel.ContactListViewModel
import com.milalia.eptt.android.viewmodel.ListManagerViewModel
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.ListManagementResponse
import com.milalia.eptt.jcommon.Debugger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import n0.f_2
import util.Utils

/**
 * D-pad contact list: the contacts with the key focus kept on one row, a search dialog opened from
 * the soft keys or the screen menu, the soft keys following the filter, and a presence refresh on
 * the right soft key of the devices that have one. Its list, key and menu handling lives in the
 * app.contactlist helpers (ContactListObserver, KeyEventProcessor, ContactFragmentCollector, ...),
 * which reach back into the members below.
 */
class DpadContactFragment : DpadBaseFragment(), DpadContactObserver, ContactFragmentListener, ContactListListener {

    @Inject
    lateinit var dpadSoftKeyMng: SoftKeyManager

    @Inject
    lateinit var menuHandler: ContactContextMenu

    @Inject
    lateinit var callUseCase: CommonUseCase

    @Inject
    lateinit var dialogFactory: DialogHelper

    @Inject
    lateinit var dpadDevice: DpadDevice

    @Inject
    lateinit var originateCallContacts: ContactCallOriginator

    @Inject
    lateinit var contactFilter: DefaultCalleeUseCase

    @Inject
    lateinit var displayNameUseCase: DisplayNameUseCase

    @Inject
    lateinit var listFocusUseCase: ContactFocusState

    @Inject
    lateinit var contactDefaultCallee: DefaultCalleeSelector

    lateinit var binding: SwipeRecyclerBinding

    lateinit var viewAdapter: ContactListAdapter

    val contactListViewModel: ContactListViewModel by viewModels { eschatViewModelFactory }

    /** The activity's call view model: the contacts picked for a call. */
    @JvmField
    val actionViewModel: Lazy<CallViewModel> = activityViewModels { eschatViewModelFactory }

    /** Searches the server's directory for contacts that are not on the list yet, and adds them. */
    @JvmField
    val addContactViewModel: Lazy<ListManagerViewModel> = viewModels { eschatViewModelFactory }

    val callViewModel: CallViewModel
        get() = actionViewModel.value

    /** The activity's messaging state: the contacts the compose screen writes to. */
    private val messagingViewModel: SharedMessagingViewModel by activityViewModels { eschatViewModelFactory }

    /** Set once the list has scrolled to the focused contact after its first items arrived. */
    @JvmField
    var initialScrollDone = false

    /** The last contact the call key found; reused when the key is pressed with nothing focused. */
    @JvmField
    var emptyState = CircuitSwitchCall(null, false)

    /** Follows the navigation drawer; while it runs, a closed drawer hands the focus back to the list. */
    @JvmField
    var drawer: Job? = null

    private var focusedItem: ContactItem? = null

    private val firstLayoutListener = ContactClickListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = f_2.L(inflater, R.layout.dpad_contact_fragment, container, false, null) as SwipeRecyclerBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debugger.i(TAG, "onViewCreated")
        initialScrollDone = false
        viewAdapter = ContactListAdapter(ContactFragmentWrapper(this), true)
        // The rows are matched by id when the pending focus is applied, so ids must be stable
        // before the adapter is attached.
        viewAdapter.setHasStableIds(true)
        // Each view gets a new adapter: it takes the contact focus the list keeps across views, so
        // the remembered row is focused again when it attaches (coming back to the list, or its
        // row rebound after a presence change).
        viewAdapter.pendingFocusId = listFocusUseCase.focusedId
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = viewAdapter
        binding.recyclerView.addOnChildAttachStateChangeListener(firstLayoutListener)
        // A focused row reports here (ContactFocusNotifier): it becomes the contact a call goes to.
        viewAdapter.focusQueue.register(this)
        // A row's long press (its context menu) reports here (ContactMenuAction kind 0): the menu
        // handler fills the menu for the row's contact; the chosen item comes back through
        // onContextItemSelected, and the handler hands its result to this screen.
        viewAdapter.contextMenuQueue.register(this)
        menuHandler.fragmentListeners.register(this)
        menuHandler.contactListeners.register(this)

        contactListViewModel.contactListResult.observe(viewLifecycleOwner) { ContactListObserver(this, 2).invoke(it) }
        contactListViewModel.filterStringLiveData.observe(viewLifecycleOwner) { ContactListObserver(this, 0).invoke(it) }
        addContactViewModel.value.contactResults.observe(viewLifecycleOwner) { ContactListObserver(this, 1).invoke(it) }
        addContactViewModel.value.setListening(true)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { dpadDevice.keyEvents.collect(KeyEventProcessor(this@DpadContactFragment) as FlowCollector<Any?>) }
                launch { toolbarController.commandEvents.collect(ContactFragmentCollector(this@DpadContactFragment, 2) as FlowCollector<Any?>) }
                launch { displayNameUseCase.eventFlow.collect(ContactFragmentCollector(this@DpadContactFragment, 0) as FlowCollector<Any?>) }
                launch {
                    refreshPresenceUseCase.backgroundUseCase.state.collect(ContactFragmentCollector(this@DpadContactFragment, 1) as FlowCollector<Any?>)
                }
            }
        }
        drawer = DpadUiUtilKt.focusFirstAfterDrawerClose(this, toolbarController, ContactDrawerListener(this))
        DpadUiUtilKt.rightSoftKey(this, ContactFragmentCallback(this, 6))

        contactListViewModel.refreshContacts()
        setSoftKey(computeSoftKeyState())
    }

    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView")
        drawer?.cancel()
        drawer = null
        removeFocusListener()
        viewAdapter.focusQueue.unregister(this)
        viewAdapter.contextMenuQueue.unregister(this)
        menuHandler.fragmentListeners.unregister(this)
        menuHandler.contactListeners.unregister(this)
        addContactViewModel.value.setListening(false)
        super.onDestroyView()
    }

    fun setSoftKey(state: SoftKeyStates) {
        Debugger.i(TAG, "setSoftKey $state")
        dpadSoftKeyMng.setDefaultOrUiSoftKey(state, activity?.window)
    }

    /**
     * A filtered list offers to clear the filter, an unfiltered one to search. Devices with a right
     * soft key (Sonim, Kyocera) also get the presence refresh on it.
     */
    fun computeSoftKeyState(): SoftKeyStates {
        val filtered = !contactListViewModel.filterStringLiveData.value.isNullOrEmpty()
        val presence = Utils.isSonimOrKyocera()
        return when {
            filtered && presence -> SoftKeyStates.CLEAR_FILTER_PRESENCE
            filtered -> SoftKeyStates.CLEAR_FILTER
            presence -> SoftKeyStates.SEARCH_PRESENCE
            else -> SoftKeyStates.SEARCH
        }
    }

    /** Remembers the contact to focus; the adapter focuses its row once the row is attached. */
    fun storeFocusedItem(item: ContactItem?) {
        focusedItem = item
        val id = item?.entry?.id ?: -1
        listFocusUseCase.focusedId = id.toLong()
        if (::viewAdapter.isInitialized) {
            viewAdapter.pendingFocusId = id.toLong()
        }
    }

    /** Scrolls to the remembered contact and gives its row the key focus. */
    fun restoreFocusedItem() {
        val item = focusedItem ?: return
        if (!::viewAdapter.isInitialized || view == null) return
        val position = viewAdapter.indexOfItem(item)
        Debugger.v(TAG, "restoreFocusedItem position=$position")
        if (position < 0) return
        binding.recyclerView.scrollToPosition(position)
        binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }

    /** Focuses the given contact's row; null drops the remembered focus. */
    fun setContactFocus(item: ContactItem?) {
        storeFocusedItem(item)
        restoreFocusedItem()
    }

    /** The focus is restored on the list's first layout only. */
    fun removeFocusListener() {
        if (::binding.isInitialized) {
            binding.recyclerView.removeOnChildAttachStateChangeListener(firstLayoutListener)
        }
    }

    /** Drops the search text: the whole contact list shows again under the screen's own title. */
    fun clearFilter() {
        Debugger.i(TAG, "clearFilter")
        contactListViewModel.queryFilter("", 0L, false)
        toolbarController.setToolbarTitle(getString(ESChatScreen.ContactList.title))
    }

    fun refreshPresenceOnSoftKey() {
        Debugger.i(TAG, "refresh presence soft key")
        refreshPresenceUseCase.refreshPresence(true, RefreshPresenceUseCase.UiRequestReason.SoftKeyDpadContactListFragment)
    }

    /** Adds a contact found by the directory search to the user's contact list. */
    fun addContact(entry: ContactList.Entry) {
        Debugger.i(TAG, "addContact id=${entry.id}")
        val lmEntry = ListManagementResponse.LmEntry()
        lmEntry.id = entry.id
        lmEntry.name = entry.username
        lmEntry.first = entry.firstName
        lmEntry.last = entry.lastName
        addContactViewModel.value.submitEntry(lmEntry)
        contactListViewModel.refreshContacts()
    }

    /**
     * The search dialog: OK filters the list with the typed text (and searches the directory),
     * cancel drops the filter. The centre key searches too (KeyEventHandler, through
     * primaryViewModel).
     */
    fun showSearchDialog() {
        val context = context ?: return
        lateinit var dialog: BaseDialog
        dialog = BaseDialog(
            {
                val text = dialog.contentView?.findViewById<EditText>(R.id.search_edittext)?.text
                if (text != null) {
                    CallbackDispatcher(this, 0, context).invoke(text)
                }
                Unit
            },
            ContactFragmentCallback(this, 1),
            ContactFragmentCallback(this, 1),
        )
        dialog.arguments = bundleOf(
            "TITLE" to getString(R.string.SEARCH_CONTACT),
            "YES_BUTTON" to getString(R.string.dialog_button_ok),
            "IS_CANCELABLE" to true,
            "IS_SEARCH" to true,
        )
        dialog.primaryViewModel = ContactFragmentRef(this)
        dialogFactory.show(dialog, TAG_SEARCH_DIALOG)
    }

    /** The contact menu's items (group 1, ContactContextMenu.populateMenu) go to its handler. */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.groupId != CONTACT_MENU_ID) return false
        Debugger.i(TAG, "onContextItemSelected ${item.itemId}")
        menuHandler.handleMenuItem(item)
        return true
    }

    /** The menu's send message item: the compose screen for the contacts. */
    override fun onContactListChanged(entries: ArrayList<ContactList.Entry>) {
        Debugger.i(TAG, "send message to ${entries.size} contacts")
        messagingViewModel.setMessagingContacts(MessagingEvent(MessagingDestination.CONTACT_LIST, entries))
        navigation.navigateTo(ESChatScreen.Compose)
    }

    // The menu's other results the d-pad list does not act on (its favorite and add items reach it
    // as a ContactFragmentListener).
    override fun onContactsLoaded(contacts: Array<ContactList.Entry>) = Unit

    override fun onContactsFiltered(filteredResults: ArrayList<ContactList.Entry>) = Unit

    override fun onContactSelected(entry: ContactList.Entry) = Unit

    override fun onContactRemoved(addedContactEntry: ContactList.Entry) = Unit

    override fun onContactUpdated(updatedContactEntry: ContactList.Entry) = Unit

    companion object {
        private const val TAG = "DCOF"
        private const val CONTACT_MENU_ID = 1
        private const val TAG_SEARCH_DIALOG = "SEARCH_CONTACT"
    }
}
