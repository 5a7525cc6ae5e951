/*
 * Hands each pending intent from navigation to processIntentLaunchService, one at a time.
 */
package com.milalia.eptt.android.dpad

internal suspend fun DpadPttActivity2.collectPendingIntentFlowInner() {
    navigation.pendingIntentFlow.collect { intent -> processIntentLaunchService(intent) }
}
