package audio;

/**
 * One state of the two-pulse headset button (TwoPulseHandler): idle, pressed, released. The
 * handler hands each headset key-up to the current state, and calls leave on the old state and
 * enter on the new one when it changes state.
 */
public interface HeadsetState {
    void enter();

    void processEvent(int key);

    void leave();

    String getName();
}
