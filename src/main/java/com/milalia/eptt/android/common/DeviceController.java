package com.milalia.eptt.android.common;

/**
 * A device-specific controller the chat manager holds (ESChatManager.deviceController). The
 * service releases it on destroy, before the audio controller, and drops the reference.
 */
public interface DeviceController {

    /** Frees what the controller holds; the manager forgets it afterwards. */
    void release();
}
