package com.milalia.eptt.android.dpad;

import kotlin.coroutines.CoroutineContext;

import dispatch.task.f0_2;
import dispatch.task.q_2;
import dispatch.task.r;
import dispatch.task.x_2;

import app.events.l_2;

import jp.kyocera.kcfp.util.KCfpSoftkeyGuide;

// Turns Kyocera soft key presses into DpadSoftKey events.
public final class KyoceraSoftKeyManager implements
        KCfpSoftkeyGuide.SoftkeyEventListener, q_2 {

    @Override
    public final CoroutineContext getCoroutineContext() {

        // Built on every call rather than stored, so separate launches do not share one context
        // object.
        f0_2 supervisorJob = r.b();
        n7.d_2 dispatcher = x_2.a;

        return kotlin.coroutines.a_2.c(
                supervisorJob, l7.l_2.a);
    }


    @Override
    public final void onSoftkeySelected(int index) {
        // Any index other than SK1, CSK and SK2 is ignored.
        if (index == KCfpSoftkeyGuide.INDEX_SK1) {
            DpadSoftKey key = DpadSoftKey.LEFT;
            kotlinx.coroutines.a_2.g(
                    this, null, null,
                    new KyoceraSoftKeyManager$emitSoftKey$1(key, null),
                    3
            );
        } else if (index == KCfpSoftkeyGuide.INDEX_CSK) {
            DpadSoftKey key = DpadSoftKey.CENTER;
            kotlinx.coroutines.a_2.g(
                    this, null, null,
                    new KyoceraSoftKeyManager$emitSoftKey$1(key, null),
                    3
            );
        } else if (index == KCfpSoftkeyGuide.INDEX_SK2) {
            DpadSoftKey key = DpadSoftKey.RIGHT;
            kotlinx.coroutines.a_2.g(
                    this, null, null,
                    new KyoceraSoftKeyManager$emitSoftKey$1(key, null),
                    3
            );
        }
    }


    /**
     * INSTANCE comes first. Static fields initialize in textual order, so softKeyEvents is still
     * null while the constructor runs, and nothing there may read it.
     */
    public static final KyoceraSoftKeyManager INSTANCE = new KyoceraSoftKeyManager();

    /**
     * Shared by every listener registration, since all of them use INSTANCE.
     */
    public static final kotlinx.coroutines.flow.e_2 softKeyEvents = l_2.b(0, 7, null);
}
