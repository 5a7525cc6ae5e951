/*
 * Turns a GroupList into the rows the group screen shows, dimming those that fail the current
 * filter text or cannot start a call. emitGroupList wraps each entry of a clone of the list, then
 * lights rows that match any filter word by name, owner, customer or department. It adds expansion
 * rows when the filter holds expanded items and posts how many group rows stayed lit. It then
 * emits the rows into its LiveDataScope. buildGroupList runs it against an EmittedValue and
 * returns whatever value that holds afterwards.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope

import app.contacts.EntryItem

import com.milalia.eptt.core.common.GroupList

import app.injection.ServiceBinder

/** The group rows emitGroupList builds for [groupList] (LiveDataMapper kind 2 emits them itself). */
internal suspend fun GroupListViewModel.buildGroupList(groupList: GroupList): MutableList<EntryItem>? =
    EmittedValue<MutableList<EntryItem>>().also { it.emitGroupList(this, groupList) }.value

private suspend fun LiveDataScope<MutableList<EntryItem>>.emitGroupList(viewModel: GroupListViewModel, groupList: GroupList) {
    val filter = viewModel.groupFilterUseCase
    val groupsCopy = groupList.clone()
    val entryItems = mutableListOf<EntryItem>()
    if (groupsCopy.entryCount > 0) {
        val groups = groupsCopy.entries

        groups.forEach {
            entryItems.add(EntryItem(it as GroupList.Entry))
        }
    }
    val label = filter.label
    // With no filter text, match dimming, expansion rows and the match count are all skipped.
    if (!label.isNullOrEmpty()) {
        val al = ArrayList<EntryItem>()
        // Each space-separated word adds its matches to al, so a row stays lit if it matches any
        // one word.
        label.split(" ").forEach { filterText ->
            val entries = entryItems.filter {
                val txt1 = it.entry.name.contains(filterText, true)
                val g = (it.entry as GroupList.Entry)
                val txt = g.name
                 val owner = g.owner
                val customer = g.customer
                // Matching is case-insensitive, and a null customer simply cannot match.
                if (txt.contains(filterText, true) || owner.contains(filterText, true) ||
                    (customer != null && customer.contains(filterText, true))
                ) {
                    true
                } else {
                    false
                }
            }
            al.addAll(entries)
            // Department matches count only while the service is bound, adding every row whose id
            // is listed under a department whose name contains the word.
            if (ServiceBinder.bound) {
                ServiceBinder.service?.service?.chatManager?.groups?.departmentList?.apply {
                    val entries =
                        this.departments?.filter { it.name.contains(filterText, true) }
                    entries?.forEach { dept ->
                        if (ServiceBinder.bound) {
                            val rows2 = ServiceBinder.service?.service?.chatManager?.groups?.getEntriesUnderDepartment(dept.dId)
                            rows2?.apply {
                                val ids = rows2.map { it.id }
                                val entryfilteredItems =
                                    entryItems.filter { entry ->
                                        ids.contains(entry.entry.id)
                                    }
                                al.addAll(entryfilteredItems)
                            }
                        }
                    }
                }
            }
        }
        // Rows found in al are lit and all others dimmed; al may hold duplicates, since only
        // membership is checked.
        entryItems.filter { i ->
            al.any {
                it == i
            }
        }.forEach {
            it.dimmed = false
        }
        val entryItems1 = entryItems.filter { i ->
            !al.any {
                it == i
            }
        }

        entryItems1.forEach {
            it.dimmed = true
        }

//         multi-list call expand
        if (filter.items.isNotEmpty() && filter.expanded) {
            entryItems.add(EntryItem(filter.entry, expanded = true))
            filter.items.forEach {
                entryItems.add(EntryItem(it as GroupList.Entry, isGroupExpansion = true))
            }
        }
    }

    //         filter-out the items that can't start a call
    entryItems.filter {
        !it.entry.canInitiate
    }.forEach {
        it.dimmed = true
    }

    // With a filter text set, the group rows left lit tell the screen whether exactly one matched.
    if (!label.isNullOrEmpty()) {
        // Header and expansion rows are left out of the count, so three lit groups post (null, 3).
        val lit = entryItems.filter { !it.dimmed && !it.expanded && !it.isGroupExpansion }
        viewModel.filterMatchEvent.postValue(Pair(if (lit.size == 1) lit[0].entry else null, lit.size))
    }

    emit(entryItems)

}
