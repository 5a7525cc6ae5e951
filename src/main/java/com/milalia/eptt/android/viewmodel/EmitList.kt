/*
 * Launches on viewModelScope's main dispatcher, so LiveData.value can be set even when callers run
 * on other threads.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.viewModelScope
import com.milalia.eptt.core.common.ContactList
import kotlinx.coroutines.launch

fun ContactListViewModel.emitList(contactList: ContactList) {
    viewModelScope.launch {
        contactListLiveData.value = contactList
    }
}
