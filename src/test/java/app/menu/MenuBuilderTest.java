/*
 * Checks how a menu built through MenuBuilder.root records its items. Java lambdas stand in for
 * Kotlin receiver blocks: each casts its argument to the MenuBuilder or MenuItem2 it is handed,
 * sets fields on it, and returns Unit.INSTANCE as a Kotlin Function1 needs.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A long-press menu lists its items in the builder's order; disabled or hidden items are not shown. */
@RunWith(RobolectricTestRunner.class)
public class MenuBuilderTest {

    /**
     * Returns a block that writes id, title resource and both flags into the item it is given;
     * titleRes is expected to appear as title on the built item.
     */
    private static kotlin.jvm.functions.Function1<Object, Object> item(int id, int title, boolean enabled, boolean visible) {
        return o -> {
            MenuItem2 menuItem = (MenuItem2) o;
            menuItem.id = id;
            menuItem.titleRes = title;
            menuItem.enabled = enabled;
            menuItem.visible = visible;
            return kotlin.Unit.INSTANCE;
        };
    }

    @Test
    public void rootKeepsOrderAndShowsOnlyEnabledVisibleItems() {
        MenuBuilder root = MenuBuilder.root(o -> {
            MenuBuilder menu = (MenuBuilder) o;
            menu.add(item(11, 101, true, true));
            // Enabled false with visible true: the test expects the built item to end up not
            // visible, so a disabled item is hidden even though its block asked for it to be
            // shown.
            menu.add(item(12, 102, false, true));
            // Visible false alone hides the item but keeps it enabled.
            menu.add(item(13, 103, true, false));
            return kotlin.Unit.INSTANCE;
        });

        assertEquals(3, root.items.size());
        assertEquals(11, root.items.get(0).id);
        assertEquals(101, root.items.get(0).title);
        assertTrue(root.items.get(0).visible);
        assertEquals(12, root.items.get(1).id);
        assertFalse(root.items.get(1).enabled);
        assertFalse(root.items.get(1).visible);
        assertTrue(root.items.get(2).enabled);
        assertFalse(root.items.get(2).visible);
    }

    @Test
    public void newItemIsEnabledAndShownUntilTheBlockSaysOtherwise() {
        // The block sets only the id, so enabled and visible come from the item's defaults.
        MenuBuilder root = MenuBuilder.root(o -> {
            ((MenuBuilder) o).add(x -> {
                ((MenuItem2) x).id = 7;
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(root.items.get(0).enabled);
        assertTrue(root.items.get(0).visible);
    }
}
