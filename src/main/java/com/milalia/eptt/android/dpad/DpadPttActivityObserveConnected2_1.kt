/*
 * Launches both collectors as sibling coroutines; calling them in sequence would block the second
 * until the first flow ends.
 */
package com.milalia.eptt.android.dpad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun DpadPttActivity2.observeConnectedScope(scope: CoroutineScope) {
    scope.launch { observeConnectedInner() }
    scope.launch { observeConnectedEvents() }
}
