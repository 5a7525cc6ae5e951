/*
 * Checks ListenerList's duplicate handling, notification order and removal during dispatch;
 * register, addListener and add all insert, and each reports whether the item was new.
 */
package listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerListTest {

    @Test
    public void aListenerIsHeldOnceAndNotifiedInRegistrationOrder() {
        ListenerList<String> listeners = new ListenerList<>();
        assertTrue(listeners.register("a"));
        assertTrue(listeners.addListener("b"));
        // "a" is already held, so add returns false and items keeps two entries.
        assertFalse(listeners.add("a"));

        List<String> visited = new ArrayList<>();
        listeners.notifyListeners(l -> {
            visited.add(l);
            return null;
        });

        assertEquals(List.of("a", "b"), visited);
        assertEquals(2, listeners.items.size());
    }

    @Test
    public void aListenerMayUnregisterItselfWhileBeingNotified() {
        ListenerList<String> listeners = new ListenerList<>();
        listeners.register("a");
        listeners.register("b");

        // Each listener unregisters itself while dispatch runs; the list ending empty shows both
        // were visited, so removal during iteration must neither skip an entry nor fail.
        listeners.dispatch(l -> listeners.unregister(l));

        assertEquals(0, listeners.size());
    }
}
