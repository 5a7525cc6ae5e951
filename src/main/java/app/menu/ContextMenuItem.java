package app.menu;

/**
 * One entry of a built context menu: the item id, its title string resource, whether it is
 * enabled, whether it is shown, and the action it runs when chosen. Menus add the shown entries
 * to an android ContextMenu in the order the builder listed them.
 */
public final class ContextMenuItem {
    public final int id;
    public final int title;
    public final boolean enabled;
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 action;

    /** An entry is shown when it is enabled. */
    public ContextMenuItem(int id, int title, boolean enabled, kotlin.jvm.functions.Function0 action) {
        this(id, title, enabled, enabled, action);
    }

    public ContextMenuItem(int id, int title, boolean enabled, boolean visible, kotlin.jvm.functions.Function0 action) {
        this.id = id;
        this.title = title;
        this.enabled = enabled;
        this.visible = visible;
        this.action = action;
    }

    @Override
    public String toString() {
        return "ContextMenuItem(id=" + id + ", title=" + title + ", enabled=" + enabled + ", visible=" + visible + ")";
    }
}
