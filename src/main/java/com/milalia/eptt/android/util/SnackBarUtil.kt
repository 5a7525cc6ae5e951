package com.milalia.eptt.android.util

import androidx.annotation.Keep
import kotlin.jvm.internal.DefaultConstructorMarker

class SnackBarUtil {

    /**
     * Kept through code shrinking so the sealed type keeps its name.
     */
    // Abstract rather than sealed: the bar types and events are Java classes (app.ui.snackbar), which
    // build through these (…, DefaultConstructorMarker) constructors.
    @Keep
    abstract class SnackBarType(
        val code: Int
    ) {
        constructor(code: Int, marker: DefaultConstructorMarker?) : this(code)
    }

    @Keep
    abstract class SnackBarEvent() {
        constructor(marker: DefaultConstructorMarker?) : this()
    }

    suspend fun processSnackBarEvent(
        snackBarEvent: SnackBarEvent?
    ) {
        TODO()
    }

}
