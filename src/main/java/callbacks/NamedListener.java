package callbacks;

import kotlin.jvm.functions.Function1;
import listeners.EventHandler;

/**
 * The name ChannelListUseCase registers its call event handlers under (its own handler and a
 * pending TX job's): the same thing as listeners.EventHandler, which CallEventListener dispatches to.
 */
public final class NamedListener extends EventHandler {
    public NamedListener(String name, Function1 listener) {
        super(name, listener);
    }
}
