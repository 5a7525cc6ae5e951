/*
 * Resumes core audio and sets the activity's volume keys to control the stream the core reports.
 */
package com.milalia.eptt.android.dpad

import com.milalia.eptt.jcommon.Debugger

internal fun DpadPttActivity2.onResumeAudio() {
    Debugger.i("PTT", "onResume audio")
    dpadViewModel.coreState.resumeAudio()
    volumeControlStream = dpadViewModel.coreState.audioStream()
}
