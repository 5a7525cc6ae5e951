/*
 * Picks, by kind, one of three view models to reshape an incoming value, then returns a LiveData
 * that emits the result once. Both the value and the view model are cast unchecked, so kind must
 * match them.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.liveData
import app.di.actions.ClearableViewModel
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger

class LiveDataMapper(
    private val viewModel: ClearableViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    // kind selects which view model maps the incoming value

    override fun invoke(value: Any?): Any? {
        // Any kind besides 0 and 1 takes the group list branch.
        return when (kind) {
            0 -> {
                val channelMap = value as Map<*, *>
                val channelListViewModel = viewModel as ChannelListViewModel
                liveData<Any?> {
                    // The mapping runs inside the liveData block, only once the result gains an
                    // active observer.
                    emit(channelListViewModel.buildChannelMap(channelMap))
                }
            }

            1 -> {
                val contactList = value as ContactList
                // The count logged is the one before filtering.
                Debugger.i("COLVM", "emit filteredContactList entryCount=" + contactList.entryCount)
                val contactListViewModel = viewModel as ContactListViewModel
                liveData<Any?> {
                    emit(contactListViewModel.filterContacts(contactList))
                }
            }

            else -> {
                val groupList = value as GroupList
                val groupListViewModel = viewModel as GroupListViewModel
                liveData<Any?> {
                    emit(groupListViewModel.buildGroupList(groupList))
                }
            }
        }
    }
}
