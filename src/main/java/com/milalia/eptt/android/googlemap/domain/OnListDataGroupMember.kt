/*
 * Refreshes an existing pin's presence, username and names from a group member entry; the userId
 * stays unchanged, and other entry types leave the pin untouched.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.GroupMemberList
import com.milalia.eptt.core.common.List

internal fun MapUseCase.onListDataGroupMember(pin: MapPin, entry: List.Entry) {
    if (entry is GroupMemberList.Entry) {
        pin.participant.apply {
            state = entry.presence
            name = entry.username
            firstName = entry.firstName
            lastName = entry.lastName
        }
    }
}
