/*
 * Lets the user pick contacts to add to one group. The group arrives on a flow from
 * PttViewModelUseCase; it is handed to AddContactToGroupViewModel to load its current members and
 * also kept here for the done action. All contacts come from an activity-scoped
 * ContactListViewModel and are shown in a ContactAdapter, which reports the user's selection back
 * to this fragment. The done menu item packs the selected contacts into an AddMembersTask and
 * queues it on the bound service's list manager. With the default orientation strategy the screen
 * shows its own toolbar; otherwise it hides the app bar and writes the title to the sub tab.
 */
package com.milalia.eptt.android.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.backpress.MultiBackCallback
import app.binding.AppBarListBinding
import app.channellist.adapter.ContactAdapter
import app.channellist.adapter.ContactSelectionListener
import app.contacts.ContactItem
import app.core.ViewState2
import app.core.CommonUseCase
import listeners.ListenerList
import app.dialog.DialogHelper
import app.di.actions.ViewStateProvider
import app.talnedor.helpers.FragmentNavigator
import app.injection.ServiceBinder
import app.util4.AppUtils
import app.callwidget.NoneState
import app.callwidget.ResIdState
import app.viewstate.AddContactToGroupViewState
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.domain.PttViewModelUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.AddContactToGroupViewModel
import com.milalia.eptt.android.viewmodel.ContactListViewModel
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import javax.inject.Inject
import kotlinx.coroutines.launch
import listmanagement.AddMembersTask

/**
 * Implements ContactSelectionListener so the adapter can push selection changes here, and
 * ViewStateProvider so it can report this screen's view state.
 */
class AddContactToGroupFragment : ESChatDaggerFragment(), ContactSelectionListener, ViewStateProvider {

    //region Injection
    @Inject
    lateinit var pttVmUseCaseImpl: PttViewModelUseCase

    @Inject
    lateinit var tabTitleUseCase: TabTitleUseCase

    @Inject
    lateinit var contactsUseCase: CommonUseCase

    @Inject
    lateinit var backPressUseCase: ViewState2

    @Inject
    lateinit var dialogFactory: DialogHelper

    @Inject
    lateinit var orientationManager: OrientationManager
    //endregion

    lateinit var binding: AppBarListBinding
    /**
     * Created anew in onViewCreated for each view; onDestroyView reads it to unregister this
     * fragment.
     */
    lateinit var contactsAdapter: ContactAdapter
    /**
     * Scoped to the activity, so other fragments of that activity share it. It stays null if there
     * was no activity in onCreateView, and then every use is skipped.
     */
    private var viewModel: ContactListViewModel? = null
    /**
     * Null until the group flow first emits; while null, the done action only shows the
     * no-contacts dialog.
     */
    @JvmField var selectedGroup: GroupList.Entry? = null
    /**
     * Replaced, not merged, on each selection change; the done action reads whatever list was last
     * assigned.
     */
    var selectedContacts = ArrayList<ContactItem>()

    /** The contact adapter's selection changed: the done action adds these contacts to the group. */
    override fun onSelectionChanged(selectedItems: ArrayList<ContactItem>) {
        Debugger.i(TAG, "setEntries selectedEntriesSize=" + selectedItems.size)
        selectedContacts = selectedItems
    }
    override fun getViewState(): ViewState =
        AddContactToGroupViewState.INSTANCE

    /**
     * Scoped to this fragment and built lazily on first access through eschatViewModelFactory.
     */
    private val viewModel2 by viewModels<AddContactToGroupViewModel> { eschatViewModelFactory }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, which has already inflated the binding and fetched viewModel.
        viewModel?.onStart()
        viewModel2.observeGroupMemberList()

        if (orientationManager.isUsingDefaultStrategy) {
            (activity as? AppCompatActivity)?.let {
                it.setSupportActionBar(binding.toolbar)
                it.supportActionBar?.setDisplayShowTitleEnabled(true)
                it.supportActionBar?.title = getString(R.string.add_contacts_to_group)
            } ?: run {
                Debugger.w(TAG, "initView skip")
            }
            // up arrow to navigate back
            binding.toolbar.setNavigationOnClickListener { backFromList() }
        } else {
            tabTitleUseCase.updateSubTabTitle(getString(R.string.add_contacts_to_group))
            // the toolbar is only shown in default orientation
            binding.appBar.visibility = View.GONE
        }

