package events

import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.android.sdklisteners.event.CallEvent

/**
 * The call ended for one participant (uid); pinned says whether that participant's pin stays on
 * the map. The map clears its pin ageing and toggles the pin.
 */
class CallEndedEvent(
    call: ActiveCall,
    val uid: Int,
    val pinned: Boolean,
) : CallEvent("CallEnded", call, null)
