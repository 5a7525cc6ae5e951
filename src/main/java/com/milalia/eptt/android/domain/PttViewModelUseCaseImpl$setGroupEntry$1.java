/*
 * Adapts the suspend function setGroupEntry to a coroutine block: the constructor captures the use
 * case and the group list entry, and each invoke passes both, with the continuation, to that
 * function.
 */
package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of PttViewModelUseCase.setGroupEntry: it emits the entry (see pttViewModelSetGroupEntry.kt).
 */
final class PttViewModelUseCaseImpl$setGroupEntry$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttViewModelUseCase useCase;
    /**
     * Fixed at construction, so every run of this block sends this same entry rather than one read
     * at run time.
     */
    private final com.milalia.eptt.core.common.GroupList.Entry entry;

    PttViewModelUseCaseImpl$setGroupEntry$1(PttViewModelUseCase useCase, com.milalia.eptt.core.common.GroupList.Entry entry, Continuation<?> completion) {
        this.useCase = useCase;
        this.entry = entry;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return PttViewModelSetGroupEntryKt.setGroupEntry(useCase, entry, continuation);
    }
}
