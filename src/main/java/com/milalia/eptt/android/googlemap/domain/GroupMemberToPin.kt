/*
 * Builds a map pin from a group member entry, taking the member's userId, username, names and
 * presence; any entry that is not a group member yields null.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.GroupMemberList
import com.milalia.eptt.core.common.List

internal fun MapUseCase.groupMemberToPin(entry: List.Entry): MapPin? {
    if (entry is GroupMemberList.Entry) {
        return MapPin().apply {
            participant.apply {
                userId = entry.userId
                name = entry.username
                firstName = entry.firstName
                lastName = entry.lastName
                state = entry.presence
            }
        }
    }
    return null
}
