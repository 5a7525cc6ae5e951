package com.milalia.eptt.android.sdklisteners;

import com.milalia.eptt.android.common.AudioDevice;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Publishes audio path changes through eventFlow. Its coroutine context is Dispatchers.getDefault() alone, without
 * the r.b() that the Dispatcher-based listeners add.
 */
public final class ESChatVoiceEventListener implements CoroutineScope {
    public final MutableSharedFlow eventFlow;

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
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return Dispatchers.getDefault();
    }
}
