/*
 * Forwards each permission event from the shared listener flow to the activity's handler, but only
 * while the activity is at least started.
 */
package com.milalia.eptt.android.di.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.milalia.eptt.android.permissions.PermissionStateEnum

/**
 * Event: [PermissionStateEnum]
 */
suspend fun BaseActivity.collectPermissionEvents() {
    PermissionStateEnum.getListenerEventFlow()
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { event -> permissionEventHandler(event) }
}
