/*
 * Runs the create-group screen: a name field, two radio options, a contact list and a submit menu
 * item. Contacts come from an activity-scoped ContactListViewModel, are narrowed to those with
 * network type 0, and are applied to a ContactAdapter through DiffUtil. Each change to the name,
 * the radio choice or the configuration re-runs configureSubmitButton, and configuration changes
 * also rebuild the name field's input filters. On submit, the name is joined to the configured
 * username with "%" or "@" and checked against the current group list. A clash opens an error
 * dialog; otherwise ListManagerViewModel creates the group, a toast is shown and the fragment is
 * popped.
 */
package com.milalia.eptt.android.fragment

import app.talnedor.helpers.FragmentNavigator.addBackPressCallback
import app.talnedor.helpers.FragmentNavigator.showToast
import app.viewstate.CreateGroupViewState
import app.ui.filters.InputLimitFilter
import app.binding.SearchBaseBinding
import app.channellist.adapter.ContactAdapter
import app.contacts.ContactItem
import app.util4.AppUtils.Companion.addLinearItemDecoration
import app.di.actions.ViewStateProvider
import app.dialog.DialogHelper
import app.diff.ContactDiffCallback
import app.core.ViewState2
import app.core.CommonUseCase
import com.google.android.material.textfield.TextInputEditText
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.ui.TextInputFilters
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.PttViewModelUseCase
import com.milalia.eptt.android.domain.RefreshPresenceUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.ContactListViewModel
import com.milalia.eptt.android.viewmodel.ListManagerViewModel
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.jcommon.Debugger
import com.milalia.eptt.jcommon.language.LanguageHelper
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject

class CreateGroupFragment : ESChatDaggerFragment(), ViewStateProvider {

    /**
     * Set in onCreateView from the activity's ViewModelStore, so it is shared with other fragments
     * of the same activity; onViewCreated and onDestroyView rely on it already being set.
     */
    lateinit var contactListViewModel: ContactListViewModel

    lateinit var binding: SearchBaseBinding
    lateinit var viewAdapter: ContactAdapter
    var groupNameEditText: TextInputEditText? = null
    /**
     * Chosen by the radio group: optionTwo sets it true, selecting "%" as the separator; optionOne
     * sets it false, selecting "@".
     */
    @JvmField
    var usePercentSuffix = false
    /**
     * One of the conditions configureSubmitButton requires before it enables submit.
     */
    var isEntriesSelected = false
    /**
     * Set true by either radio option but only logged; configureSubmitButton reads the radio
     * buttons' checked state directly.
     */
    @JvmField
    var hasRadioBeenSelected = false
    @JvmField var configuration: Configuration? = null
    /**
     * Last text seen by the TextWatcher; blank or null keeps submit disabled.
     */
    @JvmField
    var userInputString: String? = null
    /**
     * Assigned in onCreateOptionsMenu, so it stays null, and configureSubmitButton does nothing to
     * it, until the menu is inflated.
     */
    var submitMenuItem: MenuItem? = null

    @Inject
    lateinit var groupListUseCase: GroupListUseCase

    @Inject
    lateinit var commonUseCase: CommonUseCase

    @Inject
    lateinit var tabTitleUseCase: TabTitleUseCase

    @Inject
    lateinit var backPressUsc: ViewState2

    @Inject
    lateinit var dialogFactory: DialogHelper

    @Inject
    lateinit var orientationManager: OrientationManager

    @Inject
    lateinit var pttVmUseCaseImpl: PttViewModelUseCase

    @Inject
    lateinit var refreshPresenceUseCase: RefreshPresenceUseCase

    // ListManagerViewModel scoped to the activity
    val activityViewModel: ListManagerViewModel by activityViewModels { eschatViewModelFactory }

    /**
     * Registered enabled, so it takes every back press while this fragment's lifecycle is active
     * and hands it to backPressUsc instead of popping directly.
     */
    val backPressListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backPressUsc.storeBackPress(this@CreateGroupFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activity?.let {
            // Registered in onCreate, tied to this fragment as lifecycle owner, so the callback
            // goes away with the fragment.
            addBackPressCallback(it, this, backPressListener)
        } ?: Debugger.w(TAG, "regBackPressListener skip")
    }

