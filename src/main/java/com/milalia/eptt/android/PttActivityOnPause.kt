/*
 * Saves the current view id as LAST_SEEN_VIEW on the IO dispatcher; when that id is 8 and a group
 * is selected, the group's id is first saved as LAST_SEEN_GROUP_ID.
 */
package com.milalia.eptt.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util4.AppUtils

internal suspend fun PttActivity2.onPause() = withContext(Dispatchers.IO) {
    val orientation: Int = currentViewId
    if (orientation == 8) {
        val group = messagingViewModel.currentGroup
        if (group != null) {
            AppUtils.setIntPref(group.id, this@onPause, "LAST_SEEN_GROUP_ID")
        }
    }
    AppUtils.setIntPref(orientation, this@onPause, "LAST_SEEN_VIEW")
}
