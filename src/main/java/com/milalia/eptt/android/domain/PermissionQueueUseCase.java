/*
 * Links the screens to the permission machinery, whose state lives in static fields of
 * PermissionStateEnum and PermissionCheckKt, so every instance shares the same queue and current
 * request. The constructor hands commonUseCase to that shared state and launches an init coroutine
 * in this class's own scope on the IO dispatcher. The static helpers read the current request,
 * build the state of one permission, and send a PermissionAction input through a scope the caller
 * supplies.
 */
package com.milalia.eptt.android.domain;

import android.content.Context;

import com.milalia.eptt.android.permissions.PermissionCheckKt;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionStateEnum;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

import kotlin.coroutines.CoroutineContext;


import app.permission.PermissionItemData;
import app.permission.PermissionItemRequest;


import app.core.CommonUseCase;
import app.core.PermissionAction;

public final class PermissionQueueUseCase implements kotlinx.coroutines.CoroutineScope {
    
    public final CommonUseCase commonUseCase;
    public final ESChatEventListener eschatEventListener;
    public kotlinx.coroutines.Job job;
    // The screen tag of the last permission request; null when none is pending (its Kotlin
    // readers print it, the email support report as "null": without this it threw there).
    @androidx.annotation.Nullable
    public String lastRequest;
    
    public PermissionQueueUseCase(CommonUseCase commonUseCase, ESChatEventListener eschatEventListener) {
        this.commonUseCase = commonUseCase;
        this.eschatEventListener = eschatEventListener;
        PermissionStateEnum.Companion companion = PermissionStateEnum.Companion;
        companion.getClass();
        // A static assignment: the commonUseCase of the most recently constructed instance is the
        // one the shared state uses.
        PermissionStateEnum.commonUseCase = commonUseCase;
        // job is always null while the constructor runs, so init is launched once per instance.
        if (job == null) {
            job = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PermissionQueueUseCase$init$1(this, null));
        }
    }
    
    public static PermissionItemRequest getCurrentRequest() {
        PermissionStateEnum.Companion companion = PermissionStateEnum.Companion;
        companion.getClass();
        // Reads the shared state at call time, so two calls can return different requests.
        return PermissionStateEnum.state.getCurrentPermissionItemRequest();
    }
    
    public static PermissionItemData getPermissionItem(Context context, PermissionIdEnum id) {
        PermissionStateEnum.Companion companion = PermissionStateEnum.Companion;
        companion.getClass();
        return PermissionCheckKt.createPermissionState(context, id);
    }
    
    public static void sendInput(PermissionAction input, kotlinx.coroutines.CoroutineScope uiScope) {
        // The input coroutine runs in the caller's scope and is cancelled with that scope, not
        // with this use case.
        kotlinx.coroutines.BuildersKt.launch(uiScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PermissionQueueUseCase$input$1(input, uiScope, null));
    }
    
    /** The permissions still to be asked for (the permission machine's shared queue). */
    public final java.util.concurrent.ConcurrentLinkedQueue<PermissionItemRequest> getQueue() {
        return com.milalia.eptt.android.permissions.PermissionStateEnum.queue;
    }

    /** Emits a permission event (e.g. Dismissed) on the permission event flow from the given scope. */
    public final void emitOutput(app.core.OutputFlow event, kotlinx.coroutines.CoroutineScope scope) {
        com.milalia.eptt.android.permissions.PermissionCheckKt.output(event, scope);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // IO dispatcher plus a new SupervisorJob built on each call, so launches in this scope do
        // not share a parent job.
        kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        CoroutineContext context = ioDispatcher.plus(
                kotlinx.coroutines.SupervisorKt.SupervisorJob(null)
        );
        return context;
    }
    
}
