/*
 * Fills an Android context menu from the root menu definition. Only the items marked visible are
 * added, and they keep their original order.
 */
package app.dpad;

import android.view.ContextMenu;

import app.dispatch.ScreenConfigLambda;
import listeners.ListenerList;
import app.menu.ContextMenuItem;
import app.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ContextMenuPopulator {
    public final ListenerList menuItems = new ListenerList();

    public static void populateContextMenu(final ContextMenu contextMenu) {
        Intrinsics.checkNotNullParameter(contextMenu, "menu");

        // Builds the root menu from a ScreenConfigLambda with argument 2 and takes its item list.
        // Every element is cast to ContextMenuItem, so an element of any other type throws.
        ArrayList arrayList = MenuBuilder.root(new ScreenConfigLambda(2)).items;
        ArrayList arrayList2 = new ArrayList();
        final Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            final Object obj = it.next();
            if (((ContextMenuItem) obj).visible) {
                arrayList2.add(obj);
            }
        }
        // Each kept item is added under group 7 with its own id, order 0 and its title. If no item
        // is visible, the menu is left unchanged.
        Iterator it2 = arrayList2.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            final Object next = it2.next();
            ContextMenuItem contextMenuItem = (ContextMenuItem) next;
            contextMenu.add(7, contextMenuItem.id, 0, contextMenuItem.title);
        }
    }
}
