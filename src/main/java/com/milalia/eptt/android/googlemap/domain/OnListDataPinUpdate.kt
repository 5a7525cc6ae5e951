/*
 * Delegates to MapUseCase.updatePinFromEntry with this use case, pin and entry.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.List

internal fun MapUseCase.onListDataPinUpdate(pin: MapPin, entry: List.Entry) {
    MapUseCase.updatePinFromEntry(this,
        pin,
        entry,
    )
}
