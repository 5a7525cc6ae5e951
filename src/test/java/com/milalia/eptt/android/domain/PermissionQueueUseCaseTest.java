/*
 * Drives the permission state machine through the static PermissionQueueUseCase.sendInput on the
 * real PttApp. It records every event from PermissionStateEnum._listenerEventFlow and checks the
 * static queue, state and current request after each step. The order of steps is InitPermission,
 * then CheckPermissions to fill the queue, then one DismissPermission per shown request. Between
 * these steps, Robolectric grants permissions so that later entries are found granted when they
 * reach the head. The queue and state are static fields of PermissionStateEnum, which is why the
 * test clears the queue before starting.
 */
package com.milalia.eptt.android.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.core.CheckPermissions;
import app.core.DismissPermission;
import app.core.Dismissed;
import app.core.InitPermission;
import app.core.PermissionAction;
import app.core.PermissionResult;
import app.core.ShowPermissionRequest;
import app.permission.PermissionItemRequest;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import com.milalia.eptt.android.permissions.PermissionStateEnum;
import com.taitradio.eptt.android.ui.PttApp;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The permission queue as the app drives it (PermissionQueueUseCase.sendInput): the permissions
 * still missing before sign-in are asked for one at a time in PermissionIdEnum order, and those
 * granted meanwhile are dropped when they reach the head.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionQueueUseCaseTest {

    /**
     * The application Robolectric creates is the manifest's PttApp, whose onCreate has already
     * built the graph.
     */
    private final PttApp app = (PttApp) RuntimeEnvironment.getApplication();
    /**
     * A scope on the Main dispatcher, so the work each action starts runs only when the main
     * looper is idled.
     */
    private final CoroutineScope uiScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    private void send(PermissionAction action) {
        PermissionQueueUseCase.sendInput(action, uiScope);
        // Idling after each action lets all the coroutine work that action started finish before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the permission ids in the static queue's order, head first.
     */
    private static List<PermissionIdEnum> queued() {
        List<PermissionIdEnum> ids = new ArrayList<>();
        for (PermissionItemRequest request : PermissionStateEnum.queue) {
            ids.add(request.data.permissionId);
        }
        return ids;
    }

    @Test
    public void missingPermissionsAreAskedInOrderAndGrantedOnesSkipped() {
        // The graph's use case gives the machine its CommonUseCase (the scope: not registered).
        assertSame(PermissionStateEnum.commonUseCase, app.getSessionUseCase().commonUseCase);
        // The queue is static and can still hold entries from earlier work in the same process.
        // Clearing it means only this test's requests are counted.
        PermissionStateEnum.queue.clear();
        List<PermissionIdEnum> shown = new ArrayList<>();
        List<PermissionIdEnum> results = new ArrayList<>();
        List<Object> events = new ArrayList<>();
        // Records every event. Request ids from ShowPermissionRequest go into shown and result ids
        // from PermissionResult go into results, so the test can tell what was asked from what was
        // only reported.
        FlowCollector<Object> collector = (event, continuation) -> {
            events.add(event);
            if (event instanceof ShowPermissionRequest) {
                shown.add(((ShowPermissionRequest) event).request.data.permissionId);
            } else if (event instanceof PermissionResult) {
                results.add(((PermissionResult) event).data.permissionId);
            }
            return Unit.INSTANCE;
        };
        // Starting UNDISPATCHED on Main.immediate runs the collection on this thread up to its
        // first suspension, so the collector is subscribed before the first action is sent.
        Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().getImmediate()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (scope, continuation) -> PermissionStateEnum._listenerEventFlow.collect(collector, continuation));

        // InitPermission goes first, then CheckPermissions, which builds the queue of missing
        // permissions and shows its head.
        send(new InitPermission(app));
        send(new CheckPermissions(app));

        // Not registered: only the NECESSARY ones that can be asked for here, in declaration order.
        assertEquals(List.of(PermissionIdEnum.POST_NOTIFICATIONS_PERMISSION, PermissionIdEnum.POST_NOTIFICATIONS,
                PermissionIdEnum.PHONE, PermissionIdEnum.IGNORE_BATTERY_OPTIMIZATIONS,
                PermissionIdEnum.SCHEDULE_EXACT_ALARM, PermissionIdEnum.RECORD_AUDIO,
                PermissionIdEnum.RECORD_AUDIO_BG), queued());
        // With the head shown, the machine waits for the user.
        assertSame(PermissionStateEnum.AWAIT_USER_RESPONSE, PermissionStateEnum.state);
        assertEquals(List.of(PermissionIdEnum.POST_NOTIFICATIONS_PERMISSION), shown);
        assertEquals(PermissionIdEnum.POST_NOTIFICATIONS_PERMISSION,
                PermissionQueueUseCase.getCurrentRequest().data.permissionId);

        // The phone permission is granted while an earlier one is on screen: it is never shown.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Dismissing the first request shows POST_NOTIFICATIONS. Dismissing that one brings PHONE
        // to the head, which is now granted, so it is dropped with a PermissionResult and
        // IGNORE_BATTERY_OPTIMIZATIONS is shown in its place.
        send(new DismissPermission(app, PermissionIdEnum.POST_NOTIFICATIONS_PERMISSION, PermissionSourceEnum.UI));
        send(new DismissPermission(app, PermissionIdEnum.POST_NOTIFICATIONS, PermissionSourceEnum.UI));
        assertEquals(List.of(PermissionIdEnum.POST_NOTIFICATIONS_PERMISSION, PermissionIdEnum.POST_NOTIFICATIONS,
                PermissionIdEnum.IGNORE_BATTERY_OPTIMIZATIONS), shown);
        // PHONE appears among the results even though it was never shown.
        assertTrue(results.contains(PermissionIdEnum.PHONE));
        assertSame(PermissionStateEnum.AWAIT_USER_RESPONSE, PermissionStateEnum.state);

        // With the microphone granted, the rest of the queue ends after the alarm setting.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // After IGNORE_BATTERY_OPTIMIZATIONS, SCHEDULE_EXACT_ALARM is shown. Dismissing it leaves
        // RECORD_AUDIO and RECORD_AUDIO_BG at the head, and neither is shown once the microphone
        // is granted.
        send(new DismissPermission(app, PermissionIdEnum.IGNORE_BATTERY_OPTIMIZATIONS, PermissionSourceEnum.UI));
        send(new DismissPermission(app, PermissionIdEnum.SCHEDULE_EXACT_ALARM, PermissionSourceEnum.UI));
        assertEquals(PermissionIdEnum.SCHEDULE_EXACT_ALARM, shown.get(shown.size() - 1));
        // Four shown: POST_NOTIFICATIONS_PERMISSION, POST_NOTIFICATIONS,
        // IGNORE_BATTERY_OPTIMIZATIONS and SCHEDULE_EXACT_ALARM.
        assertEquals(4, shown.size());
        assertEquals(List.of(), queued());
        // Once the queue is empty there is no current request, the state is back to IDLE, and the
        // last event sent is Dismissed.
        assertNull(PermissionQueueUseCase.getCurrentRequest());
        assertSame(PermissionStateEnum.IDLE, PermissionStateEnum.state);
        assertTrue(events.get(events.size() - 1) instanceof Dismissed);
        // Cancelling the collecting job keeps it from outliving the test.
        job.cancel(null);
    }
}
