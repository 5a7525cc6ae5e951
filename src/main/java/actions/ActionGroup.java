package actions;

import java.util.List;

/** The actions one screen offers in its options menu; screen id -2 offers them on every screen. */
public final class ActionGroup {
    public final List<Action> actions;
    public final int screenId;

    public ActionGroup(List<Action> actions, int screenId) {
        this.actions = actions;
        this.screenId = screenId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionGroup)) {
            return false;
        }
        ActionGroup group = (ActionGroup) other;
        return screenId == group.screenId && actions.equals(group.actions);
    }

    @Override
    public int hashCode() {
        return actions.hashCode() * 31 + screenId;
    }
}
