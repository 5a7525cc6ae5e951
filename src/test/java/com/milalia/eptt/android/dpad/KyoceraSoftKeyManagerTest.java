/*
 * Registers the KyoceraSoftKeyManager singleton as the guide's listener for all three soft-key
 * indexes, fires presses through the guide, and checks that they come out of softKeyEvents as
 * DpadSoftKey values in press order. One index that is not a soft key is also sent directly and
 * must produce nothing.
 */
package com.milalia.eptt.android.dpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.kyocera.kcfp.util.KCfpSoftkeyGuide;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A press on a Kyocera soft key reaches the screens: the guide hands it to KyoceraSoftKeyManager,
 * which emits the matching DpadSoftKey on softKeyEvents (on the main thread).
 */
@RunWith(RobolectricTestRunner.class)
public class KyoceraSoftKeyManagerTest {

    @Test
    public void softKeyPressesAreEmittedAsDpadSoftKeys() {
        List<DpadSoftKey> keys = new ArrayList<>();
        // The Unconfined dispatcher with UNDISPATCHED start subscribes at once and runs the
        // collector on whichever thread emits, so each key is added as soon as it is emitted.
        Job collector = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (scope, continuation) -> KyoceraSoftKeyManager.softKeyEvents.collect((key, c) -> {
                    keys.add(key);
                    return Unit.INSTANCE;
                }, continuation));

        KCfpSoftkeyGuide guide = KCfpSoftkeyGuide.getSoftkeyGuide(null);
        // One listener instance is shared by all three indexes, so every press ends up in the same
        // flow.
        guide.setSoftkeyEventListener(KCfpSoftkeyGuide.INDEX_SK1, KyoceraSoftKeyManager.INSTANCE);
        guide.setSoftkeyEventListener(KCfpSoftkeyGuide.INDEX_CSK, KyoceraSoftKeyManager.INSTANCE);
        guide.setSoftkeyEventListener(KCfpSoftkeyGuide.INDEX_SK2, KyoceraSoftKeyManager.INSTANCE);

        // SK2 maps to RIGHT and SK1 to LEFT, and both are pressed before the looper runs.
        guide.performSoftkey(KCfpSoftkeyGuide.INDEX_SK2);
        guide.performSoftkey(KCfpSoftkeyGuide.INDEX_SK1);
        // Each press is emitted on the main thread, so the looper must be idled for the queued
        // keys to reach the collector.
        ShadowLooper.idleMainLooper();
        guide.performSoftkey(KCfpSoftkeyGuide.INDEX_CSK);
        // An index that is no soft key is ignored.
        KyoceraSoftKeyManager.INSTANCE.onSoftkeySelected(7);
        ShadowLooper.idleMainLooper();

        // The three keys arrive in press order, and index 7 added nothing.
        assertEquals(Arrays.asList(DpadSoftKey.RIGHT, DpadSoftKey.LEFT, DpadSoftKey.CENTER), keys);
        collector.cancel(null);
        // After cancel(), the job reports that it is no longer active.
        assertFalse(collector.isActive());
    }
}
