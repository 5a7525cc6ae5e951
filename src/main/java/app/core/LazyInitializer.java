package app.core;

import app.channel.core.ChannelSelectionManager;
import app.channel.core.ScreenPredicate;

/**
 * A lazy value's initializer; kind picks what it builds from target.
 * Kind 5: the channel selection manager's call-detail predicate (ChannelSelectionManager
 * .lazyViewState): through the navigation component when the UI tunables enable it, otherwise
 * through the view-state controller (as AboutClickListener chooses between the two).
 */
public final class LazyInitializer implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final Object target;

    public LazyInitializer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 5: {
                ChannelSelectionManager manager = (ChannelSelectionManager) target;
                return manager.uiTunables.navigationEnabled
                        ? new ScreenPredicate(manager.navigation)
                        : new ScreenPredicate(manager.viewStateManager);
            }
            default:
                throw new IllegalArgumentException("LazyInitializer kind " + kind);
        }
    }
}
