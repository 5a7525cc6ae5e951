package com.milalia.eptt.android.util.ext;

import com.milalia.eptt.android.di.base.ESChatDaggerFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that FragmentExtKt.collectPermissionResult launches: the permission machine's
 * results (PermissionResult events, see PermissionResultEvents.kt), each handed to the consumer
 * while the fragment is started.
 */
final class FragmentExtKt$collectPermissionResult$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final ESChatDaggerFragment fragment;
    private final Function1 consumer;

    FragmentExtKt$collectPermissionResult$1(ESChatDaggerFragment fragment, Function1 consumer, Continuation<?> completion) {
        this.fragment = fragment;
        this.consumer = consumer;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        PermissionResultEventsKt.collectPermissionResultEvents(fragment, consumer);
        return kotlin.Unit.INSTANCE;
    }
}