        // The listener added below is removed again in onDestroyView, so each view registers
        // exactly once.
        contactsAdapter = ContactAdapter(0)
        // recycler view
        binding.recyclerView.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            AppUtils.addLinearItemDecoration(it)
            it.adapter = contactsAdapter
            (contactsAdapter.helper as ListenerList<ContactSelectionListener>).addListener(this@AddContactToGroupFragment)
        }

        // Started only after the adapter and binding are ready, because the group collector writes
        // to binding.titleView.
        collectCurrentGroup()

        // Bound to the view lifecycle, so rows stop updating once the view is destroyed.
        viewModel?.contactListLiveData?.observe(viewLifecycleOwner, ::updateContacts)

        viewModel2.membersLive.observe(viewLifecycleOwner) {
            Debugger.d(TAG, "members  ${it.map { c -> c.name }}")
            // Gives the adapter the group's existing members alongside the full contact list.
            contactsAdapter.setMembers(it)
        }

        viewModel2.searchState.observe(viewLifecycleOwner) {
            Debugger.d(TAG, "searchstate  $it")
            // The outcome of adding members: NoneState is success, ResIdState carries the error text.
            when (it) {
                is NoneState -> {
                    Debugger.i(TAG, " success adding the group member")
                    dialogFactory.showOkDialog(getString(R.string.contact_added_title), getString(R.string.contact_added_message), getString(R.string.ok), {}, "TAG_CONTACT_ADDED_TO_GROUP")
                }
                is ResIdState -> {
                    Debugger.w(TAG, "error adding the group member errorResId=${it.resId}")
                    // Skipped when the fragment has no context, for example when it is detached.
                    context?.let { c -> FragmentNavigator.showToast(0, c, c.getString(it.resId)) }
                }
            }
        }
    }

    /**
     * Each collector is active only while the view is at least STARTED; it is cancelled on stop
     * and re-subscribed on the next start.
     */
    private fun collectCurrentGroup() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pttVmUseCaseImpl.fragmentPopped.collect {
                    // A true value leaves this screen through the activity's back press, exactly
                    // like the up arrow.
                    if (it) backFromList()
                }
            }
        }
        // The group to add contacts to: it becomes the selection of both the view model and this
        // screen, its members are loaded and the title names it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pttVmUseCaseImpl.groupEntry.collect {
                    // The flow's values are cast here, so a value that is not a GroupList.Entry
                    // throws.
                    val entry = it as GroupList.Entry
                    Debugger.w(TAG, " current passed group is ${entry.name}")
                    viewModel2.selectedGroup = entry
                    // The group is assigned to the view model before its members are requested.
                    viewModel2.requestGroupMembers()
                    selectedGroup = entry
                    val alias = entry.externalAlias
                    // For example, a group named "Team" with alias "ops" gets the title text
                    // "Team::ops"; with a null or empty alias it is just "Team".
                    val suffix = if (alias.isNullOrEmpty()) "" else "::$alias"
                    binding.titleView.text = getString(R.string.add_contact_to_group_format, entry.getName() + suffix)
                }
            }
        }
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mended: nothing asked for the options menu, so the screen's done item never showed.
        setHasOptionsMenu(true)

        // register back press callback
        activity?.let {
            // Done in onCreate, so the callback is registered once per fragment instance, not once
            // per view.
            regBackPressListener(it)
        } ?: run {
            Debugger.w(TAG, "regBackPressListener skip")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (orientationManager.isUsingDefaultStrategy) {
            // With the default strategy the menu is emptied first, so only this screen's items
            // remain; otherwise these items are added to the ones already there.
            menu.clear()
        }
        inflater.inflate(R.menu.menu_create_group, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppBarListBinding.inflate(inflater, container, false)
        val factory = eschatViewModelFactory
        // Uses the activity as owner, which is why this view model survives the fragment's view
        // being recreated.
        viewModel = activity?.let { ViewModelProvider(it, factory)[ContactListViewModel::class.java] }
        return binding.root
    }

    override fun onDestroyView() {
        (contactsAdapter.helper as ListenerList<ContactSelectionListener>).removeListener(this)
        viewModel?.contactListLiveData?.removeObservers(viewLifecycleOwner)
        // Placed before super.onDestroyView, while the binding is still valid.
        binding.unbind()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Stays false for any item other than done, so those items pass on to other handlers.
        var success = false
        Debugger.i(TAG, "onOptionsItemSelected item=${item.itemId}")
        when (item.itemId) {
            R.id.add_contacts_done -> {
                val group = selectedGroup
                // A group and at least one contact are both required; otherwise the user is told
                // no contacts are selected.
                if (selectedContacts.isNotEmpty() && group != null) {
                    // Converted to arrays here, so later selection changes do not alter the
                    // contacts passed to this task.
                    val contacts = selectedContacts.toTypedArray()
                    Debugger.i("ACGPVM", " adding members to group")
                    val entries = contacts.map { it.entry }.toTypedArray()
                    // Every link from binder to list manager is checked. A missing link only logs,
                    // or reports through the handler, and nothing is queued.
                    if (ServiceBinder.bound) {
                        val dispatcher = ServiceBinder.service?.service?.chatManager?.listManagementDispatcher
                        if (dispatcher != null) {
                            val syncQueue = dispatcher.service.core.listManager
                            // If there is no list manager, the dispatcher's handler receives
                            // result code 17 with no payload.
                            if (syncQueue != null) {
                                syncQueue.taskQueue.enqueue(AddMembersTask(syncQueue, group, entries))
                                context?.let {
                                    // Shown as soon as the task is queued, not when the members
                                    // are actually added.
                                    FragmentNavigator.showToast(0, it, getString(R.string.toast_members_added_to_group))
                                }
                            } else {
                                // no sync queue available to take the request
                                dispatcher.handler.onResult(17, null)
                            }
                        } else {
                            Debugger.w(TAG, "no list dispatcher, members not added")
                        }
                    } else {
                        Debugger.w(TAG, "service not bound, members not added")
                    }
                } else {
                    dialogFactory.showNoContactsSelected()
                }
                // Still true when nothing was added, because the done item itself was handled.
                success = true
            }
        }
        return success
    }

    override fun onResume() {
        super.onResume()
        // Applied again on every resume, so the title comes back after another screen has changed
        // it.
        setTitleFor(getTitleFor())
        backPressUseCase.isDone.value = true
    }
    //endregion

    private fun updateContacts(contacts: List<ContactList.Entry>) {
        // Replaces all the adapter's rows with the given entries.
        contactsAdapter.updateList(contacts)
    }

    /** The contact list view model's list (a ContactList, or nothing yet): its contact entries become the rows. */
    private fun updateContacts(contactList: Any?) {
        // A null value or anything that is not a ContactList leaves the rows unchanged; entries of
        // other types are dropped by the filter below.
        val entries = (contactList as? ContactList)?.entries ?: return
        updateContacts(entries.filterIsInstance<ContactList.Entry>())
    }

    /**
     * Throws if the fragment has no activity or the activity is not an AppCompatActivity.
     */
    private fun backFromList() = (activity as AppCompatActivity).onBackPressed()

    /** The screen's title (as initView sets it): "Add contacts to group". */
    private fun getTitleFor(): String = getString(R.string.add_contacts_to_group)

    /**
     * Shows the title where this layout shows it (as initView does): the action bar with the
     * default strategy, otherwise the sub tab.
     */
    private fun setTitleFor(title: String) {
        if (orientationManager.isUsingDefaultStrategy) {
            (activity as? AppCompatActivity)?.supportActionBar?.title = title
        } else {
            tabTitleUseCase.updateSubTabTitle(title)
        }
    }

    companion object {
        private const val TAG = "ACTGF"
    }

    private fun regBackPressListener(fragmentActivity: FragmentActivity) {
        FragmentNavigator.addBackPressCallback(fragmentActivity, this, backPressListener)
    }

    /**
     * Set up while the fragment is constructed, so it already exists when onCreate passes it to
     * regBackPressListener.
     */
    private val backPressListener = MultiBackCallback(9, this)

}
