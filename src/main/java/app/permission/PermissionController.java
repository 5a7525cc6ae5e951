/*
 * Keeps the activities, launchers and flags used to request runtime permissions and open system
 * settings, and records in shared preferences once the microphone has been granted. The activity
 * and launcher fields start null and are filled from outside; while they are null, requests and
 * settings launches are only logged. showAppSettings maps the id through AudioPermissionSwitchMap:
 * the location ids open location settings, Bluetooth opens Bluetooth settings, and every other id
 * opens this app's details page.
 */
package app.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.util4.AppUtils;

import com.milalia.eptt.android.di.base.BaseActivity;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles runtime permission requests, remembers whether the microphone was ever granted
 * and opens the matching system settings screens.
 */
public final class PermissionController {

    public boolean pendingPermissionRequest;
    public boolean permissionRequestInProgress;
    /**
     * Source of the base Context for preferences; when it is null, updateMicrophonePermission
     * falls back to micEverGranted.
     */
    public BaseActivity appContextWrapper;
    /**
     * Supplies the package name for the app details settings intent; when it is null, no such
     * intent is built.
     */
    public BaseActivity permissionContext;
    public CommonUseCase commonUseCase;
    /**
     * In-memory copy of the stored grant, read when no base Context is available.
     */
    public boolean micEverGranted;
    /** The microphone grant last seen by PermissionCheckKt.notifySdk. */
    public boolean microphoneGranted;

    public DialogHelper viewStateManager;
    public int requestCode;
    /**
     * Used by requestPermissions for any list of permissions, not only the microphone.
     */
    public ActivityResultLauncher microphonePermissionLauncher;
    public ActivityResultLauncher settingsLauncher;
    /** How many RECORD_AUDIO_BG permission results have come in (PermissionResultHandler moves the task back from the third on). */
    public int recordAudioBgResultCount;

    /** A RECORD_AUDIO permission result: the same as {@link #updateMicrophonePermission}. */
    public final void onMicrophoneResult(PermissionIdEnum id, boolean micGranted) {
        updateMicrophonePermission(id, micGranted);
    }

    /**
     * Whether the permission is left out of the askable list: the same test as
     * {@link #shouldShowRequestPermissionRationale} (location while location is not allowed,
     * write-storage while storage is not allowed).
     */
    public final boolean isPermissionSkipped(String permission, boolean locationAllowed, boolean storageAllowed) {
        return shouldShowRequestPermissionRationale(permission, locationAllowed, storageAllowed);
    }

    /**
     * Stores a granted microphone permission and logs whether it was ever granted.
     */
    public final void updateMicrophonePermission(PermissionIdEnum id, boolean micGranted) {
        Intrinsics.checkNotNullParameter(id, "id");
        switch (id) {
            case RECORD_AUDIO:
            case RECORD_AUDIO_BG:
                {
                    // A denial never clears the stored flag, so the preference only ever goes from
                    // false to true.
                    if (micGranted) {
                        BaseActivity wrapper = this.appContextWrapper;
                        if (wrapper != null) {
                            Context baseContext = wrapper.getBaseContext();
                            if (baseContext != null) {
                                AppUtils.setBooleanPref(baseContext, "MICROPHONE_PERMISSION_WAS_ALLOWED", true);
                            }
                        }
                        this.micEverGranted = true;
                    }

                    // The logged value prefers the stored preference; for example, granted earlier
                    // and denied now logs micGranted=false micEverGranted=true.
                    BaseActivity current = this.appContextWrapper;
                    Context baseContext;
                    boolean everGranted;
                    if (current != null && (baseContext = current.getBaseContext()) != null) {
                        everGranted = AppUtils.getDefaultPreferences(baseContext)
                                .getBoolean("MICROPHONE_PERMISSION_WAS_ALLOWED", false);
                    } else {
                        everGranted = this.micEverGranted;
                    }
                    Debugger.w("PF", "checkMicrophonePermission micGranted=" + micGranted + " micEverGranted=" + everGranted);
                    break;
                }
            // All other ids are ignored.
            default:
                break;
        }
    }

