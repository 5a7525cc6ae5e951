package listeners;

/** A channel selector is attached; busy while the service reports its selector module active. */
public final class ChannelSelectorActiveState extends ChannelSelectorState {
    public final boolean busy;

    public ChannelSelectorActiveState(boolean busy) {
        this.busy = busy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChannelSelectorActiveState && ((ChannelSelectorActiveState) other).busy == busy;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(busy);
    }

    @Override
    public String toString() {
        return "ChannelSelectorActiveState(busy=" + busy + ")";
    }
}
