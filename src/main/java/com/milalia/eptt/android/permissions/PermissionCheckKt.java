/*
 * Decides, for each permission or device feature the app uses, whether it is allowed now, whether
 * the user can be asked for it and which scope it belongs to, and keeps a shared queue of pending
 * requests for ids that still need asking. All shared state lives in static fields of
 * PermissionStateEnum: the queue, the current handler state, the request counter, the stopping and
 * stopped flags and the UI scope. checkAllPermissions prunes the queue and runs checkPermission
 * for every in-scope id, which combines isInScope, isPermissionCheckable and isPermissionAllowed
 * and pushes grant changes to the bound service through notifySdk. requestState moves the handler
 * between IDLE and PROCESS_QUEUE, and reset forces IDLE and reprocesses. Many paths, including
 * every setState and logQueue call, reach getCommonUseCase, so the use case must be set first.
 */
package com.milalia.eptt.android.permissions;

import app.callwidget.FlowWrapper;

import androidx.core.app.NotificationManagerCompat;

import app.data.messages.TimerManager;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import app.injection.ServiceBinder;

import app.util4.AppUtils;

import permission.PermissionHelper;

import app.permission.PermissionController;
import app.permission.PermissionItemData;
import app.permission.PermissionItemRequest;

import app.core.CheckPermissions;
import app.core.CommonUseCase;
import app.core.InitPermission;
import app.core.OutputFlow;
import app.core.PermissionAction;
import app.core.PermissionHandler;

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.SiyataSD7;
import com.milalia.eptt.android.service.AudioRouteManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.PhoneStateHandler;
import com.milalia.eptt.android.service.PlatformFeatureChecker;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.NoWhenBranchMatchedException;
import kotlin.UninitializedPropertyAccessException;

