/*
 * Timer callback for EmergencyCallManager, chosen by kind. Kind 0 is the emergency-press timeout:
 * it logs whether an emergency is active and calls onEmergencyActionFired. Every other kind ends
 * emergency voice recording by clearing the recorder's recording flag and calling the audio
 * controller's onRecordStopped with 8.
 */
package com.milalia.eptt.android.service;

import audio.AudioController;
import com.milalia.eptt.core.platform.PlatformService;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.VoiceRecorder;
import streams.AudioLog;

public final class EmergencyTimeoutTask extends PlatformService {

    public final EmergencyCallManager callManager;
    public final int kind;

    public EmergencyTimeoutTask(final EmergencyCallManager callManager, final int kind) {
        this.kind = kind;
        this.callManager = callManager;
    }

    @Override
    public final void expired() {
        switch (this.kind) {
            case 0 -> {
                final EmergencyCallManager manager = this.callManager;
                Debugger.i("ESCCallMan", "emergencyCallPressTimeout: active=" + manager.isEmergencyActive());
                manager.onEmergencyActionFired();
            }
            default -> {
                Debugger.i("ESCCallMan", "emergency record timer expired");
                final AudioController audioController = this.callManager.audioController;
                Debugger.i("Audio", "StopVoiceRecordEmergency: emergencyMode=" + audioController.emergencyMode);
                final VoiceRecorder p0 = audioController.emergencyDelivery;
                // With no emergency recorder, only the flag update is skipped and onRecordStopped
                // still runs.
                if (p0 != null) {
                    AudioLog.appendBooleanAndLog(new StringBuilder("stopRecord: "), p0.recording, "EV");
                    p0.recording = false;
                }
                audioController.onRecordStopped(8);
            }
        }
    }
}
