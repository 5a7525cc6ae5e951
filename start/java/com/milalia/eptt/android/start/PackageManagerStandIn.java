// Stand-in for the device's package manager where Robolectric's lacks a call: Android's
// PackageManager.getSuspendedPackageAppExtras (the extras the suspending app gave the caller's own
// package; null while it is not suspended). The service reads it as it applies its settings
// (ESChatManager.processSuspensionState). Registered for every test in robolectric.properties.
package com.milalia.eptt.android.start;

import android.app.ApplicationPackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** Robolectric's package manager shadow, with the app's suspension extras from its package state. */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PackageManagerStandIn extends ShadowApplicationPackageManager {
    @Implementation
    protected Bundle getSuspendedPackageAppExtras() {
        PackageSetting setting = getPackageSetting(RuntimeEnvironment.getApplication().getPackageName());
        PersistableBundle extras = setting == null || !setting.isSuspended() ? null : setting.getSuspendedAppExtras();
        return extras == null ? null : new Bundle(extras);
    }
}
