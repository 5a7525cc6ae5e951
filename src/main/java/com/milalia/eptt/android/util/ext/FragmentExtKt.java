/*
 * Extension helpers for fragments and contexts: a location-permission test, a collector of
 * permission results tied to the fragment's view lifecycle, a lookup of this app's own PackageInfo
 * that picks its API by SDK level, and a version label for display. Each function is static and
 * takes its receiver as the first argument. None of them keeps state between calls.
 */
package com.milalia.eptt.android.util.ext;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.wrapper2.TypedWrapper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.android.di.base.BaseFragment;
import com.milalia.eptt.android.di.base.ESChatDaggerFragment;

import permission.PermissionHelper;

public abstract class FragmentExtKt {


    /**
     * True when the fragment is attached and either coarse or fine location is granted, as
     * PermissionHelper.checkPermission reports. Fine location is only asked about when coarse is
     * not granted. A detached fragment (null context) yields false without any check.
     */
    public static final boolean hasLocationPermission(BaseFragment baseFragment) {
        boolean checkPermission;
        boolean checkPermission2;
        Intrinsics.checkNotNullParameter(baseFragment, "<this>");
        Context context = baseFragment.getContext();
        if (context != null) {
            if (PermissionHelper.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                checkPermission = true;
            } else {
                checkPermission = PermissionHelper.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION");
            }
            if (checkPermission) {
                return true;
            }
            checkPermission2 = false;
            return checkPermission2;
        }
        checkPermission2 = false;
        return checkPermission2;
    }


    /**
     * The collector runs in the view lifecycle scope, so it ends with that lifecycle, and
     * consumer is passed into the coroutine.
     */
    public static final void collectPermissionResult(ESChatDaggerFragment eSChatDaggerFragment, Function1 consumer) {
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
        // call this only between onCreateView and onDestroyView.
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(eSChatDaggerFragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FragmentExtKt$collectPermissionResult$1(eSChatDaggerFragment, consumer, null));
    }

    /**
     * Returns this app's PackageInfo, or null when a PackageManager or the first lookup's result
     * is null, or when NameNotFoundException is thrown, since packageInfo is only assigned after a
     * lookup succeeds.
     */
    public static final PackageInfo getInstalledPackageInfo(Context context, int flags) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        PackageInfo packageInfo = null;
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(flags));
                }
            } else {
                // Before API 33 the package is looked up without flags
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    PackageInfo ownPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (ownPackageInfo != null) {
                        // The second lookup goes through the application context's PackageManager,
                        // by the package name the first lookup returned.
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            PackageManager packageManager2 = applicationContext.getPackageManager();
                            if (packageManager2 != null) {
                                packageInfo = packageManager2.getPackageInfo(ownPackageInfo.packageName, 0);
                            }
                        }
                    }
                }
            }
            return packageInfo;
        } catch (PackageManager.NameNotFoundException unused) {
            return packageInfo;
        }
    }

    /**
     * Joins TypedWrapper's version code and version name after a leading v: code 12 and name 3.4
     * give v12.3.4.
     */
    public static final String getAppVersionName(ESChatDaggerFragment eSChatDaggerFragment) {
        return "v" + TypedWrapper.getVersionCode(eSChatDaggerFragment.getContext(), false) + "." + TypedWrapper.getVersionName(eSChatDaggerFragment.getContext(), false);
    }
}
