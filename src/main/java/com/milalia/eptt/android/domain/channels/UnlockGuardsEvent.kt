package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent

/**
 * The device was unlocked (the user's storage is readable again): the SDK event the current-TX
 * keeper collects (CurrentTX.collectUnlockEvents) to read the TX group id it could not read while
 * locked. It carries nothing.
 */
object UnlockGuardsEvent : ESChatEvent(null) {
    override fun toString(): String = "UnlockGuardsEvent"
}
