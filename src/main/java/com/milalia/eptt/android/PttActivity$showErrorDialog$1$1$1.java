/*
 * Shows the error popup from a coroutine. The error code, its extra text, the activity and the
 * anchoring layout are fixed when the body is built, and invoke forwards all four, with the
 * continuation, to showErrorDialogPopup.
 */
package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.widget.LinearLayout;

/**
 * The error branch's error popup (PttActivityEventHandler kind 3): ShowErrorDialogPopup.kt, anchored
 * on the activity's layout.
 */
final class PttActivity$showErrorDialog$1$1$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final int code;
    private final String extra;
    private final PttActivity2 activity;
    private final LinearLayout layout;

    PttActivity$showErrorDialog$1$1$1(int code, String extra, PttActivity2 activity, LinearLayout layout, Continuation<?> completion) {
        this.code = code;
        this.extra = extra;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The arguments go on in the constructor's order: code, extra, activity, layout.
        return ShowErrorDialogPopupKt.showErrorDialogPopup(code, extra, activity, layout, continuation);
    }
}