public final class PermissionCheckKt {
    /**
     * Works in two passes over the shared queue. The first pass drops null entries and every
     * queued request whose id is outside pse, so narrowing the scope discards requests added under
     * a wider one; removal goes through the iterator, which the concurrent queue supports during
     * iteration. The second pass collects in-scope ids in enum declaration order and checks each
     * one, so new requests reach the queue tail in that order. The results of checkPermission are
     * ignored; only its queue changes and notifySdk calls matter here.
     */
    public static final void checkAllPermissions(PermissionStateEnum.Companion companion, Context context, PermissionScopeEnum pse) {
        // Dereferences the companion so a null argument throws NullPointerException before the
        // queue is touched.
        companion.getClass();
        Debugger.i(getLogTag(), "checkAllPermissions scope=" + pse);
        Iterator it = PermissionStateEnum.queue.iterator();
        while (it.hasNext()) {
            PermissionItemRequest permissionItemRequest = (PermissionItemRequest) it.next();
            if (permissionItemRequest != null) {
                PermissionStateEnum.Companion companion2 = PermissionStateEnum.Companion;
                PermissionItemData permissionItemData = permissionItemRequest.data;
                companion2.getClass();
                PermissionIdEnum id = permissionItemData.permissionId;
                if (!isInScope(id, pse)) {
                    Debugger.i(getLogTag(), "checkAllPermissions remove p=" + id);
                    it.remove();
                }
            } else {
                it.remove();
            }
        }
        // Example: with pse PROVISIONED, ids whose scope is PROVISIONED or NECESSARY are collected
        // and ids of any other scope are skipped, as isInScope decides.
        ArrayList arrayList = new ArrayList();
        for (PermissionIdEnum id2 : PermissionIdEnum.values()) {
            PermissionStateEnum.Companion.getClass();
            if (isInScope(id2, pse)) {
                arrayList.add(id2);
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            PermissionIdEnum id3 = (PermissionIdEnum) it2.next();
            PermissionStateEnum.Companion.getClass();
            checkPermission(context, pse, id3);
        }
    }

    /**
     * Completes a pending stop only while no prompt is outstanding: when a stop was requested and
     * is not finished, and the state is neither AWAIT_USER_RESPONSE nor AWAIT_OS_RESPONSE, the
     * queue is emptied and stopped is set. While awaiting a response nothing changes, and the stop
     * completes only on a later call.
     */
    public static final void finishStopping(PermissionStateEnum.Companion companion) {
        companion.getClass();
        if (PermissionStateEnum.stopping && !PermissionStateEnum.stopped) {
            PermissionHandler currentState = PermissionStateEnum.state;
            if (currentState != PermissionStateEnum.AWAIT_USER_RESPONSE && currentState != PermissionStateEnum.AWAIT_OS_RESPONSE) {
                PermissionStateEnum.queue.clear();
                PermissionStateEnum.stopped = true;
            }
        }
    }

    /**
     * Returns ALLOWED when the id is allowed, DENIED when it is in scope, checkable and not
     * allowed, and SKIPPED otherwise, meaning not allowed but either out of scope or not something
     * the user can be asked for. A denied id is queued at most once: if a request already exists
     * its dismissed flag is cleared instead of adding a duplicate. An allowed id that is still
     * queued is removed. notifySdk always runs with a null controller, so service-side audio,
     * Bluetooth and phone-state settings are refreshed without touching controller fields.
     */
    public static PermissionResultEnum checkPermission(Context context, PermissionScopeEnum pse, PermissionIdEnum pie) {
        boolean inScope = isInScope(pie, pse);
        boolean permissionCheckable = isPermissionCheckable(pie);
        boolean permissionAllowed = isPermissionAllowed(context, pie);
        ConcurrentLinkedQueue concurrentLinkedQueue = PermissionStateEnum.queue;
        // Whether a request for this id is already waiting in the queue
        boolean queued = false;
        // Linear scan for a queued request with the same id; the first match ends it.
        if (!concurrentLinkedQueue.isEmpty()) {
            Iterator it = concurrentLinkedQueue.iterator();
            while (it.hasNext()) {
                if (((PermissionItemRequest) it.next()).data.permissionId == pie) {
                    queued = true;
                    break;
                }
            }
        }
        // Provisional result that becomes DENIED below when the id must be requested. Allowed
        // takes precedence, so an allowed id is ALLOWED even when out of scope or not checkable.
        PermissionResultEnum permissionResultEnum = permissionAllowed ? PermissionResultEnum.ALLOWED : PermissionResultEnum.SKIPPED;
        String logTag = getLogTag();
        StringBuilder sb = new StringBuilder("checkPermission id=");
        sb.append(pie);
        sb.append(" scope=");
        sb.append(pse);
        sb.append(" inScope=");
        sb.append(inScope);
        sb.append(" requestCounter=");
        sb.append(PermissionStateEnum.requestCounter);
        sb.append(" checkable=");
        sb.append(permissionCheckable);
        sb.append(" allowed=");
        sb.append(permissionAllowed);
        sb.append(" queued=");
        sb.append(queued);
        Debugger.v(logTag, sb.toString());
        if (inScope && permissionCheckable && !permissionAllowed) {
            if (queued) {
                // Finds the request matched above so its flag can be reset; if the request is no
                // longer in the queue the lookup yields null and nothing changes.
                PermissionItemRequest permissionItemRequest = null;
                Iterator it2 = PermissionStateEnum.queue.iterator();
                while (it2.hasNext()) {
                    PermissionItemRequest next = (PermissionItemRequest) it2.next();
                    if (next.data.permissionId == pie) {
                        permissionItemRequest = next;
                        break;
                    }
                }
                if (permissionItemRequest != null) {
                    permissionItemRequest.data.dismissed = false;
                }
            } else {
                Debugger.i(getLogTag(), "checkPermission add id=" + pie + " requestCounter=" + PermissionStateEnum.requestCounter);
                ConcurrentLinkedQueue concurrentLinkedQueue3 = PermissionStateEnum.queue;
                // Post-increment gives each request a distinct increasing id: with requestCounter
                // 5 the new request gets id 5 and the counter becomes 6.
                int requestId = PermissionStateEnum.requestCounter;
                PermissionStateEnum.requestCounter = requestId + 1;
                // The request captures the id's allowed flag and icon as they are at creation and
                // remembers the scope it was queued under.
                PermissionItemRequest permissionItemRequest4 = new PermissionItemRequest(requestId, createPermissionState(context, pie), pse);
                concurrentLinkedQueue3.add(permissionItemRequest4);
            }
            permissionResultEnum = PermissionResultEnum.DENIED;
        } else if (permissionAllowed && queued) {
            Debugger.i(getLogTag(), "checkPermission remove id=" + pie + " inScope=" + inScope + " checkable=" + permissionCheckable);
            removeFromQueue(pie);
        }
        notifySdk(context, pie, null);
        return permissionResultEnum;
    }

    // Returns a drawable resource id
    public static int getIconResId(boolean allowed, boolean checkable, PermissionTypeEnum permissionTypeEnum) {
        // FEATURE types get one of three icons and PERMISSION types one of three others. Within
        // each group allowed wins over checkable: allowed gives the first, not allowed and not
        // checkable the second, not allowed but checkable the third. Example: a PERMISSION that is
        // allowed and not checkable gets the allowed icon. A type that is neither FEATURE nor
        // PERMISSION always gets the last icon whatever the flags.
        return (permissionTypeEnum == PermissionTypeEnum.FEATURE && allowed) ? 2131231396 : (permissionTypeEnum == PermissionTypeEnum.FEATURE && !checkable) ? 2131231398 : permissionTypeEnum == PermissionTypeEnum.FEATURE ? 2131231400 : (permissionTypeEnum == PermissionTypeEnum.PERMISSION && allowed) ? 2131231385 : (permissionTypeEnum == PermissionTypeEnum.PERMISSION && !checkable) ? 2131231386 : 2131231387;
    }

    /**
     * Returns the shared use case or throws UninitializedPropertyAccessException while it is
     * unset; several callers invoke it only for this check and then call static CommonUseCase
     * methods.
     */
    public static CommonUseCase getCommonUseCase() {
        CommonUseCase commonUseCase = PermissionStateEnum.commonUseCase;
        if (commonUseCase != null) {
            return commonUseCase;
        }
        throw new UninitializedPropertyAccessException("lateinit property commonUseCase has not been initialized");
    }

    /**
     * Builds a new FlowWrapper on each call around the same shared listener event flow field.
     */
    public static FlowWrapper getListenerEventFlow() {
        return new FlowWrapper(PermissionStateEnum._listenerEventFlow, 1);
    }

    /**
     * Builds the data for a new queued request with allowed and icon computed from the grant and
     * checkability at creation time, and the third flag false. Later grant changes do not update
     * this object; checkPermission removes the request instead.
     */
    public static PermissionItemData createPermissionState(Context context, PermissionIdEnum pie) {
        boolean allowed = isPermissionAllowed(context, pie);
        PermissionStateEnum.Companion.getClass();
        int iconResId = getIconResId(allowed, isPermissionCheckable(pie), pie.getType());
        return new PermissionItemData(pie, allowed, false, iconResId);
    }

    /**
     * Chooses the scope from registration alone: PROVISIONED once registered, NECESSARY before.
     * Session state and server connection are read only for the log. getCommonUseCase runs before
     * each static query so an unset use case throws instead of yielding a default.
     */
    public static PermissionScopeEnum getPermissionScope() {
        getCommonUseCase();
        boolean registered = CommonUseCase.isRegistered();
        getCommonUseCase();
        int sessionStateOrDefault = CommonUseCase.getSessionStateOrDefault(0);
        Debugger.v(getLogTag(), "getPermissionScope registered=" + registered + " ss=" + sessionStateOrDefault + " connected=" + PermissionStateEnum.connectedToServer);
        return registered ? PermissionScopeEnum.PROVISIONED : PermissionScopeEnum.NECESSARY;
    }

    /**
     * Prefixes the current state's tag with PSE., so each log line carries the state it ran in;
     * state is read without a null check, so it must be set before any logging call.
     */
    public static String getLogTag() {
        StringBuilder sb = new StringBuilder("PSE.");
        sb.append(PermissionStateEnum.state.getTag());
        return sb.toString();
    }

    /**
     * Each case answers for one id. Cases that need the chat service query it only when
     * ServiceBinder is bound and both the service binder and its chat manager exist; otherwise
     * serviceResult stays null. What null means differs: most cases treat it as not allowed, while
     * LOCATION and LOCATION_FINE treat it as allowed. Permission-backed cases check the given
     * context directly. granted starts true and only SCHEDULE_EXACT_ALARM changes it, so elsewhere
     * it just supplies true.
     */
    public static boolean isPermissionAllowed(Context context, PermissionIdEnum pie) {
        String logTag = getLogTag();
        boolean bound = ServiceBinder.bound;
        TimerManager.logInfo(logTag, "isPermissionAllowed id=" + pie + " bound=" + bound + " context=" + context);
        boolean allowed = false;
        boolean granted = true;
        Boolean serviceResult = null;
        switch (pie) {
            case WINDOW_OVERLAY:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            PlatformFeatureChecker featureChecker = eSChatManager.featureChecker;
                            // Allowed when the checker's overlayAllowed flag is set or the system
                            // reports the service may draw overlays; both false gives false.
                            serviceResult = !featureChecker.overlayAllowed && !Settings.canDrawOverlays(featureChecker.chatService) ? false : granted;
                        }
                    }
                }
                if (serviceResult != null) {
                    allowed = serviceResult;
                }
                break;
            case POST_NOTIFICATIONS_PERMISSION: {
                // Checks only the first permission string of the id; an id with no permission
                // array counts as allowed.
                String[] permissions = pie.getPermissions();
                if (permissions != null) {
                    allowed = PermissionHelper.checkPermission(context, permissions[0]);
                    break;
                }
                allowed = true;
                break;
            }
            case POST_NOTIFICATIONS:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            PlatformFeatureChecker featureChecker = eSChatManager.featureChecker;
                            featureChecker.getClass();
                            // Uses the system notification toggle for the service rather than the
                            // runtime permission, which POST_NOTIFICATIONS_PERMISSION covers.
                            serviceResult = NotificationManagerCompat.from(featureChecker.chatService).areNotificationsEnabled();
                        }
                    }
                }
                if (serviceResult != null) {
                    allowed = serviceResult;
                }
                break;
            case IMEI:
                // Can be allowed only on the device-specific tunables class tested here, and then
                // only when every listed permission is granted; on any other device the result
                // stays false, and isPermissionCheckable reports it not checkable there as well.
                if (PlatformTunablesHelper.tunables() instanceof SiyataSD7) {
                    String[] deniedPermissions = PermissionHelper.filterDeniedPermissions(context, pie.getPermissions());
                    if (deniedPermissions.length == 0) {
                        allowed = true;
                    }
                }
                break;
            case PHONE: {
                // filterDeniedPermissions returns the ungranted subset, so an empty result means
                // every listed permission is granted.
                String[] deniedPermissions = PermissionHelper.filterDeniedPermissions(context, pie.getPermissions());
                if (deniedPermissions.length == 0) {
                    allowed = true;
                }
                break;
            }
            case IGNORE_BATTERY_OPTIMIZATIONS:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            Context chatService = eSChatManager.featureChecker.chatService;
                            // Allowed when the power manager reports the service's own package as
                            // exempt from battery optimization.
                            serviceResult = ((PowerManager) chatService.getSystemService("power")).isIgnoringBatteryOptimizations(chatService.getPackageName());
                        }
                    }
                }
                if (serviceResult != null) {
                    allowed = serviceResult;
                }
                break;
            case SCHEDULE_EXACT_ALARM:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            PlatformFeatureChecker featureChecker = eSChatManager.featureChecker;
                            // Exact-alarm access is queried on SDK 31 and later; at 30 or below
                            // granted stays true, so a bound service reports allowed.
                            if (Build.VERSION.SDK_INT > 30) {
                                if (!((AlarmManager) featureChecker.chatService.getSystemService("alarm")).canScheduleExactAlarms()) {
                                    granted = false;
                                }
                            } else {
                                featureChecker.getClass();
                            }
                            serviceResult = granted;
                        }
                    }
                }
                if (serviceResult != null) {
                    allowed = serviceResult;
                }
                break;
            case RECORD_AUDIO: {
                String[] permissions2 = pie.getPermissions();
                if (permissions2 != null) {
                    allowed = PermissionHelper.checkPermission(context, permissions2[0]);
                    break;
                }
                allowed = true;
                break;
            }
            case RECORD_AUDIO_BG: {
                String[] permissions3 = pie.getPermissions();
                if (permissions3 != null) {
                    allowed = PermissionHelper.checkPermission(context, permissions3[0]);
                    break;
                }
                allowed = true;
                break;
            }
            case LOCATION_SERVICE:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            serviceResult = eSChatManager.featureChecker.isLocationReady(false, false, false);
                        }
                    }
                }
                // Only a true result counts, so an unbound service gives false.
                allowed = Boolean.TRUE.equals(serviceResult);
                break;
            case LOCATION_SERVICE_BLE_SCAN:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            serviceResult = eSChatManager.featureChecker.isLocationReady(true, false, false);
                        }
                    }
                }
                // Same as LOCATION_SERVICE but passes true as the first argument to
                // isLocationReady.
                allowed = Boolean.TRUE.equals(serviceResult);
                break;
            case LOCATION:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            serviceResult = eSChatManager.featureChecker.isGpsEnabled(false, false);
                        }
                    }
                }
                // Coarse location is required only while GPS is reported enabled; with GPS off, or
                // the service unbound, the id counts as allowed.
                if (Boolean.TRUE.equals(serviceResult)) {
                    allowed = PermissionHelper.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                    break;
                }
                allowed = true;
                break;
            case LOCATION_FINE:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            serviceResult = eSChatManager.featureChecker.isGpsEnabled(false, false);
                        }
                    }
                }
                // Like LOCATION, but every permission of the id must be granted instead of coarse
                // location alone.
                if (Boolean.TRUE.equals(serviceResult)) {
                    String[] deniedPermissions = PermissionHelper.filterDeniedPermissions(context, pie.getPermissions());
                    if (deniedPermissions.length == 0) {
                        allowed = true;
                    }
                    break;
                }
                allowed = true;
                break;
            case BG_LOCATION: {
                String[] permissions4 = pie.getPermissions();
                // Starts true, so a null permission list, a missing configuration or feature key
                // array, or an unset key all leave the id allowed; only a denied first permission
                // with the key set gives false. getCommonUseCase throws while the use case is
                // unset, and an array shorter than 28 entries throws
                // ArrayIndexOutOfBoundsException.
                boolean bgGranted = true;
                if (permissions4 != null) {
                    PermissionStateEnum.Companion.getClass();
                    Configuration configuration = getCommonUseCase().configurationManager.getConfiguration();
                    boolean[] featureKeys;
                    // Background location is only checked when feature key 27 is enabled
                    if (configuration != null && (featureKeys = configuration.featureKeys) != null && featureKeys[27]) {
                        bgGranted = PermissionHelper.checkPermission(context, permissions4[0]);
                    }
                }
                if (bgGranted) {
                    allowed = true;
                }
                break;
            }
            case DATA_SAVER:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            // Allowed only when the checker reports data usage allowed; an unbound
                            // service gives false.
                            serviceResult = eSChatManager.featureChecker.isDataUsageAllowed();
                        }
                    }
                }
                allowed = Boolean.TRUE.equals(serviceResult);
                break;
            case BLUETOOTH:
                // Below SDK 31 the id is always allowed; from 31 every listed permission must be
                // granted.
                if (Build.VERSION.SDK_INT >= 31) {
                    String[] deniedPermissions = PermissionHelper.filterDeniedPermissions(context, pie.getPermissions());
                    if (deniedPermissions.length == 0) {
                        allowed = true;
                    }
                    break;
                }
                allowed = true;
                break;
            case BLUETOOTH_SERVICE:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            BluetoothAdapter adapter = ((BluetoothManager) eSChatManager.featureChecker.chatService.getSystemService("bluetooth")).getAdapter();
                            // A device without a Bluetooth adapter, or with it turned off, is not
                            // allowed.
                            serviceResult = adapter == null || !adapter.isEnabled() ? false : granted;
                        }
                    }
                }
                if (serviceResult != null) {
                    allowed = serviceResult;
                }
                break;
            case READ_MEDIA_IMAGES:
                // The flag selects the stricter check: MANAGE_MEDIA_IMAGES passes true, which
                // rejects access limited to user-selected images.
                allowed = hasMediaImagesPermission(context, false);
                break;
            case MANAGE_MEDIA_IMAGES:
                allowed = hasMediaImagesPermission(context, true);
                break;
            case WRITE_EXTERNAL_STORAGE:
                // Always allowed, and isPermissionCheckable never marks it checkable, so
                // checkPermission returns ALLOWED for it.
                allowed = true;
                break;
            case CONTACTS:
                // Contacts are judged by the GET_ACCOUNTS permission alone.
                allowed = PermissionHelper.checkPermission(context, "android.permission.GET_ACCOUNTS");
                break;
            default:
                // An id without a case throws instead of falling back to a default.
                throw new NoWhenBranchMatchedException();
        }
        Debugger.v(getLogTag(), "isPermissionAllowed=" + allowed + " id=" + pie + " context=" + context);
        return allowed;
    }

    /**
     * Says whether the user can be asked for the id right now. Service-backed cases are not
     * checkable while the service is unbound, since a null result never becomes true. An id that
     * is not checkable and not allowed makes checkPermission return SKIPPED and is never queued.
     */
    public static boolean isPermissionCheckable(PermissionIdEnum pie) {
        Boolean serviceResult = null;
        boolean checkable = false;
        switch (pie) {
            case WINDOW_OVERLAY:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            // Overlay access is offered only when the checker says the app should
                            // use a foreground app.
                            serviceResult = eSChatManager.featureChecker.shouldUseForegroundApp();
                        }
                    }
                }
                if (serviceResult != null) {
                    checkable = serviceResult;
                }
                break;
            case POST_NOTIFICATIONS_PERMISSION:
                // Notification permission is requestable only on SDK 33 and later.
                if (Build.VERSION.SDK_INT >= 33) {
                    checkable = true;
                }
                break;
            // These ids are checkable on every device and SDK level.
            case POST_NOTIFICATIONS:
            case PHONE:
            case IGNORE_BATTERY_OPTIMIZATIONS:
            case RECORD_AUDIO:
            case RECORD_AUDIO_BG:
            case BLUETOOTH_SERVICE:
            case READ_MEDIA_IMAGES:
            case MANAGE_MEDIA_IMAGES:
            case CONTACTS:
                checkable = true;
                break;
            case IMEI:
                // Matches the IMEI case of isPermissionAllowed: checkable only on that device
                // type.
                checkable = PlatformTunablesHelper.tunables() instanceof SiyataSD7;
                break;
            case SCHEDULE_EXACT_ALARM:
                if (Build.VERSION.SDK_INT >= 31) {
                    checkable = true;
                }
                break;
            case LOCATION_SERVICE:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            // Location-service ids are checkable only while GPS is reported
                            // enabled; the BLE scan variant passes true as the first isGpsEnabled
                            // argument.
                            serviceResult = eSChatManager.featureChecker.isGpsEnabled(false, false);
                        }
                    }
                }
                checkable = Boolean.TRUE.equals(serviceResult);
                break;
            case LOCATION_SERVICE_BLE_SCAN:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            serviceResult = eSChatManager.featureChecker.isGpsEnabled(true, false);
                        }
                    }
                }
                checkable = Boolean.TRUE.equals(serviceResult);
                break;
            case LOCATION:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            serviceResult = eSChatManager.featureChecker.isGpsEnabled(false, false);
                        }
                    }
                }
                checkable = Boolean.TRUE.equals(serviceResult);
                break;
            case LOCATION_FINE:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            serviceResult = eSChatManager.featureChecker.isGpsEnabled(false, false);
                        }
                    }
                }
                checkable = Boolean.TRUE.equals(serviceResult);
                break;
            case BG_LOCATION: {
                // Checkable exactly when feature key 27 is set in the current configuration; a
                // missing configuration or array leaves it false, and an unset use case throws.
                Configuration configuration = getCommonUseCase().configurationManager.getConfiguration();
                if (configuration != null) {
                    boolean[] featureKeys = configuration.featureKeys;
                    if (featureKeys != null) {
                        checkable = featureKeys[27];
                    }
                }
                break;
            }
            case DATA_SAVER:
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            serviceResult = eSChatManager.featureChecker.isDataUsageAllowed();
                        }
                    }
                }
                // Inverse of isPermissionAllowed: checkable only when data usage is reported not
                // allowed, so an allowed id is never offered. An unbound service gives null, which
                // is not FALSE, so the id is not checkable.
                checkable = Boolean.FALSE.equals(serviceResult);
                break;
            case BLUETOOTH:
                if (Build.VERSION.SDK_INT >= 31) {
                    checkable = true;
                }
                break;
            // Never checkable.
            case WRITE_EXTERNAL_STORAGE:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Debugger.v(getLogTag(), "isPermissionCheckable=" + checkable + " id=" + pie);
        return checkable;
    }

    /**
     * ANY accepts every id, an exact scope match is accepted, and PROVISIONED also takes NECESSARY
     * ids. Example: a NECESSARY id is in scope for both NECESSARY and PROVISIONED, while a
     * PROVISIONED id is out of scope for NECESSARY.
     */
    public static boolean isInScope(PermissionIdEnum pie, PermissionScopeEnum pse) {
        return pse == PermissionScopeEnum.ANY || pie.getScope() == pse || (pse == PermissionScopeEnum.PROVISIONED && pie.getScope() == PermissionScopeEnum.NECESSARY);
    }

    /**
     * Full image access on SDK 33 or later passes both variants. Otherwise, on SDK 34 or later
     * with user-selected access, the false argument passes and the true argument fails, and
     * READ_EXTERNAL_STORAGE is not consulted. In every other case the READ_EXTERNAL_STORAGE grant
     * decides. Example: SDK 34 with only selected images granted gives true for READ_MEDIA_IMAGES
     * and false for MANAGE_MEDIA_IMAGES.
     */
    public static boolean hasMediaImagesPermission(Context context, boolean withUserImages) {
        if (Build.VERSION.SDK_INT >= 33 && PermissionHelper.checkPermission(context, "android.permission.READ_MEDIA_IMAGES")) {
            return true;
        }
        return (Build.VERSION.SDK_INT >= 34 && PermissionHelper.checkPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) ? !withUserImages : PermissionHelper.checkPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Syncs the current grants of the id to the services: the same as {@link #notifySdk}. */
    public static boolean syncPermissionState(Context context, PermissionIdEnum pie, PermissionController pc) {
        return notifySdk(context, pie, pc);
    }

    /**
     * Reads the microphone grant for every id and returns it, but only IMEI, PHONE, RECORD_AUDIO,
     * RECORD_AUDIO_BG and BLUETOOTH push state onward. For those, a given controller is updated,
     * the audio controller learns whether recording is allowed, and on SDK 31 and later Bluetooth
     * and phone-state work starts once grants are present. Each service step runs only while the
     * service is bound, and the getCommonUseCase call before each step throws if the use case is
     * unset.
     */
    public static boolean notifySdk(Context context, PermissionIdEnum pie, PermissionController pc) {
        boolean micGranted = PermissionHelper.checkPermission(context, "android.permission.RECORD_AUDIO");
        switch (pie) {
            case IMEI:
            case PHONE:
            case RECORD_AUDIO:
            case RECORD_AUDIO_BG:
            case BLUETOOTH: {
                PermissionStateEnum.Companion.getClass();
                String logTag = getLogTag();
                Boolean wasGranted = pc != null ? Boolean.valueOf(pc.microphoneGranted) : null;
                Debugger.i(logTag, "notifySdk id=" + pie + " micGranted=" + micGranted + " wasGranted=" + wasGranted);
                boolean btGranted = true;
                // Controller fields change only when the grant flips. A grant stores the
                // MICROPHONE_PERMISSION_WAS_ALLOWED preference and sets micEverGranted; a revoke
                // only clears microphoneGranted, so both of those markers stay set.
                if (pc != null) {
                    boolean previousGranted = pc.microphoneGranted;
                    if (previousGranted != micGranted) {
                        Debugger.i("PF", "microphonePermissionWasGranted " + previousGranted + " -> " + micGranted);
                        if (micGranted) {
                            ContextWrapper contextWrapper = pc.appContextWrapper;
                            if (contextWrapper != null) {
                                Context baseContext = contextWrapper.getBaseContext();
                                if (baseContext != null) {
                                    AppUtils.setBooleanPref(baseContext, "MICROPHONE_PERMISSION_WAS_ALLOWED", true);
                                }
                            }
                            pc.micEverGranted = true;
                        }
                        pc.microphoneGranted = micGranted;
                    }
                }
                getCommonUseCase();
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            AudioRouteManager audioRouteManager = eSChatManager.audioRouteManager;
                            audioRouteManager.getClass();
                            Debugger.i("ESCVoice", "setRecordingAllowed=" + micGranted);
                            // Sent on every call, not just on a change, so the audio path follows
                            // the current grant even with a null controller.
                            audioRouteManager.audioController.setRecordingAllowed(micGranted);
                        }
                    }
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // sdkInt above 30 means SDK 31 or later, where Bluetooth connect and scan are
                // runtime permissions; both must be granted for btGranted to stay true.
                if (sdkInt > 30) {
                    String[] deniedPermissions = PermissionHelper.filterDeniedPermissions(context, new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"});
                    if (deniedPermissions.length != 0) {
                        btGranted = false;
                    }
                    Debugger.i(getLogTag(), "notifySdk btGranted=" + btGranted);
                    getCommonUseCase();
                    if (ServiceBinder.bound) {
                        ChatServiceBinder chatServiceBinder2 = ServiceBinder.service;
                        if (chatServiceBinder2 != null) {
                            ESChatManager eSChatManager2 = chatServiceBinder2.service.chatManager;
                            if (eSChatManager2 != null) {
                                Debugger.i("ESCMan", "setBluetoothConnectAllowed=" + btGranted + ", need=" + eSChatManager2.bluetoothPermissionDenied + ", api=" + sdkInt);
                                // The denied flag is cleared before reconnecting, so later calls
                                // with the grant still present do not repeat
                                // doBluetoothButtonConnect and startBleButtonConnect.
                                if (sdkInt > 30 && btGranted && eSChatManager2.bluetoothPermissionDenied) {
                                    eSChatManager2.bluetoothPermissionDenied = false;
                                    eSChatManager2.doBluetoothButtonConnect();
                                    eSChatManager2.startBleButtonConnect();
                                }
                            }
                        }
                    }
                    boolean readPhoneStateGranted = PermissionHelper.checkPermission(context, "android.permission.READ_PHONE_STATE");
                    Debugger.i(getLogTag(), "notifySdk readPhoneStateGranted=" + readPhoneStateGranted);
                    getCommonUseCase();
                    if (ServiceBinder.bound) {
                        ChatServiceBinder chatServiceBinder3 = ServiceBinder.service;
                        if (chatServiceBinder3 != null) {
                            ESChatManager eSChatManager3 = chatServiceBinder3.service.chatManager;
                            if (eSChatManager3 != null) {
                                Debugger.i("ESCMan", "setReadPhoneStateAllowed=" + readPhoneStateGranted + ", api=" + sdkInt);
                                PhoneStateHandler networkStateManager = eSChatManager3.networkStateManager;
                                networkStateManager.getClass();
                                // The listener starts only when READ_PHONE_STATE is granted and
                                // the handler marks it needed; readPhoneStateNeeded is not cleared
                                // here.
                                if (sdkInt > 30 && readPhoneStateGranted && networkStateManager.readPhoneStateNeeded) {
                                    networkStateManager.startPhoneStateListener();
                                }
                            }
                        }
                    }
                }
                return micGranted;
            }
            default:
                return micGranted;
        }
    }

    /**
     * Launches a coroutine in scope with the default start mode that emits the event from
     * outputFlow, and returns without waiting for it.
     */
    public static void output(OutputFlow outputFlow, CoroutineScope scope) {
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, continuation) -> EmitPermissionEventKt.emitPermissionEvent(outputFlow, continuation));
    }

    /**
     * Logs queue size, flags, counter, scope and UI scope, then each queued id with its request
     * type. getPermissionScope makes this throw while the use case is unset, and both setState and
     * the skip path of requestState call it.
     */
    public static void logQueue() {
        String logTag = getLogTag();
        int size = PermissionStateEnum.queue.size();
        boolean stopping = PermissionStateEnum.stopping;
        int requestCounter = PermissionStateEnum.requestCounter;
        PermissionStateEnum.Companion.getClass();
        PermissionScopeEnum permissionScope = getPermissionScope();
        CoroutineScope uiScope = PermissionStateEnum.uiScope;
        TimerManager.logInfo(logTag, "queueSize=" + size + " stopping=" + stopping + " requestCounter=" + requestCounter + " permScope=" + permissionScope + " uiScope=" + uiScope);
        for (Object item : PermissionStateEnum.queue) {
            PermissionItemRequest permissionItemRequest = (PermissionItemRequest) item;
            PermissionStateEnum.Companion.getClass();
            String logTag2 = getLogTag();
            PermissionItemData permissionItemData = permissionItemRequest.data;
            boolean requestType = permissionItemRequest.requestType;
            TimerManager.logInfo(logTag2, "id=" + permissionItemData.permissionId + " requestType=" + requestType);
        }
    }

    /**
     * Removes every request for the id, not only the first, and returns true when at least one was
     * removed.
     */
    public static boolean removeFromQueue(PermissionIdEnum pie) {
        return PermissionStateEnum.queue.removeIf(item -> item.data.permissionId == pie);
    }

    /**
     * Handles a request to enter state with event. Accepted cases are IDLE with InitPermission,
     * and PROCESS_QUEUE with CheckPermissions while the current state is IDLE or PROCESS_QUEUE.
     * Every other combination, including any STOPPING request, takes the skip path at the end.
     */
    public static void requestState(PermissionStateEnum state, PermissionAction event, CoroutineScope uiScope) {
        switch (state) {
            case IDLE:
                if (event instanceof InitPermission) {
                    PermissionStateEnum.Companion.getClass();
                    // Already idle: only the UI scope is stored and the stop flags cleared,
                    // without rerunning init. From any other state the handler switches to IDLE
                    // and runs init with the event's context and the given scope, without this
                    // branch's field updates.
                    if (PermissionStateEnum.state == PermissionStateEnum.IDLE) {
                        PermissionStateEnum.uiScope = uiScope;
                        PermissionStateEnum.stopping = false;
                        PermissionStateEnum.stopped = false;
                        return;
                    } else {
                        setState(state);
                        PermissionStateEnum.state.init(((InitPermission) event).context, uiScope);
                        return;
                    }
                }
                break;
            case PROCESS_QUEUE: {
                PermissionStateEnum.Companion.getClass();
                PermissionHandler currentState = PermissionStateEnum.state;
                if ((currentState == PermissionStateEnum.IDLE || PermissionStateEnum.state == PermissionStateEnum.PROCESS_QUEUE) && (event instanceof CheckPermissions)) {
                    // Only an IDLE handler is switched; one already in PROCESS_QUEUE processes the
                    // new event directly.
                    if (PermissionStateEnum.state == PermissionStateEnum.IDLE) {
                        setState(state);
                    }
                    PermissionStateEnum.state.process(((CheckPermissions) event).context, event);
                    return;
                }
                break;
            }
            case STOPPING: {
                PermissionStateEnum.Companion.getClass();
                // Reads the current state but does nothing with it, so a STOPPING request always
                // reaches the skip path.
                PermissionHandler stoppingState = PermissionStateEnum.state;
                break;
            }
            default:
                break;
        }
        // Skip path: logs the refused request and the queue, then either resets or reports busy.
        String logTag = getLogTag();
        StringBuilder sb = new StringBuilder("requestState curState=");
        PermissionStateEnum.Companion companion = PermissionStateEnum.Companion;
        companion.getClass();
        sb.append(PermissionStateEnum.state);
        sb.append(" skip: state=");
        sb.append(state);
        sb.append(" event=");
        sb.append(event);
        sb.append(" uiScope=");
        sb.append(uiScope);
        TimerManager.logWarning(logTag, sb.toString());
        logQueue();
        // If the head request's id is already allowed while the handler is IDLE or waiting for the
        // user, the handler is reset and reprocessed from IDLE instead of reporting busy.
        PermissionItemRequest permissionItemRequest = (PermissionItemRequest) PermissionStateEnum.queue.peek();
        PermissionIdEnum permissionIdEnum = permissionItemRequest != null ? permissionItemRequest.data.permissionId : null;
        if (permissionIdEnum != null) {
            companion.getClass();
            PermissionHandler currentState2 = PermissionStateEnum.state;
            if ((currentState2 == PermissionStateEnum.IDLE || currentState2 == PermissionStateEnum.AWAIT_USER_RESPONSE) && isPermissionAllowed(event.getContext(), permissionIdEnum)) {
                TimerManager.logInfo(getLogTag(), "requestState reset id=" + permissionIdEnum);
                reset(event.getContext());
                return;
            }
        }
        // emitBusy is called on the requested state, not the current one. With a non-empty queue
        // it names the head id and passes false as the third argument; with an empty queue it
        // names RECORD_AUDIO and passes whether RECORD_AUDIO is allowed.
        state.emitBusy(permissionIdEnum == null ? PermissionIdEnum.RECORD_AUDIO : permissionIdEnum, false, permissionIdEnum != null ? false : isPermissionAllowed(event.getContext(), PermissionIdEnum.RECORD_AUDIO), false);
    }

    /**
     * Forces IDLE from any state, including an awaiting one, and has the IDLE handler process a
     * fresh CheckPermissions built from the given context.
     */
    public static void reset(Context context) {
        TimerManager.logInfo(getLogTag(), "reset: " + context);
        PermissionStateEnum.Companion.getClass();
        setState(PermissionStateEnum.IDLE);
        PermissionStateEnum.state.process(context, new CheckPermissions(context, null, 6));
    }

    /**
     * The log tag is built before assignment, so it still shows the old state. The field is
     * written only when the value differs, and the queue is logged either way.
     */
    public static void setState(PermissionStateEnum permissionStateEnum) {
        Debugger.i(getLogTag(), "setState " + PermissionStateEnum.state + " -> " + permissionStateEnum);
        if (!Objects.equals(PermissionStateEnum.state, permissionStateEnum)) {
            PermissionStateEnum.state = permissionStateEnum;
        }
        logQueue();
    }
}
