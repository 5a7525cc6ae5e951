/*
 * Coroutine body that sends a support e-mail: it keeps the view model and the message text, then
 * hands both to emailSupportCoroutine in EmailSupportCoroutine.kt.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The support e-mail coroutine (EmailSupportCoroutine.kt): hands the message to the use case.
 */
final class EmailSupportFragmentViewModel$emailSupport$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final EmailSupportFragmentViewModel viewModel;
    /**
     * The message text captured when the body was built; every invoke sends this same text.
     */
    private final String message;

    EmailSupportFragmentViewModel$emailSupport$1(EmailSupportFragmentViewModel viewModel, String message, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.message = message;
    }

    /**
     * The scope is not read; the message and the caller's continuation go to
     * emailSupportCoroutine, and its result is returned unchanged so that any suspension carries
     * through to the caller.
     */
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return EmailSupportCoroutineKt.emailSupportCoroutine(viewModel, message, continuation);
    }
}
