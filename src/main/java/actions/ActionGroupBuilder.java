package actions;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Receiver of an {@code action_group { }} block: the screen id the group belongs to (-2 for every
 * screen) and the actions added in call order.
 */
public final class ActionGroupBuilder {
    public int screenId;
    public final ArrayList<Action> actions = new ArrayList<>();

    /** Runs the block on a fresh {@link ScreenActionBuilder} and appends the action it describes. */
    public final void action(Function1 block) {
        ScreenActionBuilder builder = new ScreenActionBuilder();
        block.invoke(builder);
        actions.add(builder.build());
    }

    /** The {@code action_group { }} entry: runs the block on a new builder and returns its group. */
    public static ActionGroup action_group(Function1 block) {
        ActionGroupBuilder builder = new ActionGroupBuilder();
        block.invoke(builder);
        return builder.build();
    }

    public final ActionGroup build() {
        return new ActionGroup(actions, screenId);
    }
}
