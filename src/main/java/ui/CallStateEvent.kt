package ui

import app.contacts.ContactItem
import app.ui.snackbar.ContactSelectionUtil
import com.milalia.eptt.android.fragment.ContactListFragment

/**
 * The contact list screen's live-data observers (wrapped in FunctionObserver kind 14). Kind 0: the
 * filtered contact rows (ContactListViewModel.contactListResult) get the selection kept in
 * mainViewModel marked on them and the shown ones replace the adapter's rows. Kind 1: a new configuration
 * (configurationLiveData) rebuilds the options menu. Kind 2: a search text from the shared search
 * view model is applied at once (delay 0, as the channel list's pttEvent). Kind 3: a local filter
 * text (filterLiveData, the path with no server search) filters the cached contact list again.
 * Kind 4: a selection change marks the current selection on the shown rows again.
 */
class CallStateEvent(private val kind: Int, private val fragment: ContactListFragment) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val filtered = (value as? ArrayList<ContactItem>) ?: return
                // The search filter marks the rows that do not match hidden (filterContacts): the
                // adapter gets the shown rows only, as the d-pad list's (ContactListObserver).
                val rows = filtered.filterNotTo(ArrayList()) { it.isHidden }
                ContactSelectionUtil.markSelectedContacts(rows, fragment.mainViewModel.originateCallContacts.selectedEntryArray)
                fragment.viewAdapter.setItems(rows)
            }
            1 -> fragment.activity?.invalidateOptionsMenu()
            2 -> fragment.queryFilter(value as String?, 0L)
            3 -> {
                // Re-setting the list runs contactListResult's filter again with the new text.
                val contacts = fragment.contactListViewModel.contactListLiveData
                contacts.value?.let { contacts.value = it }
            }
            else -> {
                val rows = fragment.viewAdapter.items
                ContactSelectionUtil.markSelectedContacts(rows, fragment.mainViewModel.originateCallContacts.selectedEntryArray)
                fragment.viewAdapter.notifyDataSetChanged()
            }
        }
    }
}
