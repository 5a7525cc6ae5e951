package app.menu;

import java.util.ArrayList;

/**
 * The root of a context menu while it is built: each added block sets up one MenuItem2 (id, title,
 * enabled, visible), which becomes a ContextMenuItem in items, in the order the blocks were added.
 * A block may also add to items directly.
 */
public final class MenuBuilder {
    public final ArrayList<ContextMenuItem> items = new ArrayList<>();

    /** Builds a menu: runs the root block on a new root and returns it. */
    public static MenuBuilder root(kotlin.jvm.functions.Function1 block) {
        MenuBuilder root = new MenuBuilder();
        block.invoke(root);
        return root;
    }

    public final void add(kotlin.jvm.functions.Function1 configure) {
        MenuItem2 item = new MenuItem2();
        configure.invoke(item);
        items.add(new ContextMenuItem(item.id, item.titleRes, item.enabled, item.enabled && item.visible, NoAction.INSTANCE));
    }

    /** Items are handled by the menu's selection callback; the entry itself does nothing. */
    static final class NoAction implements kotlin.jvm.functions.Function0 {
        static final NoAction INSTANCE = new NoAction();

        @Override
        public Object invoke() {
            return kotlin.Unit.INSTANCE;
        }
    }
}