    /**
     * True for fine or background location when locationAllowed is false, or for
     * WRITE_EXTERNAL_STORAGE when storageAllowed is false; for example, ACCESS_FINE_LOCATION with
     * locationAllowed=false gives true, and CAMERA gives false whatever the flags.
     */
    public final boolean shouldShowRequestPermissionRationale(String permission, boolean locationAllowed,
            boolean storageAllowed) {
        return (Intrinsics.areEqual(permission, "android.permission.ACCESS_FINE_LOCATION")
                || Intrinsics.areEqual(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) && !locationAllowed
                || Intrinsics.areEqual(permission, "android.permission.WRITE_EXTERNAL_STORAGE") && !storageAllowed;
    }

    /** Opens the location, Bluetooth or application details settings screen for the given permission. */
    public final void showAppSettings(PermissionIdEnum id) {
        int mapped;
        // A null id maps to -1 and so takes the app details branch.
        if (id == null) {
            mapped = -1;
        } else {
            mapped = AudioPermissionSwitchMap.$SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum[id.ordinal()];
        }
        Intent intent;
        // 1 and 2 are the location ids and 3 is Bluetooth; 4, 5 and the unmapped 0 all fall
        // through to app details.
        if (mapped != 1 && mapped != 2) {
            if (mapped != 3) {
                BaseActivity context = this.permissionContext;
                Debugger.w("PF", "getAppSettingsIntent id=" + id + " context=" + context);
                if (context != null) {
                    intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else {
                    intent = null;
                }
            } else {
                intent = new Intent().setAction("android.settings.BLUETOOTH_SETTINGS");
            }
        } else {
            intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        }

        // launched stays true when launch throws, so that path logs only its own message and
        // returns.
        boolean launched = true;
        if (intent != null) {
            try {
                ActivityResultLauncher launcher = settingsLauncher;
                if (launcher != null) {
                    launcher.launch(intent);
                } else {
                    launched = false;
                }
            } catch (ActivityNotFoundException e) {
                Debugger.w(
                        "PF", "showAppSettings launch id=" + id
                                + " fail i=" + intent + " a=" + appContextWrapper + " " + e);
            } catch (IllegalStateException e) {
                Debugger.w("PF", "showAppSettings launch id=" + id
                                + " fail i=" + intent + " a=" + appContextWrapper + " " + e);
            }

            if (launched) {
                return;
            }
        }

        // Reached only when no intent was built or settingsLauncher is null.
        Debugger.w("PF", "showAppSettings id=" + id + " fail i=" + intent + " a=" + appContextWrapper);
    }

    /**
     * Launches the runtime permission request for the given permissions.
     */
    public final void requestPermissions(ArrayList<String> permissions, int requestCode) {
        BaseActivity activity = permissionContext;
        BaseActivity context = appContextWrapper;

        // permissions must be non-null; requestCode is only logged.
        int pSize = permissions.size();

        Debugger.i("PF",
                "requestPermissions c=" + activity + " a=" + context + " pSize=" + pSize
                        + " rc=" + requestCode);

        ActivityResultLauncher launcher = microphonePermissionLauncher;
        if (launcher != null) {
            Debugger.i("PF", "requestPermissions permissionLauncher");
            try {
                // The list is copied into a String array as the launcher input; launch failures
                // are logged and not rethrown.
                launcher.launch(permissions.toArray(new String[0]));
            } catch (ActivityNotFoundException e) {
                Debugger.e("PF", "Fail requestPermissions launch " + e);
            } catch (IllegalStateException e) {
                Debugger.e("PF", "Fail requestPermissions launch " + e);
            }
        } else {
            Debugger.w("PF", "Fail requestPermissions permissionLauncher null");
        }
    }
}
