/*
 * Drains the controller's command events and hands each action to handleScreenAction, consuming
 * what EmitScreenAction emits.
 */
package com.milalia.eptt.android.dpad.navigation.toolbar

internal class CollectAppScreenActions(
    private val controller: ESChatToolbarController,
) {
    suspend fun run() {
        controller.commandEvents.collect { action ->
            controller.handleScreenAction(action)
        }
    }
}
