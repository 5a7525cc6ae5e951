/*
 * Shows an error popup for an error code and business code through the app's popup helper, passing
 * the activity's dialog factory and snackbar util.
 */
package com.milalia.eptt.android

import android.widget.LinearLayout
import app.helpers.AppHelpers
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun showErrorDialogPopup(errorCode: Int, businessCode: String, activity: PttActivity2, layout: LinearLayout) {
    val dialogHelper = activity.dialogFactory
    val snackBarUtil = activity.snackbarUtil

    // If the helper returns the suspended marker the caller waits until the continuation resumes;
    // otherwise its value returns at once and is dropped.
    suspendCoroutineUninterceptedOrReturn<Any?> { AppHelpers.handleErrorPopup(errorCode, businessCode, dialogHelper, activity, activity, snackBarUtil, layout, false, it) }
}
