package com.milalia.eptt.android.util

import androidx.annotation.Keep

class SnackBarUtil {

    /**
     * Kept through code shrinking so the sealed type keeps its name.
     */
    @Keep
    sealed class SnackBarType(
        val code: Int
    )

    @Keep
    sealed class SnackBarEvent

    suspend fun processSnackBarEvent(
        snackBarEvent: SnackBarEvent?
    ) {
        TODO()
    }

}
