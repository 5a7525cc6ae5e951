/*
 * Checks that a SingleLiveEvent hands each value to one observer, once, and does not replay it to
 * an observer added later. Each observer gets its own lifecycle owner that is already resumed.
 */
package app.ui.snackbar;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    /**
     * A LifecycleOwner held in RESUMED from construction, so LiveData treats its observer as
     * active and delivers to it straight away.
     */
    static final class Screen implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Screen() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void anEventReachesTheObserverOnceAndIsNotReplayedToAScreenThatObservesLater() {
        SingleLiveEvent event = new SingleLiveEvent();
        List<Object> first = new ArrayList<>();
        event.observe(new Screen(), first::add);

        event.setValue("network offline");
        List<Object> later = new ArrayList<>();
        // A plain LiveData would deliver its current value to this new active observer; the test
        // expects it to receive nothing.
        event.observe(new Screen(), later::add);

        assertEquals(Arrays.asList("network offline"), first);
        assertEquals(Collections.emptyList(), later);
    }

    @Test
    public void withTwoObserversEachNewEventIsDeliveredToOnlyOneOfThem() {
        SingleLiveEvent event = new SingleLiveEvent();
        List<Object> seen = new ArrayList<>();
        event.observe(new Screen(), seen::add);
        // Both observers write to the same list, so any value delivered to both would appear
        // twice; the expected list holds each value once.
        event.observe(new Screen(), seen::add);

        event.setValue("emergency");
        event.setValue("reconnecting");

        assertEquals(Arrays.asList("emergency", "reconnecting"), seen);
    }
}
