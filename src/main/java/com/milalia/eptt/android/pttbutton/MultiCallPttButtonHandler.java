/*
 * Listener that PttButtonUseCase adds to the ESChat listener list; onEnable starts channel-item
 * observation in the use case's coroutine scope and keeps the Job in eventJob.
 */
package com.milalia.eptt.android.pttbutton;

import listeners.ListenerTarget;

public final class MultiCallPttButtonHandler implements ListenerTarget {
    public final PttButtonUseCase useCase;

    public MultiCallPttButtonHandler(PttButtonUseCase pttButtonUseCase) {
        this.useCase = pttButtonUseCase;
    }

    /**
     * The null check lets repeated onEnable calls start only one observer; nothing here clears
     * eventJob, so once set it blocks every later start.
     */
    public final void onEnable() {
        PttButtonUseCase pttButtonUseCase = this.useCase;
        if (pttButtonUseCase.eventJob == null) {
            pttButtonUseCase.eventJob = kotlinx.coroutines.BuildersKt.launch(pttButtonUseCase, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ObserveChannelItemsKt.observeChannelItems(pttButtonUseCase, continuation));
        }
    }
}
