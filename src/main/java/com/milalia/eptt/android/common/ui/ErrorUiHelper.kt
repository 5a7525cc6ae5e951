package com.milalia.eptt.android.common.ui

import android.content.Context
import com.milalia.eptt.android.R

/** Title and message of the dialog shown for a core error code. */
class ErrorInfo(@JvmField val title: String, @JvmField val message: String)

/**
 * The error-text helper: the texts the app shows for the core's error codes (ErrorCode), from the
 * app's string resources. The codes fall in the groups AppHelpers.handleErrorPopup treats alike:
 * 1, 2, 11, 23 and 48 stop the app (the quit dialog), 4 and 19 are the network going offline,
 * any other code is an operation that failed.
 */
object ErrorUiHelper {
    @JvmStatic
    fun getErrorInfo(ctx: Context, code: Int): ErrorInfo = when (code) {
        1, 2, 11, 23, 48 -> ErrorInfo(
            ctx.getString(R.string.fatal_error_title),
            ctx.getString(R.string.unexpected_error_format, ctx.getString(R.string.app_name))
        )
        4, 19 -> ErrorInfo(ctx.getString(R.string.network_offline), ctx.getString(R.string.error_no_connection))
        else -> ErrorInfo(ctx.getString(R.string.alert), ctx.getString(R.string.operation_failed))
    }

    /**
     * The message for [code]; with [withCode] the code follows it, for the places that show the
     * message on its own (snack bars, dialogs not titled from [getErrorInfo]).
     */
    @JvmStatic
    fun getErrorMessage(ctx: Context, code: Int, withCode: Boolean): String {
        val message = getErrorInfo(ctx, code).message
        return if (withCode) "$message ($code)" else message
    }
}
