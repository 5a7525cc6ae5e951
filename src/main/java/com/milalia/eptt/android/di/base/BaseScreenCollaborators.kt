package com.milalia.eptt.android.di.base

import app.core.PermissionRegistration
import app.core.PermissionResult
import com.milalia.eptt.android.permissions.PermissionStateEnum
import com.milalia.eptt.android.viewmodel.CallPlaybackViewModel
import com.milalia.eptt.jcommon.Debugger
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/*
 * What BaseActivity and BasePlayBackFragment ask of their collaborators, written from the
 * collaborators' own state.
 */

/**
 * The permission results as the permission state machine gathers them (its listener events that
 * are results), for BaseActivity to show the next screen on.
 */
val PermissionRegistration.recentActions: Flow<PermissionResult>
    get() = PermissionStateEnum.getListenerEventFlow().filterIsInstance<PermissionResult>()

/**
 * A newly loaded list of talk bursts: a burst without frames can't be played, so it is flagged
 * as errored (the play paths skip flagged bursts).
 */
fun CallPlaybackViewModel.flagTalkBurstError(bursts: List<RecordedTalkBurst>?) {
    bursts?.forEach { burst ->
        if (burst.totalFrames <= 0) {
            flagBurstError(burst, true)
        }
    }
}

/**
 * The call view model's selectionLoading: true while a call is starting or active, which pauses
 * playback (playbackComplete); once it goes false the paused burst plays on.
 */
fun CallPlaybackViewModel.startPlayback(callActive: Any?) {
    Debugger.i("CPBVM", "startPlayback callActive=$callActive")
    if (callActive != true) {
        resumePlayback()
    }
}
