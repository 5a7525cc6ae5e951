/*
 * Feeds two intents with boolean extras to an IntentProcessor wired to an IntentEventListener, and
 * collects the listener's eventFlow into a list from a coroutine launched on the unconfined
 * dispatcher. The test waits for each event before sending the next intent, so the list order
 * matches the send order. It then cancels the collector and checks which event each extra
 * produced.
 */
package com.milalia.eptt.android.intents;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch.Dispatcher;
import app.intent.BareEventOne;
import app.intent.BareEventTwo;
import app.intent.IntentProcessor;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/**
 * An intent that asks for a screen reaches the app as an event on the intent listener's flow:
 * the processor calls the listener back and the listener emits the matching event.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentEventListenerTest {

    @Test
    public void showIntentsBecomeEventsOnTheFlow() throws Exception {
        IntentProcessor processor = new IntentProcessor();
        IntentEventListener listener = new IntentEventListener(processor, new Dispatcher());
        // The unconfined collector may resume and add events on another thread while the test
        // thread polls the size, so the list must tolerate concurrent reads and writes.
        List<Object> seen = new CopyOnWriteArrayList<>();
        Job collector = FlowKt.launchIn(
                FlowKt.onEach(listener.eventFlow, (event, continuation) -> {
                    seen.add(event);
                    // Returning Unit straight away tells the Kotlin caller that this suspend
                    // action finished without suspending.
                    return kotlin.Unit.INSTANCE;
                }),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));

        processor.processIntent(new Intent().putExtra("com.milalia.eptt.android.intent.extra.GROUPS", true));
        awaitSize(seen, 1);
        processor.processIntent(new Intent().putExtra("com.milalia.eptt.android.intent.extra.CONTACTS", true));
        awaitSize(seen, 2);
        // Stops the collecting coroutine so it does not outlive the test.
        collector.cancel(null);

        assertEquals(BareEventTwo.instance, seen.get(0));
        assertEquals(BareEventOne.instance, seen.get(1));
    }

    private static void awaitSize(List<Object> list, int size) throws InterruptedException {
        // At most 500 polls of 10 ms, about 5 seconds, ending early once the list reaches the
        // wanted size; if it never does, the assertion below fails with the actual size.
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
        }
        assertEquals(size, list.size());
    }
}
