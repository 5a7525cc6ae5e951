/*
 * Defines the emergency states, each holding its matching string.
 */
package com.milalia.eptt.android.viewmodel

import androidx.annotation.Keep

class CallViewModel {
    /**
     * Keep stops code shrinking from removing or renaming these constants.
     */
    @Keep
    enum class EmergencyReason(val reason: String) {
        STARTED("STARTED"),
        CANCELED("CANCELED")
    }
}
