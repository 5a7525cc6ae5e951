package com.taitradio.eptt.android.ui.dpad

import app.injection.ServiceBinder
import com.milalia.eptt.android.dpad.DpadPttActivity2

/** The keypad (d-pad) device's main activity; DpadPttActivity2 holds its code. */
class DpadPttActivity : DpadPttActivity2() {
    /** As PttActivity2's: unbound, no connection or no manager all count as not running. */
    override fun isCoreRunning(): Boolean =
        if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.isCoreRunning() == true else false
}
