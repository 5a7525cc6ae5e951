/*
 * Holds the call event listener, the call manager use case and the application coroutine scope,
 * each checked non-null at construction, together with a Job slot that starts null; the class runs
 * no logic of its own.
 */
package app.channel.core;

import com.milalia.eptt.android.sdklisteners.CallEventListener;
import app.core.CallManagerUseCase;

public final class ChannelCoordinator {
    public final CallEventListener callEventListener;
    public final CallManagerUseCase callManagerUseCase;
    public final kotlinx.coroutines.CoroutineScope appScope;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public kotlinx.coroutines.Job stateFlow;

    /**
     * Each argument goes through checkNotNullParameter, so a null fails here with the parameter's
     * name instead of failing later when it is used.
     */
    public ChannelCoordinator(CallEventListener callEventListener, CallManagerUseCase callManagerUseCase, kotlinx.coroutines.CoroutineScope coroutineScope) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callEventListener, "callEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManagerUseCase, "callManagerUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coroutineScope, "appScope");
        this.callEventListener = callEventListener;
        this.callManagerUseCase = callManagerUseCase;
        this.appScope = coroutineScope;
    }
}
