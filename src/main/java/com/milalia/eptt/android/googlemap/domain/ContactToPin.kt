/*
 * Builds a map pin from a contact list entry by copying its id, username, names and presence into
 * the pin's participant; any other entry type yields null.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.List

internal fun MapUseCase.contactToPin(entry: List.Entry): MapPin? {
    if (entry is ContactList.Entry) {
        val np = MapPin()
        np.participant.apply {
            userId = entry.id
            name = entry.username
            firstName = entry.firstName
            lastName = entry.lastName
            state = entry.presence
        }
        return np
    }
    return null
}
