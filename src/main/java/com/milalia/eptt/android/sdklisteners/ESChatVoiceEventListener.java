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
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }

    /**
     * Returns once the launch is issued. The devices array is handed to the launched block as
     * given.
     */
    /** The voice events as a read-only flow, for collectors. */
    @SuppressWarnings("unchecked")
    public final kotlinx.coroutines.flow.SharedFlow<com.milalia.eptt.android.sdklisteners.event.ESChatVoiceEvent> getVoiceEvents() {
        return (kotlinx.coroutines.flow.SharedFlow<com.milalia.eptt.android.sdklisteners.event.ESChatVoiceEvent>) eventFlow;
    }

    public final void audioPathChange(AudioDevice[] devices) {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ESChatVoiceAudioPathDispatch(this, devices).dispatch(continuation));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return Dispatchers.getDefault();
    }
}
