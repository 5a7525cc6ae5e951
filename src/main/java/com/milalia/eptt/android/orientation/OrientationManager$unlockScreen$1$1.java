package com.milalia.eptt.android.orientation;

import com.milalia.eptt.android.di.base.BaseActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that OrientationManager.unlockScreen launches when the screen is to be
 * unlocked: it asks the keyguard to dismiss itself for the activity (UnlockScreen.kt).
 */
final class OrientationManager$unlockScreen$1$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final BaseActivity activity;

    OrientationManager$unlockScreen$1$1(BaseActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        UnlockScreenKt.unlockScreen(activity);
        return kotlin.Unit.INSTANCE;
    }
}
