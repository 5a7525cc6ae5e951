package listeners;

/**
 * What the UI knows of the channel selector accessory (the knob or keys that pick the transmit
 * channel): idle (not attached) or active (attached, possibly busy).
 */
public abstract class ChannelSelectorState {
}
