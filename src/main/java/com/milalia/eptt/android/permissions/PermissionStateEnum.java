package com.milalia.eptt.android.permissions;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.callwidget.FlowWrapper;
import app.core.Busy;
import app.core.CheckPermissions;
import app.core.CommonUseCase;
import app.core.Dismissed;
import app.core.OutputFlow;
import app.core.PermissionAction;
import app.core.PermissionHandler;
import app.core.PermissionResult;
import app.core.ShowPermissionDenied;
import app.core.ShowPermissionRequest;
import app.permission.PermissionController;
import app.permission.PermissionItemData;
import app.permission.PermissionItemRequest;

import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The permission request machine. The queue holds the permissions still to be asked for (built by
 * PermissionCheckKt.checkAllPermissions); the machine asks for the head of the queue, one at a
 * time:
 * IDLE -> PROCESS_QUEUE (a CheckPermissions) -> AWAIT_USER_RESPONSE (the UI shows the request)
 * -> AWAIT_OS_RESPONSE (the system dialog or a settings screen is open) -> PROCESS_QUEUE (the next
 * one) ... -> IDLE once the queue is empty. A stop (stopping) empties the queue as soon as no
 * answer is outstanding. The UI hears of it through the listener event flow (ShowPermissionRequest,
 * ShowPermissionDenied, PermissionResult, Busy, Dismissed).
 *
 * <p>The shared state is static (the companion's fields); PermissionCheckKt holds the checks.
 */
public enum PermissionStateEnum implements PermissionHandler {
    IDLE {
        @Override
        public void init(Context context, CoroutineScope coroutineScope) {
            uiScope = coroutineScope;
            stopping = false;
            stopped = false;
            PermissionCheckKt.checkAllPermissions(Companion, context, PermissionCheckKt.getPermissionScope());
            PermissionCheckKt.logQueue();
        }

        @Override
        public void process(Context context, PermissionAction permissionAction) {
            PermissionCheckKt.checkAllPermissions(Companion, context, scopeOf(permissionAction));
            if (queue.isEmpty()) {
                Debugger.i(PermissionCheckKt.getLogTag(), "process: nothing to ask");
                emit(new Dismissed());
            } else {
                PermissionCheckKt.setState(PROCESS_QUEUE);
                PROCESS_QUEUE.enter(context);
            }
        }
    },
    PROCESS_QUEUE {
        @Override
        public void process(Context context, PermissionAction permissionAction) {
            PermissionCheckKt.checkAllPermissions(Companion, context, scopeOf(permissionAction));
            enter(context);
        }

        /** Asks for the head of the queue; granted ones are dropped on the way. */
        @Override
        public void enter(Context context) {
            results.tryEmit(this);
            PermissionCheckKt.finishStopping(Companion);
            PermissionItemRequest head = queue.peek();
            while (head != null && !stopped && PermissionCheckKt.isPermissionAllowed(context, head.data.permissionId)) {
                PermissionCheckKt.removeFromQueue(head.data.permissionId);
                emit(new PermissionResult(PermissionCheckKt.createPermissionState(context, head.data.permissionId)));
                head = queue.peek();
            }
            if (head == null || stopped) {
                PermissionCheckKt.setState(IDLE);
                emit(new Dismissed());
                return;
            }
            head.requestType = false;
            PermissionCheckKt.setState(AWAIT_USER_RESPONSE);
            emit(new ShowPermissionRequest(head));
        }
    },
    AWAIT_USER_RESPONSE {
        @Override
        public void requestPermission(Context context, PermissionIdEnum permissionIdEnum, PermissionScopeEnum permissionScopeEnum, PermissionController permissionController) {
            PermissionItemRequest head = queue.peek();
            if (head == null || head.data.permissionId != permissionIdEnum) {
                super.requestPermission(context, permissionIdEnum, permissionScopeEnum, permissionController);
                return;
            }
            head.requestType = true;
            PermissionCheckKt.setState(AWAIT_OS_RESPONSE);
            String[] permissions = permissionIdEnum.getPermissions();
            if (permissionIdEnum.getType() == PermissionTypeEnum.PERMISSION && permissions != null) {
                permissionController.requestPermissions(new ArrayList<>(Arrays.asList(permissions)), head.requestId);
            } else {
                // Features (overlay, battery, location service, ...) are turned on in a settings screen.
                permissionController.showAppSettings(permissionIdEnum);
            }
        }

        @Override
        public void showSettings(PermissionIdEnum permissionIdEnum, PermissionController permissionController) {
            PermissionItemRequest head = queue.peek();
            if (head != null && head.data.permissionId == permissionIdEnum) {
                head.requestType = true;
                PermissionCheckKt.setState(AWAIT_OS_RESPONSE);
            }
            permissionController.showAppSettings(permissionIdEnum);
        }

        @Override
        public void dismissed(Context context, PermissionIdEnum permissionIdEnum, PermissionSourceEnum permissionSourceEnum) {
            Debugger.i(PermissionCheckKt.getLogTag(), "dismissed id=" + permissionIdEnum + " source=" + permissionSourceEnum);
            PermissionCheckKt.removeFromQueue(permissionIdEnum);
            PermissionItemData data = PermissionCheckKt.createPermissionState(context, permissionIdEnum);
            data.dismissed = true;
            emit(new PermissionResult(data));
            PermissionCheckKt.setState(PROCESS_QUEUE);
            PROCESS_QUEUE.enter(context);
        }

        @Override
        public void allowed(Context context, PermissionIdEnum permissionIdEnum) {
            AWAIT_OS_RESPONSE.allowed(context, permissionIdEnum);
        }
    },
    AWAIT_OS_RESPONSE {
        @Override
        public void allowed(Context context, PermissionIdEnum permissionIdEnum) {
            Debugger.i(PermissionCheckKt.getLogTag(), "allowed id=" + permissionIdEnum);
            PermissionCheckKt.removeFromQueue(permissionIdEnum);
            PermissionCheckKt.notifySdk(context, permissionIdEnum, null);
            emit(new PermissionResult(PermissionCheckKt.createPermissionState(context, permissionIdEnum)));
            emit(new PermissionGrantEvent(permissionIdEnum));
            PermissionCheckKt.setState(PROCESS_QUEUE);
            PROCESS_QUEUE.enter(context);
        }

        /** Denied by the system: the UI shows the request again, now as denied. */
        @Override
        public void failed(Context context, PermissionIdEnum permissionIdEnum, PermissionSourceEnum permissionSourceEnum, boolean z) {
            Debugger.i(PermissionCheckKt.getLogTag(), "failed id=" + permissionIdEnum + " source=" + permissionSourceEnum);
            PermissionItemRequest head = queue.peek();
            PermissionCheckKt.setState(AWAIT_USER_RESPONSE);
            if (head != null && head.data.permissionId == permissionIdEnum) {
                head.requestType = false;
                emit(new ShowPermissionDenied(head));
            } else {
                PermissionCheckKt.setState(PROCESS_QUEUE);
                PROCESS_QUEUE.enter(context);
            }
        }

        @Override
        public void dismissed(Context context, PermissionIdEnum permissionIdEnum, PermissionSourceEnum permissionSourceEnum) {
            AWAIT_USER_RESPONSE.dismissed(context, permissionIdEnum, permissionSourceEnum);
        }
    },
    STOPPING {
        @Override
        public void enter(Context context) {
            stopping = true;
            PermissionCheckKt.finishStopping(Companion);
            if (stopped) {
                PermissionCheckKt.setState(IDLE);
            }
        }
    };

    /** Kotlin's companion: the shared state below and PermissionCheckKt's functions. */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The Android permissions of the request this state is handling (its PermissionIdEnum's
     * permissions); empty when there is no current request or the item is a device setting.
     */
    public final String[] getPermissions() {
        PermissionItemRequest request = getCurrentPermissionItemRequest();
        String[] permissions = null;
        if (request != null && request.data != null && request.data.permissionId != null) {
            permissions = request.data.permissionId.getPermissions();
        }
        return permissions != null ? permissions : new String[0];
    }

    public static final Companion Companion = new Companion();

    /** Permissions still to be asked for, in the order they were found missing. */
    public static final ConcurrentLinkedQueue<PermissionItemRequest> queue = new ConcurrentLinkedQueue<>();
    /** The current state; every state change goes through PermissionCheckKt.setState. */
    public static PermissionStateEnum state = IDLE;
    public static boolean stopping;
    public static boolean stopped;
    /** The id of the next request put in the queue. */
    public static int requestCounter;
    public static boolean connectedToServer;
    public static CommonUseCase commonUseCase;
    /** Where the UI's events are emitted (set by init). */
    public static CoroutineScope uiScope;
    /** Events for the UI (OutputFlow). */
    public static final MutableSharedFlow _listenerEventFlow = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    private static final MutableSharedFlow results = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    /** The states the machine enters to ask for the next permission. */
    public static final kotlinx.coroutines.flow.SharedFlow resultFlow = results;

    public static FlowWrapper getListenerEventFlow() {
        return PermissionCheckKt.getListenerEventFlow();
    }

    public static boolean isInScope(PermissionIdEnum pie, PermissionScopeEnum pse) {
        return PermissionCheckKt.isInScope(pie, pse);
    }

    public static PermissionItemData createPermissionState(Context context, PermissionIdEnum pie) {
        return PermissionCheckKt.createPermissionState(context, pie);
    }

    /** Emits an event to the UI on the given scope. */
    public static void emitOutput(OutputFlow outputFlow, CoroutineScope scope) {
        PermissionCheckKt.output(outputFlow, scope);
    }

    /** Moves the machine to a state for an action (see PermissionCheckKt.requestState). */
    public static void setState(PermissionStateEnum newState, PermissionAction event, CoroutineScope scope) {
        PermissionCheckKt.requestState(newState, event, scope);
    }

    static void emit(OutputFlow event) {
        CoroutineScope scope = uiScope;
        if (scope != null) {
            PermissionCheckKt.output(event, scope);
        } else {
            _listenerEventFlow.tryEmit(event);
        }
    }

    static PermissionScopeEnum scopeOf(PermissionAction action) {
        if (action instanceof CheckPermissions && ((CheckPermissions) action).scope != null) {
            return ((CheckPermissions) action).scope;
        }
        return PermissionCheckKt.getPermissionScope();
    }

    // What every state does unless it says otherwise.

    @Override
    public void allowed(Context context, PermissionIdEnum permissionIdEnum) {
        Debugger.w(PermissionCheckKt.getLogTag(), "allowed id=" + permissionIdEnum + " ignored");
        PermissionCheckKt.removeFromQueue(permissionIdEnum);
    }

    @Override
    public PermissionResultEnum checkPermissionAllowed(Context context, PermissionScopeEnum permissionScopeEnum, PermissionIdEnum permissionIdEnum) {
        return PermissionCheckKt.checkPermission(context, permissionScopeEnum, permissionIdEnum);
    }

    @Override
    public void dismissed(Context context, PermissionIdEnum permissionIdEnum, PermissionSourceEnum permissionSourceEnum) {
        Debugger.w(PermissionCheckKt.getLogTag(), "dismissed id=" + permissionIdEnum + " ignored");
    }

    /** Tells the UI the machine is busy with another request (allowed closes the asking screen). */
    @Override
    public void emitBusy(PermissionIdEnum permissionIdEnum, boolean dismissed, boolean allowed, boolean z3) {
        int icon = PermissionCheckKt.getIconResId(allowed, PermissionCheckKt.isPermissionCheckable(permissionIdEnum), permissionIdEnum.getType());
        emit(new Busy(new PermissionItemData(permissionIdEnum, allowed, dismissed, icon)));
    }

    @Override
    public void enter(Context context) {
        results.tryEmit(this);
    }

    @Override
    public void failed(Context context, PermissionIdEnum permissionIdEnum, PermissionSourceEnum permissionSourceEnum, boolean z) {
        Debugger.w(PermissionCheckKt.getLogTag(), "failed id=" + permissionIdEnum + " ignored");
    }

    @Override
    public PermissionItemRequest getCurrentPermissionItemRequest() {
        return queue.peek();
    }

    @Override
    public String getTag() {
        return name();
    }

    /** Closes the asking screen; remove drops the request, stop stops the machine. */
    @Override
    public void hidePermissionFragment(PermissionIdEnum id, boolean remove, boolean stop, boolean z3) {
        if (remove) {
            PermissionCheckKt.removeFromQueue(id);
        }
        if (stop) {
            PermissionCheckKt.setState(STOPPING);
            STOPPING.enter(null);
        }
        emit(new Dismissed());
    }

    @Override
    public void init(Context context, CoroutineScope coroutineScope) {
        uiScope = coroutineScope;
    }

    @Override
    public void process(Context context, PermissionAction permissionAction) {
        Debugger.w(PermissionCheckKt.getLogTag(), "process " + permissionAction + " ignored");
    }

    @Override
    public void requestPermission(Context context, PermissionIdEnum permissionIdEnum, PermissionScopeEnum permissionScopeEnum, PermissionController permissionController) {
        Debugger.w(PermissionCheckKt.getLogTag(), "requestPermission id=" + permissionIdEnum + " ignored in " + name());
        emitBusy(permissionIdEnum, false, PermissionCheckKt.isPermissionAllowed(context, permissionIdEnum), false);
    }

    @Override
    public void showSettings(PermissionIdEnum permissionIdEnum, PermissionController permissionController) {
        permissionController.showAppSettings(permissionIdEnum);
    }
}
