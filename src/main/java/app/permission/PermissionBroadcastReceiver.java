/*
 * Turns system broadcasts into permission checks: receiverType picks the permission, and each
 * branch sends a CheckPermission into PermissionQueueUseCase on the owner's appScope. Types 1, 3
 * and 4 and the default branch queue their check on every broadcast. Type 0 does so only when the
 * Bluetooth adapter actually moved to on or off. Type 2 chooses between the plain and the BLE-scan
 * location permission, and when the OS reports location ready it reschedules the owner's timer
 * task one second out.
 */
package app.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionScopeEnum;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;

import app.core.CheckPermission;
import app.dispatch2.TypedAdapter;
import app.injection.ServiceBinder;
import app.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives system broadcasts (Bluetooth, data saver, location, battery optimization,
 * notifications, exact alarms) and queues a check of the matching permission.
 */
public final class PermissionBroadcastReceiver extends BroadcastReceiver {

    /**
     * 0 Bluetooth, 1 data saver, 2 location, 3 battery optimization, 4 notifications, anything
     * else exact alarms.
     */
    public final int receiverType;
    /**
     * Supplies appScope for queuing, commonUseCase for the location branch and timerHolder for the
     * timer restart.
     */
    public final PermissionComponent owner;

    public PermissionBroadcastReceiver(PermissionComponent owner, int receiverType) {
        this.receiverType = receiverType;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        switch (receiverType) {
            case 0:
                {
                    // Every branch starts by failing fast on a null context or intent.
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(intent, "intent");
                    // Stays null unless the service is bound and has a chat manager; null is
                    // treated as false below.
                    Boolean dActive = null;
                    if (ServiceBinder.bound) {
                        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                        if (chatServiceBinder != null) {
                            ESChatManager chatManager = chatServiceBinder.service.chatManager;
                            if (chatManager != null) {
                                dActive = chatManager.featureChecker.isBluetoothHeadsetActive();
                            }
                        }
                    }
                    boolean btForPtt = dActive != null ? dActive.booleanValue() : false;
                    // A missing extra reads as -1 for both states.
                    int oldSt = intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", -1);
                    int newSt = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
                    StringUtils.appendIntAndLog(new StringBuilder("BluetoothReceiver.onReceive btForPtt=")
                            .append(btForPtt).append(", ").append(oldSt).append(" -> "), newSt, "PR");
                    // 12 is BluetoothAdapter.STATE_ON, 10 is BluetoothAdapter.STATE_OFF
                    if (newSt != oldSt && (newSt == 12 || newSt == 10)) {
                        // Example: 10 -> 12 or 12 -> 10 queues a check; 12 -> 12, or any new state
                        // other than 12 or 10, does not.
                        PermissionQueueUseCase.sendInput(
                                new CheckPermission(context, PermissionIdEnum.BLUETOOTH_SERVICE), owner.appScope);
                    }
                    return;
                }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(intent, "intent");
                    PermissionQueueUseCase.sendInput(
                            new CheckPermission(context, PermissionIdEnum.DATA_SAVER), owner.appScope);
                    return;
                }
            case 2:
                {
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(intent, "intent");
                    // While the service is unbound the check always runs; while bound it runs only
                    // when a call is active.
                    boolean checkLocation;
                    if (ServiceBinder.bound) {
                        checkLocation = owner.commonUseCase.isCallActive();
                    } else {
                        checkLocation = true;
                    }
                    // locSvcOn is only logged.
                    boolean locSvcOn = ServiceBinder.bound ? owner.commonUseCase.canMakeCall() : true;
                    int api = Build.VERSION.SDK_INT;
                    boolean enabledOs = false;
                    // The LOCATION_ENABLED extra is read on API 30 and above only; below that
                    // enabled stays false, and it too is only logged.
                    boolean enabled = api >= 30
                            ? intent.getBooleanExtra("android.location.extra.LOCATION_ENABLED", false)
                            : false;
                    // Null when there is no bound service or chat manager, leaving enabledOs
                    // false, which skips the timer restart.
                    Boolean bEnabled = null;
                    if (ServiceBinder.bound) {
                        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                        if (chatServiceBinder != null) {
                            ESChatManager chatManager = chatServiceBinder.service.chatManager;
                            if (chatManager != null) {
                                bEnabled = chatManager.featureChecker.isLocationReady(false, true, false);
                            }
                        }
                    }
                    if (bEnabled != null) {
                        enabledOs = bEnabled.booleanValue();
                    }
                    StringBuilder builder = StringUtils.buildWithFlags("GpsStateReceiver.onReceive check=",
                            checkLocation, " locInUse=", locSvcOn, " enabledOs=");
                    StringUtils.appendFlags(builder, enabledOs, " enabled=", enabled, " api=");
                    StringUtils.appendIntAndLog(builder, api, "PR");
                    if (checkLocation) {
                        PermissionIdEnum id = PermissionIdEnum.LOCATION_SERVICE;
                        // A current BLE-scan location request makes the check target that id with
                        // CONTEXTUAL scope; any other current request, or none, falls back to
                        // LOCATION_SERVICE with PROVISIONED scope.
                        PermissionItemRequest currentRequest = PermissionQueueUseCase.getCurrentRequest();
                        PermissionIdEnum permissionScope;
                        if (currentRequest != null) {
                            permissionScope = currentRequest.data.permissionId;
                            if (permissionScope != id && permissionScope != PermissionIdEnum.LOCATION_SERVICE_BLE_SCAN) {
                                permissionScope = id;
                            }
                        } else {
                            permissionScope = id;
                        }
                        CheckPermission checkPermission = new CheckPermission(context,
                                permissionScope == id ? PermissionScopeEnum.PROVISIONED : PermissionScopeEnum.CONTEXTUAL,
                                permissionScope);
                        PermissionQueueUseCase.sendInput(checkPermission, owner.appScope);
                        if (enabledOs) {
                            // Restart the real-time tracking timer one second from now
                            TypedAdapter timerHolder = owner.timerHolder;
                            if (ServiceBinder.bound) {
                                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                                if (chatServiceBinder != null) {
                                    ESChatManager chatManager = chatServiceBinder.service.chatManager;
                                    if (chatManager != null) {
                                        // Binder state is read again; if it has changed since the
                                        // outer check, the cancel is skipped but the schedule
                                        // still goes to the manager found first.
                                        boolean bound = ServiceBinder.bound;
                                        // The same task object from timerHolder.first is cancelled
                                        // and then scheduled again 1000 ms out.
                                        ExpiringTimerTask task = (ExpiringTimerTask) timerHolder.first;
                                        if (bound) {
                                            ChatServiceBinder currentBinder = ServiceBinder.service;
                                            if (currentBinder != null) {
                                                ESChatManager currentManager = currentBinder.service.chatManager;
                                                if (currentManager != null) {
                                                    currentManager.timer.cancel(task);
                                                }
                                            }
                                        }
                                        chatManager.timer.schedule(task, 1000L);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(intent, "intent");
                    // Battery optimization broadcasts always queue a check, with no test of the
                    // intent.
                    PermissionQueueUseCase.sendInput(
                            new CheckPermission(context, PermissionIdEnum.IGNORE_BATTERY_OPTIMIZATIONS), owner.appScope);
                    return;
                }
            case 4:
                {
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(intent, "intent");
                    // Notification broadcasts always queue a check, with no test of the intent.
                    PermissionQueueUseCase.sendInput(
                            new CheckPermission(context, PermissionIdEnum.POST_NOTIFICATIONS), owner.appScope);
                    return;
                }
            default:
                {
                    // Any receiverType other than 0 to 4 lands here; PermissionComponent uses 5.
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(intent, "intent");
                    PermissionQueueUseCase.sendInput(
                            new CheckPermission(context, PermissionIdEnum.SCHEDULE_EXACT_ALARM), owner.appScope);
                    return;
                }
        }
    }
}
