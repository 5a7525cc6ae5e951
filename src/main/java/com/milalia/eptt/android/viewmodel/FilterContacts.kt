/*
 * Builds the contact items for a LiveData builder from a clone of the given contact list, then
 * emits them once. With no filter string the items are only sorted. Otherwise each space-separated
 * word is checked two ways: against the name, username, phone, email and customer fields, and
 * against department names in the bound service's live contact list. Each item's hidden flag is
 * then set from that check. Every word rewrites all flags, so the final flags reflect the last
 * word. Outside contacts follow a divider only when the filter is non-empty and the use case is
 * dirty.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.DepartmentList
import com.milalia.eptt.jcommon.Debugger
import app.contacts.ContactItem
import app.injection.ServiceBinder

suspend fun LiveDataScope<ArrayList<ContactItem>>.filterContacts(viewModel: ContactListViewModel, response: ContactList) {

    val useCase = viewModel.contactListUseCase

    Debugger.v("CLUC", "filter")
    val esContactList = response.clone()

    val contacts: ArrayList<ContactItem> = ArrayList()
    // An entryCount of zero leaves contacts empty, so the emitted list is empty or holds only the
    // divider and outside contacts.
    if (esContactList.entryCount > 0) {
        for (e in esContactList.entries) contacts.add(ContactItem(e as ContactList.Entry))
    }
    val filterString = useCase.filterString
    if (filterString != null) {
        Debugger.s("CLUC", "filterContactForString filterStringIn=$filterString entries.size=${contacts.size}")

        // The HashSet drops duplicates by ContactItem equality, and its iteration order is
        // unspecified, which is why the list is re-sorted later.
        val dedupedContactItems = HashSet(contacts)
        val currentVisibleItems: MutableList<ContactItem> = ArrayList()
        val currentFilteredItems: MutableList<ContactItem> = ArrayList()
        // Splitting on single spaces turns runs of spaces into empty words, and an empty word is
        // contained in any non-null field, so it matches almost every item; "ann  lee" gives
        // ["ann", "", "lee"].
        val filterStringParams = filterString.split(" ").toTypedArray()

        for (filterStringParam in filterStringParams) {
            Debugger.v("CLUC", "filterOnConstraint filterType=${useCase.filterType}")
            currentFilteredItems.clear()

            currentVisibleItems.clear()

            // The first pass keeps only items whose raw entry passes the use case's matchesFilter.
            for (currentContactItem in dedupedContactItems) {
                if (useCase.matchesFilter(currentContactItem.entry)) {
                    currentVisibleItems.add(currentContactItem)
                }
            }

            for (currentVisibleItem in currentVisibleItems) {
                // An item matches when any non-null field contains the word, ignoring case; for
                // example, the word "ann" matches the first name "Joanne".
                if (currentVisibleItem.entry.firstName != null && currentVisibleItem.entry.firstName.contains(
                        filterStringParam,
                        ignoreCase = true
                    ) ||
                    currentVisibleItem.entry.username != null && currentVisibleItem.entry.username.contains(
                        filterStringParam,
                        ignoreCase = true
                    ) ||
                    currentVisibleItem.entry.lastName != null && currentVisibleItem.entry.lastName.contains(
                        filterStringParam,
                        ignoreCase = true
                    ) ||
                    currentVisibleItem.entry.phoneNumber != null && currentVisibleItem.entry.phoneNumber.contains(
                        filterStringParam,
                        ignoreCase = true
                    ) ||
                    currentVisibleItem.entry.emailAddress != null && currentVisibleItem.entry.emailAddress.contains(
                        filterStringParam,
                        ignoreCase = true
                    ) ||
                    currentVisibleItem.entry.customer != null && currentVisibleItem.entry.customer.contains(
                        filterStringParam,
                        ignoreCase = true
                    )
                ) {
                    currentFilteredItems.add(currentVisibleItem)
                }
            }


            // Do filterStringParam in ContactList
            val esChatService = if (ServiceBinder.bound) ServiceBinder.service?.service else null
            // Department matching reads the bound service's live contact list, not the cloned
            // response, and is skipped when the service is unbound or has no chat manager.
            val esChatManager = esChatService?.chatManager
            val contactList: ContactList? =
                if (!ServiceBinder.bound || esChatManager == null) null else esChatManager.contacts

            if (contactList != null) {
                val deptList: DepartmentList? = contactList.departmentList

                val deptL = deptList?.departments?.toMutableList()

                // Departments whose name contains the word, ignoring case, contribute those of
                // their entries that also pass matchesFilter.
                val matchDept = deptL?.filter {
                    (it.name.contains(
                        filterStringParam,
                        ignoreCase = true
                    ))
                }

                matchDept?.forEach {
                    val dId = it.dId
                    val esChatService = if (ServiceBinder.bound) ServiceBinder.service?.service else null
                    val esChatManager = esChatService?.chatManager
                    val contactList: ContactList? =
                        if (!ServiceBinder.bound || esChatManager == null) null else esChatManager.contacts

                    val ecl: Array<ContactList.Entry>? =
                        contactList?.getEntriesUnderDepartment(dId)
                    if (ecl != null) {
                        val ecls = ecl.toMutableList().filter { useCase.matchesFilter(it) }
                        val entryIds: MutableList<Int> = mutableListOf()
                        // Department entries are matched to items by id, so only items already in
                        // the deduped set are added and unknown ids are ignored.
                        ecls.forEach { entryIds.add(it.id) }

                        val entriesToAdd = dedupedContactItems.filter {
                            entryIds.contains(it.entry.id)
                        }

                        // An item may be added twice, once for a field match and once for a
                        // department match; the contains checks below make duplicates harmless.
                        currentFilteredItems.addAll(entriesToAdd)

                    }
                }
            }

            // Items matching this parameter are shown, all others hidden
            val visibleItems: List<ContactItem> = dedupedContactItems.filter { currentFilteredItems.contains(it) }

            visibleItems.forEach {
                it.hidden = false
            }

            // Every item this word did not match is hidden, overwriting whatever the previous word
            // set.
            val hiddenItems: List<ContactItem> = dedupedContactItems.filter { !currentFilteredItems.contains(it) }

            hiddenItems.forEach {
                it.hidden = true
            }
        }
        // Hidden items stay in the emitted list; only their flag differs.
        contacts.clear()
        contacts.addAll(dedupedContactItems)

        // Sorting gives a defined order after the HashSet discarded the original one.
        ContactListUseCase.sortList(contacts)

        // Contacts outside the list are appended after a divider
        if (filterString.isNotEmpty()) {
            // These are appended after sorting, so they stay at the end; this needs non-empty
            // outsideContacts and dirty set.
            if (useCase.outsideContacts.isNotEmpty() && useCase.dirty) {
                contacts.add(useCase.dividerEntry)
                contacts.addAll(useCase.outsideContacts)
            }
        }
    } else {
        // Without a filter string, hidden flags are left untouched and the items are only sorted.
        ContactListUseCase.sortList(contacts)
    }

    // This single emit becomes the LiveData builder's value for this call.
    this.emit(contacts)
}
