/*
 * Announces a structure change by emitting AdhocCreated on screenActionEvents.
 */
package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

import dpad.channels.callbacks.AdhocCreated

internal suspend fun DpadChannelListViewModel.onStructureChange() {
    screenActionEvents.emit(AdhocCreated)
}
