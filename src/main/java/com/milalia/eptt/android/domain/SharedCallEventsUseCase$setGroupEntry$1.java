/*
 * Adapts the shared call events' setGroupEntry to a coroutine block: the use case and the group
 * list entry are captured at construction and passed, with the continuation, on each invoke.
 */
package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of SharedCallEventsUseCase.setGroupEntry: it emits the entry (see sharedCallEventsSetGroupEntry.kt).
 */
final class SharedCallEventsUseCase$setGroupEntry$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final SharedCallEventsUseCase useCase;
    private final com.milalia.eptt.core.common.GroupList.Entry entry;

    SharedCallEventsUseCase$setGroupEntry$1(SharedCallEventsUseCase useCase, com.milalia.eptt.core.common.GroupList.Entry entry, Continuation<?> completion) {
        this.useCase = useCase;
        this.entry = entry;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // This is a different top-level function from the view model's setGroupEntry of the same
        // name, so the entry reaches the shared call events and not the view model.
        return SharedCallEventsSetGroupEntryKt.setGroupEntry(useCase, entry, continuation);
    }
}
