package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.core.common.GroupList

/**
 * Adapts the groups of a newly received group list.
 */
internal suspend fun ChannelListUseCase.groupListSync(groupList: GroupList) {
    // The reason string only tags this pass. Other callers pass "call update" or "config change".
    adaptGroups(groupList, "group list sync")
}
