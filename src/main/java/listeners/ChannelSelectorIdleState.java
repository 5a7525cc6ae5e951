/*
 * Idle channel-selector state as one shared instance; without an equals override, instances
 * compare by identity.
 */
package listeners;

/** No channel selector is attached. */
public final class ChannelSelectorIdleState extends ChannelSelectorState {
    public static final ChannelSelectorIdleState INSTANCE = new ChannelSelectorIdleState();

    private ChannelSelectorIdleState() {
    }

    @Override
    public String toString() {
        return "ChannelSelectorIdleState";
    }
}
