package com.milalia.eptt.android.dpad.device

import android.view.KeyEvent
import android.view.View
import input.KeyEventData

// The view is the activity's current focus (DpadPttActivity2.dispatchKeyEvent), which is null
// while no view has focus (a keypad device in touch mode, before the first navigation key): it was
// declared non-null, so such a key (e.g. the menu key first) threw before reaching the screens.
class HandleKeyEventAction(
    private val device: DpadDevice,
    private val keyCode: Int,
    private val view: View?,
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
