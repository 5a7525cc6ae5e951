package com.milalia.eptt.android.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.viewmodel.PttActivityViewModel
import com.milalia.eptt.core.common.GroupList

/**
 * Whether pull-to-refresh is on (GroupMembersFragment's swipe refresh): re-read as
 * commonUseCase.canReconnect() (the fragment's initial state) on every connection-state change.
 */
fun CallViewModel.refreshEnabled(): LiveData<Boolean> =
    MediatorLiveData<Boolean>().apply {
        addSource(connectionState) { value = commonUseCase.canReconnect() }
    }

/** The group the members screen shows, kept activity-wide (PttActivityViewModel.selectedGroupEntry). */
var PttActivityViewModel.selectedGroup: GroupList.Entry?
    get() = selectedGroupEntry
    set(value) {
        selectedGroupEntry = value
    }
