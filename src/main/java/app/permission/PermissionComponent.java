/*
 * Gathers the permission queue, common, view state, orientation and location dependencies and
 * rejects nulls. It then builds one PermissionBroadcastReceiver per broadcast type, each holding
 * this component so that its onReceive can use appScope, commonUseCase and timerHolder. Nothing
 * here registers the receivers with a Context.
 */
package app.permission;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.core.CommonUseCase;
import app.viewstate.ViewStateController;
import app.dispatch2.TypedAdapter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the dependencies used by PermissionBroadcastReceiver to react to GPS, Bluetooth,
 * data saver, battery optimization, notification and exact alarm broadcasts.
 */
public final class PermissionComponent {
    public final LocationUseCase locationUseCase;
    public final CommonUseCase commonUseCase;
    public final ViewStateController viewStateManager;
    public final OrientationManager orientationManager;
    public final PermissionQueueUseCase permissionQueueUseCase;
    public final CoroutineScope appScope;

    public final PermissionBroadcastReceiver batteryOptimizationReceiver;
    public final PermissionBroadcastReceiver dataSaverReceiver;
    public final PermissionBroadcastReceiver notificationReceiver;
    public final PermissionBroadcastReceiver gpsStateReceiver;
    public final PermissionBroadcastReceiver bluetoothReceiver;
    public final PermissionBroadcastReceiver exactAlarmReceiver;
    public final TypedAdapter timerHolder;

    public PermissionComponent(
                PermissionQueueUseCase useCase,
                CommonUseCase useCase1,
                ViewStateController controller,
                OrientationManager manager,
                LocationUseCase useCase2, CoroutineScope wrapperScope) {
        // Each null argument is rejected under its field name rather than its parameter name.
        Intrinsics.checkNotNullParameter(useCase, "permissionQueueUseCase");
        Intrinsics.checkNotNullParameter(useCase1, "commonUseCase");
        Intrinsics.checkNotNullParameter(controller, "viewStateManager");
        Intrinsics.checkNotNullParameter(manager, "orientationManager");
        Intrinsics.checkNotNullParameter(useCase2, "locationUseCase");
        Intrinsics.checkNotNullParameter(wrapperScope, "appScope");
        this.permissionQueueUseCase = useCase;
        this.commonUseCase = useCase1;
        this.viewStateManager = controller;
        this.orientationManager = manager;
        this.locationUseCase = useCase2;
        this.appScope = wrapperScope;
        // The second argument is the receiverType and must match PermissionBroadcastReceiver's
        // switch: 3 battery, 1 data saver, 4 notifications, 2 GPS, 0 Bluetooth, 5 exact alarm.
        this.batteryOptimizationReceiver = new PermissionBroadcastReceiver(this, 3);
        this.dataSaverReceiver = new PermissionBroadcastReceiver(this, 1);
        this.notificationReceiver = new PermissionBroadcastReceiver(this, 4);
        this.gpsStateReceiver = new PermissionBroadcastReceiver(this, 2);
        this.bluetoothReceiver = new PermissionBroadcastReceiver(this, 0);
        this.exactAlarmReceiver = new PermissionBroadcastReceiver(this, 5);
        // The receivers are given this before timerHolder is assigned; their constructor only
        // stores the reference, and onReceive reads timerHolder later. The GPS receiver casts its
        // first field to ExpiringTimerTask.
        TypedAdapter bgTimerHolder = new TypedAdapter(this);
        this.timerHolder = bgTimerHolder;
    }
}
