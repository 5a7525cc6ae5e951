package actions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the action groups the screens have registered; the toolbar reads {@link #_actions} and
 * rebuilds its options menu whenever {@link #getActions()} emits.
 */
@Singleton
public final class ScreenActionController {
    public final List<ActionGroup> _actions = new CopyOnWriteArrayList<>();
    private final MutableStateFlow<List<ActionGroup>> actions = StateFlowKt.MutableStateFlow(new ArrayList<ActionGroup>());

    @Inject
    public ScreenActionController() {
    }

    public final StateFlow<List<ActionGroup>> getActions() {
        return actions;
    }

    public final void register(ActionGroup group) {
        _actions.add(group);
        actions.setValue(new ArrayList<>(_actions));
    }

    public final void unregister(ActionGroup group) {
        _actions.remove(group);
        actions.setValue(new ArrayList<>(_actions));
    }
}
