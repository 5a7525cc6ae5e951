package com.milalia.eptt.android.viewmodel

import androidx.annotation.Keep

class CallWidgetViewModel {

    @Keep
    sealed class Title(val resId: Int)


    companion object {
        internal const val TAG = "CWVM"
        /**
         * Sent as the event reason when the last talker's name is shown.
         */
        internal const val IDLE_LAST = "FloorIdle during dwell"
    }
}
