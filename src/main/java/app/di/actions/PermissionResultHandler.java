/*
 * Handles the values that activity-result launchers deliver to a BaseActivity, and also serves as
 * its AudioStateListener. Kind 1 treats the value as an ActivityResult, logged as a
 * featureLauncher result. Any other kind treats it as a map from permission name to granted flag.
 * Both paths apply the result to the request the activity's PermissionQueueUseCase reports as
 * current and record it through PermissionStateEnum.state as allowed or failed; with no current
 * request they only log. The map path also updates the PermissionController: it passes on
 * microphone results, clears its in-progress flag and counts background-audio results.
 */
package app.di.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.activity.result.ActivityResult;

import app.core.CommonUseCase;
import app.permission.PermissionController;
import app.permission.PermissionItemRequest;

import com.milalia.eptt.android.di.base.BaseActivity;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.permissions.PermissionCheckKt;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import com.milalia.eptt.android.permissions.PermissionStateEnum;
import com.milalia.eptt.android.service.AudioStateListener;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class PermissionResultHandler implements AudioStateListener, androidx.activity.result.ActivityResultCallback {
    /**
     * kind fixes which result type onActivityResult expects; host supplies the permission queue,
     * the controller and the context.
     */
    public final int kind; public final BaseActivity host;
    public PermissionResultHandler(BaseActivity activity, int kind0) { kind = kind0; host = activity; }
 @Override
            public void onActivityResult(Object value) {
                switch(kind){
                    case 1:{
                    final ActivityResult result = (ActivityResult)value;
                    // Kotlin null check, which throws NullPointerException naming "result" if the
                    // launcher delivers null.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                    final StringBuilder sb = new StringBuilder("featureLauncher result=");
                    final int getResultCode = result.getResultCode();
                    app.util.StringUtils.appendIntAndLog(sb, getResultCode, "BA");

                    // With no current request the else branch below only logs, so the result is
                    // dropped and no permission state changes.
                    PermissionItemRequest ir = host.getPermissionQueueUseCase().getCurrentRequest();
                    if (ir != null) {
                        PermissionQueueUseCase queue = host.getPermissionQueueUseCase();
                        Context baseContext = host.getBaseContext();
                        PermissionIdEnum id = ir.data.id;
                        Debugger.i("PQC", "processFeatureResult id=" + id + " code=" + Integer.valueOf(getResultCode)
                                + " data=" + result.getData());
                        // The result code plays no part in the outcome. The permission is
                        // re-checked against the base context, so the outcome depends only on
                        // whether the feature is allowed now, whatever code came back.
                        if (PermissionCheckKt.isPermissionAllowed(baseContext, id)) {
                            // Allowing the location service triggers a reconnect only when fine or
                            // background location is also allowed already; otherwise the state is
                            // marked allowed without a reconnect.
                            if (id == PermissionIdEnum.LOCATION_SERVICE
                                    && (PermissionCheckKt.isPermissionAllowed(baseContext, PermissionIdEnum.LOCATION_FINE)
                                    || PermissionCheckKt.isPermissionAllowed(baseContext, PermissionIdEnum.BG_LOCATION))) {
                                Debugger.i("PQC", "processFeatureResult reconnectToLocationService");
                                CommonUseCase.reconnectLocationService();
                            }
                            PermissionStateEnum.state.allowed(baseContext, id);
                        } else {
                            PermissionStateEnum.state.failed(baseContext, id, PermissionSourceEnum.OS, false);
                        }
                    } else {
                        Debugger.w("BA", "skip featureLauncher result=" + getResultCode);
                    }
                    return;
                    }
                    default:{
                    // Unchecked cast. Keys are Android permission names and values say whether
                    // each one was granted.
                    final Map<String, Boolean> successMap = (Map<String, Boolean>)value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(successMap, "successMap");
                    Debugger.i("BA", "permissionLauncher result.size=" + successMap.size());

                    PermissionItemRequest ir = host.getPermissionQueueUseCase().getCurrentRequest();
                    if (ir != null) {
                        PermissionQueueUseCase queue = host.getPermissionQueueUseCase();
                        PermissionIdEnum id = ir.data.id;
                        PermissionController permissionFactory = host.permissionController;
                        // permissionController is a Kotlin lateinit field, so if it is unset this
                        // throws UninitializedPropertyAccessException before any state changes.
                        if (permissionFactory == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("permissionFactory");
                            throw null;
                        }
                        Context baseContext = host.getBaseContext();
                        Debugger.i("PQC", "processPermissionsResult id=" + id + " requestCode=9 perms=" + successMap);

                        // Grant results follow the platform convention: 0 granted, -1 denied
                        ArrayList<Integer> grantList = new ArrayList<>(successMap.size());
                        // permissions[i] pairs with grantResults[i] only because the key set and
                        // the values view are walked in the same map order.
                        String[] permissions = successMap.keySet().toArray(new String[0]);
                        Iterator<Boolean> iterator = successMap.values().iterator();
                        while (iterator.hasNext()) {
                            // Maps true to 0 and false to -1. For example,
                            // {ACCESS_FINE_LOCATION=true, RECORD_AUDIO=false} gives [0, -1].
                            grantList.add(Integer.valueOf(iterator.next().booleanValue() ? 0 : -1));
                        }
                        int[] grantResults = kotlin.collections.CollectionsKt.toIntArray(grantList);

                        // allGranted stays false for an empty map, so an empty result counts as a
                        // failure. Otherwise any non-zero grant clears it, e.g. [0, -1] gives
                        // false and [0, 0] gives true.
                        boolean allGranted = false;
                        if (grantResults.length >= 1) {
                            allGranted = true;
                            for (int grant : grantResults) {
                                if (grant != 0) {
                                    allGranted = false;
                                    break;
                                }
                            }
                        }

                        ContextWrapper factoryContext = permissionFactory.appContextWrapper;
                        boolean wasMicGranted;
                        Context factoryBaseContext;
                        // The microphone flag comes from the default shared preferences of the
                        // controller's context when the wrapper and its base context both exist;
                        // otherwise the controller's micEverGranted is used. The value only feeds
                        // log output below.
                        if (factoryContext != null && (factoryBaseContext = factoryContext.getBaseContext()) != null) {
                            wasMicGranted = androidx.preference.PreferenceManager.getDefaultSharedPreferences(factoryBaseContext).getBoolean("MICROPHONE_PERMISSION_WAS_ALLOWED", false);
                        } else {
                            wasMicGranted = permissionFactory.micEverGranted;
                        }
                        Debugger.w("PQC",
                                "processPermissionsResult id=" + id + " request=9, permsSize=" + permissions.length
                                + ", grantsSize=" + grantResults.length + ", result=" + allGranted
                                + " wasMicGranted=" + wasMicGranted);

                        int grantCount = grantResults.length;
                        boolean locPermRequested = false;
                        int locPermDenied = 0;
                        // Walks every returned permission. Location entries feed the reconnect
                        // decision, RECORD_AUDIO updates the controller, and notification and
                        // other names are only logged.
                        for (int i = 0; i < grantCount; i++) {
                            Debugger.w("PQC",
                                    "processPermissionsResult perm=" + permissions[i] + "="
                                    + (grantResults.length == 0 ? "null" : String.valueOf(grantResults[i])));
                            String permission = permissions[i];
                            switch (permission) {
                                case "android.permission.POST_NOTIFICATIONS":
                                    if (grantResults[i] == 0) {
                                        Debugger.i("PQC", "processPermissionsResult POST_NOTIFICATIONS granted");
                                    }
                                    break;
                                case "android.permission.ACCESS_FINE_LOCATION":
                                    // locPermDenied stays 0 while every location entry so far is
                                    // granted. The first denial sets it to 1, and each later
                                    // location entry, granted or not, adds one. For example, fine
                                    // granted then background denied gives 0, then 1.
                                    locPermDenied = locPermDenied == 0 && grantResults[i] == 0 ? 0 : locPermDenied + 1;
                                    locPermRequested = true;
                                    break;
                                case "android.permission.RECORD_AUDIO":
                                    if (grantResults[i] == 0 && wasMicGranted && id == PermissionIdEnum.RECORD_AUDIO_BG) {
                                        Debugger.i("PQC", "processPermissionsResult soloMicPermGranted");
                                    }
                                    // The controller learns the microphone result first, and only
                                    // then is syncPermissionState run for the current request id
                                    // with that controller.
                                    permissionFactory.onMicrophoneResult(id, grantResults[i] == 0);
                                    PermissionCheckKt.syncPermissionState(baseContext, id, permissionFactory);
                                    break;
                                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                                    locPermDenied = locPermDenied == 0 && grantResults[i] == 0 ? 0 : locPermDenied + 1;
                                    locPermRequested = true;
                                    break;
                                default:
                                    break;
                            }
                        }

                        // The host acts as the Activity for the self-permission checks and
                        // moveTaskToBack below.
                        Activity activity = host;
                        Debugger.i("PQC",
                                "processPermissionsResult id=" + id + " requestCode=9 locPermRequested=" + locPermRequested
                                + " locPermDenied=" + locPermDenied + " allPermsGranted=" + allGranted);
                        // Reconnects only when at least one location permission came back and none
                        // of them was denied.
                        if (locPermRequested && locPermDenied == 0) {
                            CommonUseCase.reconnectLocationService();
                        }

                        boolean checkDangerous;
                        // checkDangerous is true only for the LOCATION, LOCATION_FINE and
                        // BG_LOCATION ids when every grant was given on API level 30 or higher; it
                        // feeds the log line below.
                        switch (id) {
                            case LOCATION:
                            case LOCATION_FINE:
                            case BG_LOCATION:
                                checkDangerous = allGranted && Build.VERSION.SDK_INT >= 30;
                                break;
                            default:
                                checkDangerous = false;
                                break;
                        }

                        boolean noAskablePerms;
                        // After a denial, this collects each permission that the controller does
                        // not skip, given the current location-sharing and messaging settings, and
                        // that the activity still lacks. noAskablePerms is true when none qualify,
                        // and also when everything was granted; it feeds the log line below.
                        if (!allGranted) {
                            ArrayList<String> askable = new ArrayList<>();
                            for (String permission : permissions) {
                                app.injection.TextHelpers.debugConcat("getAskablePermissions: check: ", permission, "PF");
                                CommonUseCase commonUseCase = permissionFactory.commonUseCase;
                                // commonUseCase is another lateinit field on the controller; it is
                                // read and checked twice for every permission in the loop.
                                if (commonUseCase == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("commonUseCase");
                                    throw null;
                                }
                                boolean featureEnabled = commonUseCase.isLocationSharingOn();
                                CommonUseCase commonUseCase2 = permissionFactory.commonUseCase;
                                if (commonUseCase2 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("commonUseCase");
                                    throw null;
                                }
                                if (!permissionFactory.isPermissionSkipped(permission, featureEnabled,
                                        commonUseCase2.isMessagingEnabled())
                                        && androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                                    Debugger.s("PF", "getAskablePermissions: askable: " + permission);
                                    askable.add(permission);
                                }
                            }
                            // An empty list becomes null, so the next line treats null and zero
                            // length alike.
                            String[] askablePermissions = !askable.isEmpty() ? askable.toArray(new String[0]) : null;
                            noAskablePerms = askablePermissions == null || askablePermissions.length == 0;
                        } else {
                            noAskablePerms = true;
                        }
                        app.util.StringUtils.infoBooleanMessage("processPermissionsResult noAskablePerms=", noAskablePerms, " checkDangerous=",
                                checkDangerous, "PQC");

                        // The flag is cleared under the controller's monitor, so code that
                        // synchronizes on the same controller sees the request finished. It is
                        // cleared before the outcome is recorded.
                        synchronized (permissionFactory) {
                            permissionFactory.permissionRequestInProgress = false;
                        }
                        // The outcome is all or nothing: a single denied entry in the map marks
                        // the whole request failed with source OS.
                        if (allGranted) {
                            PermissionStateEnum.state.allowed(baseContext, id);
                        } else {
                            PermissionStateEnum.state.failed(baseContext, id, PermissionSourceEnum.OS, false);
                        }
                        // The post-increment compares the old count, so counts 0 and 1 pass and
                        // the task moves to the back on the third RECORD_AUDIO_BG result and each
                        // one after. Because && short-circuits, the counter advances only for
                        // RECORD_AUDIO_BG.
                        if (id == PermissionIdEnum.RECORD_AUDIO_BG && permissionFactory.recordAudioBgResultCount++ > 1) {
                            Debugger.i("PQC", "processPermissionsResult RECORD_AUDIO_BG");
                            activity.moveTaskToBack(true);
                        }
                    } else {
                        Debugger.w("BA", "skip permissionLauncher result.size=" + successMap.size());
                    }
                    return;
              }
            }}
 @Override
            public void onStateChanged() {
                // On each audio state change the host is asked to bind its chat service.
                host.bindChatService();
            }
}
