/*
 * Reports a failure by emitting AdhocFailed on the screen action event flow.
 */
package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

import dpad.channels.callbacks.AdhocFailed

internal suspend fun DpadChannelListViewModel.onError() {
    screenActionEvents.emit(AdhocFailed)
}
