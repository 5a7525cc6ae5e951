/*
 * Chooses between a touch and a dpad main activity from uiTunables, disables the opposite one
 * through PackageManager and returns the chosen class. initActivity reads both class names from
 * manifest meta-data, optionally writes the chosen name under every uiClassKeys entry, then logs
 * the declared activities. uiTunables must be assigned before initActivity runs, and the context
 * it receives is also handed to serviceResources.
 */
package launcher;

import app.data.messages.TimerManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.helpers.AppHelpers;

import com.milalia.eptt.android.common.ui.ServiceResourcesReal;
import com.milalia.eptt.android.util.ext.FragmentExtKt;

import app.tunables.UiTunables;

public final class ActivityClassResolver {

    // AndroidManifest meta-data keys
    public static final String[] uiClassKeys = {
            "uiMainClass", "uiCallClass", "uiPermissionsClass", "uiMicPermissionClass"
    };

    public UiTunables uiTunables; // Used for dpad check. Lateinit.
    public final ServiceResourcesReal serviceResources = new ServiceResourcesReal();


    // Enable the main activity matching uiMode and disable the other one
    public final Class<?> initActivity(final Context context, final boolean setUiClasses)
    {
        final boolean tunablesIsUiDpad = uiTunables.isDpad;

        // Index 1 when dpad: for isDpad true this picks uiMainClassDpad and the disable key
        // becomes uiMainClassTouch; false gives the reverse.
        final String enableActivity = new String[]{ "uiMainClassTouch", "uiMainClassDpad" }[tunablesIsUiDpad ? 1 : 0];
        // Hard coded to be the opposite of "enableActivity"
        final String disableActivity = new String[]{ "uiMainClassDpad", "uiMainClassTouch" }[tunablesIsUiDpad ? 1 : 0];
        final String nameEnableClass = AppHelpers.getMetaDataString(context, enableActivity);
        // This name only feeds the log line; disabling goes through loadUiClass with the key
        // instead.
        final String nameDisableClass = AppHelpers.getMetaDataString(context, disableActivity);


        this.serviceResources.setContext(context);


        TimerManager.logInfo("LAU", "initActivity setUiClasses=" + setUiClasses + " tunablesIsDpad=" + tunablesIsUiDpad + " class: " + enableActivity + "=" + nameEnableClass + ", disabledClass: " + disableActivity + "=" + nameDisableClass);


        // Initialize metadata string constants
        if (setUiClasses) {
            // Point all UI keys at the enabled main class
            for (String key : ActivityClassResolver.uiClassKeys) {
                // Any failure, including a null metaData bundle, is logged for that key only and
                // the loop moves on to the next key.
                try {
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    appInfo.metaData.putString(key, nameEnableClass);
                } catch (final Exception e) {
                    TimerManager.logWarning("LAU", "Fail setString: " + key);
                }
            }

            // Debug - Check what I just set
            final Class<?> uiMainClass = AppHelpers.loadUiClass(context, "uiMainClass");
            // These four lookups exist only for the log line below and change no state.
            final Class<?> uiCallClass = AppHelpers.loadUiClass(context, "uiCallClass");
            final Class<?> uiPermissionsClass = AppHelpers.loadUiClass(context, "uiPermissionsClass");
            final Class<?> uiMicPermissionClass = AppHelpers.loadUiClass(context, "uiMicPermissionClass");
            TimerManager.logInfo("LAU", "printSdkUiClasses uiMainClass=" + uiMainClass + " uiCallClass=" + uiCallClass + " uiPermissionsClass=" + uiPermissionsClass + " uiMicPermissionClass=" + uiMicPermissionClass);

        }

        final Class<?> disableClass = AppHelpers.loadUiClass(context, disableActivity); // Disable this one
        if (disableClass != null) {
            // Flag 1 is PackageManager.DONT_KILL_APP, so disabling the component does not stop the
            // running app.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, disableClass), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1);
        } else {
            TimerManager.logWarning("LAU", "Fail initActivity disable " + disableActivity);
        }

        // Activity check
        final PackageInfo pkgInfo = FragmentExtKt.getInstalledPackageInfo(context, PackageManager.GET_ACTIVITIES);
        // Only logs declared activity names; a null package info or activity array silently skips
        // it.
        if (pkgInfo != null) {
            final ActivityInfo[] activities = pkgInfo.activities;
            if (activities != null) {
                for (final ActivityInfo act : activities) {
                    TimerManager.logInfo("LAU", "printEnabledActivities act=" + act.name);
                }
            }
        }


        // Returned without an enabled-setting call; like disableClass it may be null, so callers
        // must check.
        return AppHelpers.loadUiClass(context, enableActivity); // Enable this one
    }

}
