package com.milalia.eptt.android.di.base

import app.injection.ServiceBinder
import com.milalia.eptt.jcommon.Debugger

/**
 * Action for managing volume controls per user input.
 */
fun processVolumeUp(nonce: Int) {
    // nonce is only logged as stream and does not affect the volume step.
    Debugger.i("BA", "processVolumeControl KEYCODE_VOLUME_UP stream=$nonce")
    // Does nothing when unbound or when any link in the chain is null.
    if (ServiceBinder.bound) {
        ServiceBinder.service?.service?.chatManager?.volumeHandler?.handleVolume(isVolumeUp = true)
    }
}
