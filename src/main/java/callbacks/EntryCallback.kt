package callbacks

import com.milalia.eptt.android.googlemap.domain.MapPin
import com.milalia.eptt.core.common.List

/** Brings a map pin up to date from the list entry of the same user (MapUseCase.syncPins). */
fun interface EntryCallback {
    fun invoke(pin: MapPin, entry: List.Entry)
}
