/*
 * Checks two uses of ClassRegistry: a listener list that refuses duplicates and reports emptiness
 * on removal, and a builder that turns configurator blocks into drawer tab entries. The first test
 * uses two equal but distinct strings, so it expects the registry to compare by identity, not by
 * equals.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;

import ui.menu.DrawerTabMenu;
import ui.menu.MeasuredBounds;

public class ClassRegistryTest {

    @Test
    public void listenersKeepTheirOrderAndTheSameListenerCannotRegisterTwice() {
        ClassRegistry listeners = new ClassRegistry(1);
        // new String keeps the two objects distinct although they compare equal.
        String first = new String("a");
        String second = new String("a");

        // add returns the number of registered listeners after the addition: 1, then 2.
        assertEquals(1, listeners.add(first));
        assertEquals(2, listeners.add(second)); // equal but a different listener
        try {
            listeners.add(first);
            fail("a listener registered twice must be refused");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(Arrays.asList(first, second), listeners.toList());
        assertTrue(listeners.contains(second));

        // False because one listener is still registered after this removal.
        assertFalse(listeners.remove(first));
        assertTrue(listeners.remove(second)); // true: the registry is now empty
        try {
            listeners.remove(second);
            fail("removing an absent listener is an error");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void eachDrawerTabIsBuiltFromTheBoundsItsConfiguratorFills() {
        ClassRegistry menus = new ClassRegistry(5);
        // Each block is handed a MeasuredBounds to fill; its enabled flag and four fields become
        // the fields of one DrawerTabMenu, appended in the order the blocks were added.
        menus.addBuilt(new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object bounds) {
                MeasuredBounds tab = (MeasuredBounds) bounds;
                tab.enabled = true;
                tab.left = 11;   // menu item id
                tab.top = 22;    // title
                tab.right = 33;  // icon
                tab.bottom = 2;  // position
                return Unit.INSTANCE;
            }
        });
        menus.addBuilt(new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object bounds) {
                return Unit.INSTANCE; // a tab its configurator leaves untouched is hidden
            }
        });

        assertEquals(new DrawerTabMenu(true, 11, 22, 33, 2), menus.items.get(0));
        // The untouched bounds keep false and zero in every field.
        assertEquals(new DrawerTabMenu(false, 0, 0, 0, 0), menus.items.get(1));
    }
}
