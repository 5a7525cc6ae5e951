/*
 * Base for buttons that decode raw notification bytes into push-to-talk, emergency and channel
 * events. Subclasses supply the device name, the UUIDs to watch and handleData(), which calls
 * onPttPressed or onPttReleased and the registered listeners. The base keeps the pressed flags and
 * a 250 ms press lockout. The ButtonEventSource and Channel queries answered here are mostly fixed
 * values; the emergency ones depend on whether the subclass implements IdConstants.
 */
package com.milalia.eptt.android.common;

import app.util.StringUtils;
import com.milalia.eptt.jcommon.Debugger;
import buttons.IdConstants;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class AbstractButton implements ButtonEventSource, Channel {

    public ChatHolder pttListener;
    public EmergencyListener emergencyListener;
    public ChannelSelectorCallback channelKeyListener;
    /** Told of the secondary key of a button that has one (hasSecondaryButton). */
    public ChatHolder secondaryListener;
    /**
     * The characteristics found on the connected button that it declares (getServiceUuids); the
     * connection manager subscribes to their notifications.
     */
    public final HashSet discoveredUuids = new HashSet();

    public final HashSet pressedKeys;
    /**
     * Time in milliseconds of the last accepted PTT press; it starts at 0, so the first press
     * always passes the lockout.
     */
    public long lastPressTime;

    public boolean pttPressed;
    public boolean emergencyPressed;

    public AbstractButton() {
        pressedKeys = new HashSet();
        pttPressed = false;
        emergencyPressed = false;
    }

    public abstract String getDeviceName();

    public final void onPttPressed() {
        // Without a PTT listener the press is ignored and pttPressed stays false.
        if (pttListener != null) {
            Debugger.i("GBLE", "PTT pressed");
            final long curPressTime = System.currentTimeMillis();
            // A press within 250 ms of the last accepted one is dropped. For example, with last
            // 10000 and new 10200, 10200 > 10250 fails and is logged; lastPressTime stays 10000,
            // so the window counts from the accepted press.
            if (curPressTime > lastPressTime + 250) {
                pttPressed = true;
                lastPressTime = curPressTime;
                pttListener.onPttDown();
            } else {
                Debugger.w("GBLE", StringUtils.buildLongMessage(curPressTime, "Button locked out ", " > ").append(lastPressTime).append(" + 250").toString());
            }
        }
    }

    /**
     * Release has no lockout and is forwarded even when the matching press was dropped.
     */
    public final void onPttReleased() {
        if (pttListener != null) {
            Debugger.i("GBLE", "PTT released");
            pttPressed = false;
            pttListener.onPttUp();
        }
    }

    public boolean isEmergencyCapable() {
        // Subclasses such as ESChatBleButton override this to answer true directly.
        return this instanceof IdConstants;
    }

    @Override
    public boolean isInfinite() {
        return this instanceof ESChatBleButton;
    }

    @Override
    public final boolean isManufacturerMatch() {
        return false;
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final int getChannel() {
        return -1;
    }

    public UUID getUuid() {
        return null;
    }

    @Override
    public final boolean debounceEvents() {
        return false;
    }

    @Override
    public final boolean hasOtherEvents() {
        return false;
    }

    @Override
    public final boolean hasEmergencyAction() {
        return false;
    }

    @Override
    public boolean hasEmergencyButton() {
        return this instanceof IdConstants;
    }

    /** Whether the button has a secondary key besides PTT; none of the buttons here has. */
    public boolean hasSecondaryButton() {
        return false;
    }

    @Override
    public final void registerPttListener(final ChatHolder listener) {
        pttListener = listener;
    }

    @Override
    public final void registerEmergencyListener(final EmergencyListener listener) {
        emergencyListener = listener;
    }

    @Override
    public final void registerEmergencyActionListener(CallHolder l) {
        // not implemented
    }

    @Override
    public final void registerOtherEventListener(AudioController l) {
        // not implemented
    }

    @Override
    public final void registerChannelKeyListener(final ChannelSelectorCallback listener) {
        channelKeyListener = listener;
    }

    public abstract Set getServiceUuids();

    public abstract UUID getServiceUuid();

    public abstract void handleData(final byte[] data);

}
