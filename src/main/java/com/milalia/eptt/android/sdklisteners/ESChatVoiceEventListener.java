package com.milalia.eptt.android.sdklisteners;

import com.milalia.eptt.android.common.AudioDevice;

import dispatch.task.q_2;
import dispatch.task.x_2;

import kotlinx.coroutines.flow.e_2;

/**
 * Publishes audio path changes through eventFlow. Its coroutine context is x_2.a alone, without
 * the r.b() that the Dispatcher-based listeners add.
 */
public final class ESChatVoiceEventListener implements q_2 {
    public final e_2 eventFlow;

    public ESChatVoiceEventListener() {
        this.eventFlow = j7.l_2.b(0, 7, null);
    }

    /**
     * Returns once the launch is issued. The devices array is handed to the launched block as
     * given.
     */
    public final void audioPathChange(AudioDevice[] devices) {
        kotlinx.coroutines.a_2.g(this, null, null, new ESChatVoiceEventListener$audioPathChange$1(this, devices, null), 3);
    }

    @Override
    public final M6.g getCoroutineContext() {
        return x_2.a;
    }
}
