/*
 * Emits true on navigationEvents so that its collectors can react; nothing else happens here.
 */
package com.milalia.eptt.android.navigation

internal suspend fun ESChatNavigation.resumeDesiredScreenCoroutine() {
    navigationEvents.emit(true)
}
