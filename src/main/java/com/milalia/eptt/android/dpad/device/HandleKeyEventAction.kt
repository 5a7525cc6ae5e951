package com.milalia.eptt.android.dpad.device

import android.view.KeyEvent
import android.view.View
import input.KeyEventData

class HandleKeyEventAction(
    private val device: DpadDevice,
    private val keyCode: Int,
    private val view: View,
    private val event: KeyEvent,
) {

    /**
     * Passes the key to current collectors of device.keyEvents, such as the activation screen;
     * emit may suspend.
     */
    suspend fun emitKeyEvent() {
        device.keyEvents.emit(
            KeyEventData(
                view,
                keyCode,
                event
            )
        )
    }
}
