package events

import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.android.sdklisteners.event.CallEvent
import com.milalia.eptt.core.common.LocationInfo

/** A participant of the call reported a new position; the map moves (or creates) its pin. */
class LocationUpdatedEvent(
    call: ActiveCall,
    val uid: Int,
    val location: LocationInfo,
) : CallEvent("LocationUpdated", call, null)
