package com.milalia.eptt.android.viewmodel

import androidx.annotation.Keep

class CallWidgetViewModel {

    /**
     * The widget's title: a string resource, and for the talker titles the talker's name. The
     * kinds (default, calling, alert, emergency, RX, last talker) live in app.callwidget, so the
     * class is open to them rather than sealed.
     */
    @Keep
    abstract class Title(val resId: Int) {
        constructor(resId: Int, @Suppress("UNUSED_PARAMETER") marker: kotlin.jvm.internal.DefaultConstructorMarker?) : this(resId)
    }


    companion object {
        internal const val TAG = "CWVM"
        /**
         * Sent as the event reason when the last talker's name is shown.
         */
        internal const val IDLE_LAST = "FloorIdle during dwell"
    }
}
