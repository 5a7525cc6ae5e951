/*
 * Three wake-lock cases; @Keep stops code shrinking from removing or renaming them.
 */
package com.milalia.eptt.android.orientation

import androidx.annotation.Keep

@Keep
enum class WakeLockEnum {
    CALL,
    MAP,
    CANCELED
}
