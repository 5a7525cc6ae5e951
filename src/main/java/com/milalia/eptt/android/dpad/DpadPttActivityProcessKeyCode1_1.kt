/*
 * Sends each key event from dpadDevice to processKeyEvent, one after another.
 */
package com.milalia.eptt.android.dpad

internal suspend fun DpadPttActivity2.processKeyCodeInner() {
    dpadDevice.keyFlow.collect { event -> processKeyEvent(event) }
}
