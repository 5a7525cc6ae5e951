package app.menu;

/**
 * One context-menu item while its menu is being built: the builders set its id, its title
 * string resource, and whether it is enabled and visible. A new item is
 * enabled and visible until a builder says otherwise.
 */
public final class MenuItem2 {
    public int id;
    public int titleRes;
    public boolean enabled = true;
    public boolean visible = true;
}
