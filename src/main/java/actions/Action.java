package actions;

import kotlin.jvm.functions.Function0;

/**
 * One screen action as built by a {@link ScreenActionBuilder}: the menu item id and title
 * resource, an icon resource, its order in the menu and the check telling whether it is shown.
 */
public final class Action {
    public final int id;
    public final int title;
    public final int icon;
    public final int order;
    private final Function0 visible;

    public Action(int id, int title, int icon, int order, Function0 visible) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.order = order;
        this.visible = visible;
    }

    /**
     * Two actions are the same menu entry when id, title, icon and order agree; the check is
     * behaviour and is left out, so a group rebuilt for unregistering matches the registered one.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Action)) {
            return false;
        }
        Action action = (Action) other;
        return id == action.id && title == action.title && icon == action.icon && order == action.order;
    }

    @Override
    public int hashCode() {
        return ((id * 31 + title) * 31 + icon) * 31 + order;
    }

    /** Asks the check each time, so the menu follows the screen's current state. */
    public final boolean isVisible() {
        Object result = visible.invoke();
        return result instanceof Boolean && (Boolean) result;
    }
}
