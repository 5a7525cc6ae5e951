package com.taitradio.eptt.android.ui

import com.milalia.eptt.android.PttActivity2

/** The touch screen's main activity (the launcher of the touch build); PttActivity2 holds its code. */
class PttActivity : PttActivity2()
