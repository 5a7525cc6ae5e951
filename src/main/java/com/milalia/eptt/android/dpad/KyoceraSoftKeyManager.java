/*
 * Singleton listener for KCfpSoftkeyGuide. Each recognised key index becomes a DpadSoftKey and is
 * handed to an emitSoftKey coroutine on the main dispatcher. softKeyEvents is the shared flow
 * declared for DpadSoftKey values. It keeps no replay or buffer, so a key pressed while nothing
 * collects is not kept.
 */
package com.milalia.eptt.android.dpad;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;


import jp.kyocera.kcfp.util.KCfpSoftkeyGuide;

// Turns Kyocera soft key presses into DpadSoftKey events.
public final class KyoceraSoftKeyManager implements
        KCfpSoftkeyGuide.SoftkeyEventListener, CoroutineScope {

    @Override
    public final CoroutineContext getCoroutineContext() {

        // Each call builds a fresh SupervisorJob, so coroutines launched through separate calls
        // share no parent job and nothing here cancels them; they run on the main dispatcher.
        CompletableJob supervisorJob = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();

        return supervisorJob.plus(
                kotlinx.coroutines.Dispatchers.getMain());
    }


    @Override
    public final void onSoftkeySelected(int index) {
        // Indexes other than INDEX_SK1, INDEX_CSK and INDEX_SK2 launch nothing;
        // setKyoceraSoftKeyListener registers this type for SK1 and SK2 only.
        if (index == KCfpSoftkeyGuide.INDEX_SK1) {
            DpadSoftKey key = DpadSoftKey.LEFT;
            kotlinx.coroutines.BuildersKt.launch(
                    this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new KyoceraSoftKeyManager$emitSoftKey$1(key, null)
            );
        } else if (index == KCfpSoftkeyGuide.INDEX_CSK) {
            DpadSoftKey key = DpadSoftKey.CENTER;
            kotlinx.coroutines.BuildersKt.launch(
                    this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new KyoceraSoftKeyManager$emitSoftKey$1(key, null)
            );
        } else if (index == KCfpSoftkeyGuide.INDEX_SK2) {
            DpadSoftKey key = DpadSoftKey.RIGHT;
            kotlinx.coroutines.BuildersKt.launch(
                    this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new KyoceraSoftKeyManager$emitSoftKey$1(key, null)
            );
        }
    }


    /**
     * The single shared instance; it holds no state, so one object can serve every registration.
     */
    public static final KyoceraSoftKeyManager INSTANCE = new KyoceraSoftKeyManager();

    /**
     * Replay 0, extra buffer 0, SUSPEND: emit waits until each current subscriber takes the value.
     * With no subscriber it returns at once and the value is lost.
     */
    public static final kotlinx.coroutines.flow.MutableSharedFlow<DpadSoftKey> softKeyEvents = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
}
