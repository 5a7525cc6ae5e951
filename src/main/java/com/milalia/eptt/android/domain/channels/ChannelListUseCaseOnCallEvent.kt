/*
 * Adapts the current group list again after a call update, if one exists.
 */
package com.milalia.eptt.android.domain.channels

internal suspend fun ChannelListUseCase.onCallEvent() {
    groups.getGroupList()?.let { groupList ->
        adaptGroups(groupList, "call update")
    }
}