    val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        Debugger.i(TAG, "onRefreshListener")
        contactListViewModel.refreshContacts()
        // The spinner is stopped at once instead of waiting for refreshContacts to finish; new
        // data arrives later through the contactListResult observer.
        this.binding.refreshLayout.isRefreshing = false
    }

    override fun getViewState(): ViewState = CreateGroupViewState.INSTANCE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchBaseBinding.inflate(inflater, container, false)
        activity?.let {
            contactListViewModel =
                ViewModelProvider(it, eschatViewModelFactory)[ContactListViewModel::class.java]
        } ?: Debugger.w(TAG, "onCreateView getViewModel skip")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i(TAG, "onViewCreated")
        // swiper refresh
        binding.refreshLayout.setOnRefreshListener(onRefreshListener)
        // The adapter is filled from any cached contactListResult value before the observer is
        // attached, so the list is not empty while updateContacts runs.
        contactListViewModel.updateContacts()

        viewAdapter = ContactAdapter(1)
        contactListViewModel.contactListResult.value?.let { updateContactList(it) }
        viewAdapter.helper = this

        // Find views
        val rv = binding.createGroupRv
        rv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addLinearItemDecoration(this)
            adapter = viewAdapter
        }

        // With the default strategy this fragment owns its toolbar and up navigation; otherwise
        // the title goes to a sub-tab and the toolbar is hidden.
        if (orientationManager.isUsingDefaultStrategy()) {
            val toolbar: Toolbar = binding.createGroupToolbar
            (activity as? AppCompatActivity)?.let {
                it.setSupportActionBar(toolbar)
            } ?: Debugger.w(TAG, "setSupportActionBar skip")

            toolbar.title = context?.getString(R.string.title_create_group)
            (activity as? AppCompatActivity)?.supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
            } ?: Debugger.w(TAG, "setDisplayHomeAsUpEnabled skip")
            toolbar.setNavigationOnClickListener {
                backPressUsc.storeBackPress(this@CreateGroupFragment)
            }
        } else {
            val tabTitle = getString(R.string.title_create_group)
            tabTitleUseCase.updateSubTabTitle(tabTitle)
            binding.createGroupToolbar.visibility = View.GONE
        }

        groupNameEditText = binding.createGroupEditText

        // Re-evaluates submit after every radio change, because submit needs one option checked.
        binding.filterGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.optionOne -> {
                    hasRadioBeenSelected = true
                    usePercentSuffix = false
                }
                R.id.optionTwo -> {
                    hasRadioBeenSelected = true
                    usePercentSuffix = true
                }
            }
            // Entries may need to be selected.
            configureSubmitButton()
        }

        // Listener for group name input.
        groupNameEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(userInput: Editable?) {
                userInputString = userInput.toString()
                configureSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing.
            }
        })

        contactListViewModel.contactListResult.observe(
            viewLifecycleOwner, Observer {
                updateContactList(it)
            }
        )

        // Config Sub & Provisions
        configuration = commonUseCase.configurationManager.configuration
        // A configuration update can change both the encoding-dependent filters and the feature
        // key that gates submit, so both are refreshed.
        contactListViewModel.configurationLiveData.observe(viewLifecycleOwner) { configObj ->
            configuration = configObj
            setByteLengthFilter()
            configureSubmitButton()
        }

        // Asks for a presence refresh, with this screen's creation given as the reason.
        refreshPresenceUseCase.runTimer(0, false, RefreshPresenceUseCase.UiRequestReason.OnViewCreatedCreateGroupFragment)

        // Applies filters from the configuration read just above, before any LiveData update
        // arrives.
        setByteLengthFilter()
    }

    /**
     * In the default strategy any existing items are cleared first, so the menu shows only this
     * screen's items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clear default options menu
        if (orientationManager.isUsingDefaultStrategy()) {
            menu.clear()
        }
        inflater.inflate(R.menu.menu_create_group, menu)
        submitMenuItem = menu.findItem(R.id.action_submit)
        // Initial disabled submit button until appropriate entries are selected
        submitMenuItem?.isEnabled = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_submit -> {
                val groupName = groupNameEditText?.text.toString()

                // Check config parameters (configuration) if group name is unavailable.
                if (configuration != null) {
                    val groupList = groupListUseCase.getGroupList()
                    // For name "team" and username "user1" this gives "team%user1" or
                    // "team@user1". The name check only runs when configuration is non-null; with
                    // null configuration the group is created unchecked.
                    val fullyQualifiedName = if (usePercentSuffix) {
                        configuration?.let { groupName + "%" + it.username }
                    } else {
                        configuration?.let { groupName + "@" + it.username }
                    }
                    var isMatch = false
                    // Scans every entry with no early exit; a null entry has a null name and never
                    // matches.
                    groupList?.entries?.forEach { entry ->
                        if (entry?.fullyQualifiedName == fullyQualifiedName) {
                            isMatch = true
                        }
                    }

                    // Show create group error.
                    if (isMatch && configuration != null) {
                        context?.getString(R.string.group_name_unavailable)?.let { message ->
                            val title = context?.getString(R.string.group_creation_failed) ?: ""
                            dialogFactory.showInfoWithDefaults(
                                title = title,
                                message = message,
                                tag = "TAG_CREATE_GROUP_ERROR_GROUP_NAME_UNAVAILABLE"
                            )
                        }
                        // Returning here skips creation, so the fragment stays open with the name
                        // still editable.
                        return false
                    }
                }

                // Passes the bare name and the suffix flag; the separator and username are not
                // added here.
                activityViewModel.createNewGroup(groupName, usePercentSuffix)

                // Show create group result.
                context?.let { ctx ->
                    getString(R.string.group_created).let { message ->
                        showToast(0, ctx, message)
                    }
                }

                // Pop current fragment.
                orientationManager.popRightFragment(false)
                pttVmUseCaseImpl.setFragmentPopped()
                // Returns false even after handling the submit.
                false
            }
            else -> false
        }
    }

    /**
     * Submit is enabled only when optionOne or optionTwo is checked, the name is not blank,
     * isEntriesSelected is true, and the feature key at index 4 is true. A null configuration or
     * feature-key map counts as not allowed. The icon is then swapped to match the enabled state.
     */
    fun configureSubmitButton() {
        // New Check - LM feature ID
        val featureKeys = configuration?.featureKeys
        val allowLM = featureKeys?.get(4) == true

        submitMenuItem?.run {
            isEnabled = if (binding.optionOne.isChecked || binding.optionTwo.isChecked) {
                (!userInputString.isNullOrBlank() && isEntriesSelected && allowLM)
            } else {
                false
            }
        }

        Debugger.i(
            TAG, "configureSubmitButton isEnabled=${submitMenuItem?.isEnabled} " +
                    "hasRadioBeenSelected=$hasRadioBeenSelected " +
                    "userInputString.isNullOrBlank()=${userInputString.isNullOrBlank()} " +
                    "isEntriesSelected=$isEntriesSelected " +
                    "allowLm=$allowLM"
        )

        // Assign icon based on isEnabled state.
        submitMenuItem?.setIcon(
            if (submitMenuItem?.isEnabled == true) R.drawable.ic_menu_group_create_submit_enabled
            else R.drawable.ic_menu_group_create_submit_disabled
        )
    }

    override fun onResume() {
        super.onResume()
        // Options-menu participation follows the fragment's current visibility each time it
        // resumes.
        setHasOptionsMenu(isVisible())

        backPressUsc.isBusy.value = true
    }

    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView")
        viewAdapter.helper = this
        binding.refreshLayout.setOnRefreshListener(null)
        val contactVM = contactListViewModel
        // Observers are removed before binding.unbind() so no callback touches the binding after
        // it is released.
        contactVM.configurationLiveData.removeObservers(viewLifecycleOwner)
        contactVM.contactListResult.removeObservers(viewLifecycleOwner)
        binding.unbind()
        super.onDestroyView()
    }

    /**
     * The filters depend on the configured encoding. A non-UTF-8 encoding gets a restricted key
     * listener, a character filter and a character-count cap. UTF-8, or a null encoding, gets a
     * byte-length cap from LanguageHelper plus the UTF-8 character filter and the same
     * character-count cap. Assigning filters replaces any earlier array, so repeated calls do not
     * stack them.
     */
    fun setByteLengthFilter() {
        val encoding: String? = configuration?.encoding
        Debugger.i(TAG, "setByteLengthFilter for encoding: $encoding")
        val editText = binding.createGroupEditText
        // The comparison ignores case, so "UTF8" and "utf8" both take the else branch, but "utf-8"
        // does not.
        if (encoding != null && !"utf8".equals(
                encoding,
                ignoreCase = true
            )
        ) {
            editText.keyListener = TextInputFilters.nonUtf8KeyListener
            val langFilter = InputFilter.LengthFilter(LanguageHelper.getGroupLenMax())
            val filterArray = arrayOf<InputFilter>(TextInputFilters.nonUtf8CharFilter, langFilter)
            editText.filters = filterArray
        } else {
            val byteFilter = InputLimitFilter(LanguageHelper.getGroupNameByteMaxLimit(), 0)
            val langFilter = InputFilter.LengthFilter(LanguageHelper.getGroupLenMax())
            val filterArray = arrayOf<InputFilter>(byteFilter, TextInputFilters.utf8CharFilter, langFilter)
            editText.filters = filterArray
        }
    }

    /**
     * Only contacts whose entry networkType is exactly 0 are shown; an empty input clears the
     * list.
     */
    fun updateContactList(contactList: ArrayList<ContactItem>) {
        // Keep only entries without a network type
        val filteredList = ArrayList<ContactItem>()
        for (contactItem in contactList) {
            if (contactItem.entry.networkType == 0) {
                filteredList.add(contactItem)
            }
        }
        // The diff is computed against the adapter's current items before they are replaced;
        // mutating the list first would make the diff compare the new list with itself.
        val diff = DiffUtil.calculateDiff(ContactDiffCallback(filteredList, viewAdapter.items))
        viewAdapter.items.run {
            // removeAll(this) empties the adapter's own list in place so the same list instance is
            // refilled.
            removeAll(this)
            addAll(filteredList)
        }
        // Dispatching the precomputed diff lets the RecyclerView animate per-item changes instead
        // of rebinding everything.
        diff.dispatchUpdatesTo(viewAdapter)
    }

    companion object {
        /**
         * Log tag used by every Debugger call in this class.
         */
        private const val TAG = "CGFRAG"
    }
}
