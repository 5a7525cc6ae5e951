package com.milalia.eptt.android.util.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.core.PermissionResult
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.permissions.PermissionStateEnum
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * The permission machine's results (the PermissionResult events it sends the UI) while the
 * fragment is at least started, each passed to [result]: FragmentExtKt.collectPermissionResult's
 * collection.
 */
fun ESChatDaggerFragment.collectPermissionResultEvents(result: (PermissionResult) -> Unit) {
    lifecycleScope.launch {
        PermissionStateEnum.getListenerEventFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .filterIsInstance<PermissionResult>()
            .collect { result(it) }
    }
}
