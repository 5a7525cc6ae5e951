package com.milalia.eptt.android.util.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.permissions.PermissionStateEnum
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Collects permission results while the fragment is at least started and passes each one to [result].
 */
internal fun ESChatDaggerFragment.collectPermissionResult(result: (PermissionStateEnum) -> Unit) {
    // flowWithLifecycle stops collecting below STARTED and restarts when started again. The launch
    // ends when the lifecycle scope is destroyed.
    lifecycleScope.launch {
        PermissionStateEnum.resultFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .filterIsInstance<PermissionStateEnum>()
                .collect { result(it) }
    }
}
