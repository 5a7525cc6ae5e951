package com.milalia.eptt.android.di.base

import app.injection.ServiceBinder
import com.milalia.eptt.jcommon.Debugger

/**
 * Action for managing volume controls per user input.
 */
fun processVolumeDown(nonce: Int) {
    Debugger.i("BA", "processVolumeControl KEYCODE_VOLUME_DOWN stream=$nonce")
    // Does nothing when unbound or when any link in the chain is null.
    if (ServiceBinder.bound) {
        ServiceBinder.service?.service?.chatManager?.volumeHandler?.handleVolume(isVolumeUp = false)
    }
}
