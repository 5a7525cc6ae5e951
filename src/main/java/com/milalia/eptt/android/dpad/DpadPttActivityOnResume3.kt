package com.milalia.eptt.android.dpad

import logging.AppLog

internal fun DpadPttActivity2.onResumeAudio() {
    AppLog.info("PTT", "onResume audio")
    dpadViewModel.coreState.resumeAudio()
    // Set after resumeAudio so volume keys target the core's current stream.
    volumeControlStream = dpadViewModel.coreState.audioStream()
}
