package com.taitradio.eptt.android.ui.dpad

import com.milalia.eptt.android.dpad.DpadPttActivity2

/** The keypad (d-pad) device's main activity; DpadPttActivity2 holds its code. */
class DpadPttActivity : DpadPttActivity2()
