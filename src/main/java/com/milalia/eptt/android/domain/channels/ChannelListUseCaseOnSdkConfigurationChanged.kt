package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger

/**
 * Resets all favorite groups and adapts the group list again after an SDK configuration change.
 */
internal suspend fun ChannelListUseCase.onSdkConfigurationChanged() {
    groups.getGroupList()?.let { groupList ->
        groupList.entries
            ?.filterIsInstance<GroupList.Entry>()
            ?.filter { it.favorite }
            ?.takeIf { it.isNotEmpty() }
            ?.let { favorites ->
                Debugger.i("GLUC", "resetFavorites")
                // Only favorites are cleared. When there are none, setFavorite is never called.
                favorites.forEach { groups.setFavorite(it, false) }
            }

        // Runs even when no favorites were reset.
        adaptGroups(groupList, "config change")
    }
}
