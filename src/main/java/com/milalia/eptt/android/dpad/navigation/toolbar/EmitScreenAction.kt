/*
 * Pushes a single ScreenAction into the controller's command events so that
 * CollectAppScreenActions passes it to handleScreenAction.
 */
package com.milalia.eptt.android.dpad.navigation.toolbar

import com.milalia.eptt.android.navigation.ScreenAction

internal class EmitScreenAction(
    private val controller: ESChatToolbarController,
    private val action: ScreenAction,
) {
    suspend fun run() {
        controller.commandEvents.emit(action)
    }
}
