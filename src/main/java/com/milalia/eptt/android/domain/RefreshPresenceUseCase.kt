/*
 * Defines the reasons a presence refresh can be requested from the UI. Each reason carries a
 * numeric code and a flag saying whether a user gesture triggered it.
 */
package com.milalia.eptt.android.domain

import androidx.annotation.Keep

class RefreshPresenceUseCase {

    @Keep
    enum class UiRequestReason(val code: Int, val user: Boolean = false) {
        MapRefresh(1),
        ShowChannelAsActive(2),
        ClassicModeGroupCallStarted(3),
        OnResumeGroupMemberFragment(4),
        OnResumeDpadContactListFragment(5),
        OnResumeGroupListFragment(6),
        OnResumeChannelListFragment(7),
        OnResumeContactListFragment(8),
        OnResumeDpadChannelsFragment(9),
        OnViewCreatedCreateGroupFragment(10),
        ScreenActionDpadChannelList(11, true),
        ScreenActionDpadContactList(12, true),
        SoftKeyDpadContactListFragment(13, true),
        SwipeDownGroupMembers(14, true),
        SwipeDownGroupList(15, true),
        SwipeDownChannelList(16, true),
        SwipeDownContactList(17, true),
        SwipeDownCreateGroupFragment(18, true),
        OnCallEnd(19)
    }
}
