/*
 * Common base for broadcast receivers that deliver hardware button events. It stores the PTT,
 * emergency, emergency-action and other-event listeners set through ButtonEventSource, and leaves
 * the intent filter and manufacturer check to subclasses. Its static helpers render an Intent and
 * its extras as text for logging, passing string content through PlatformLog.beSensitive.
 */
package com.milalia.eptt.android.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import com.milalia.eptt.core.platform.PlatformLog;

import java.util.Arrays;

/**
 * Base button receiver.
 */
public abstract class ButtonReceiverBase extends BroadcastReceiver implements ButtonEventSource {
    protected ChatHolder pttListener = null;
    protected EmergencyListener emergencyListener = null;
    protected CallHolder emergencyActionListener = null;
    protected AudioController otherEventListener = null;

    /** String representation of the Bundle including its contents; string values pass through beSensitive. */
    public static String bundleToString(Bundle bundle) {
        // The output has the form Bundle[key=value, ...]; a null bundle gives Bundle[null] and an
        // empty one gives Bundle[].
        StringBuilder sb = new StringBuilder("Bundle[");
        if (bundle == null) {
            sb.append("null");
        } else {
            boolean first = true;
            for (String key : bundle.keySet()) {
                // first suppresses the separator before the opening entry, so keys a and b print
                // as a=..., b=....
                if (!first) {
                    sb.append(", ");
                }
                sb.append(key).append('=');

                Object value = bundle.get(key);
                // Primitive arrays are expanded with Arrays.toString, since appending them
                // directly would print only their type and identity hash.
                if (value instanceof int[]) {
                    sb.append(Arrays.toString((int[]) value));
                } else if (value instanceof byte[]) {
                    sb.append(Arrays.toString((byte[]) value));
                } else if (value instanceof boolean[]) {
                    sb.append(Arrays.toString((boolean[]) value));
                } else if (value instanceof short[]) {
                    sb.append(Arrays.toString((short[]) value));
                } else if (value instanceof long[]) {
                    sb.append(Arrays.toString((long[]) value));
                } else if (value instanceof float[]) {
                    sb.append(Arrays.toString((float[]) value));
                } else if (value instanceof double[]) {
                    sb.append(Arrays.toString((double[]) value));
                } else if (value instanceof String[]) {
                    // String and CharSequence arrays are turned into one text first and then
                    // passed through beSensitive as a whole.
                    sb.append(PlatformLog.beSensitive(Arrays.toString((String[]) value)));
                } else if (value instanceof CharSequence[]) {
                    sb.append(PlatformLog.beSensitive(Arrays.toString((CharSequence[]) value)));
                } else if (value instanceof Parcelable[]) {
                    // Parcelable arrays are expanded through each element's own toString, without
                    // beSensitive.
                    sb.append(Arrays.toString((Parcelable[]) value));
                } else if (value instanceof Bundle) {
                    // Nested bundles recurse, so their strings also pass through beSensitive.
                    sb.append(bundleToString((Bundle) value));
                } else if (value instanceof String) {
                    sb.append(PlatformLog.beSensitive((String) value));
                } else {
                    // Other values, including null, are appended through String.valueOf, so null
                    // prints as null.
                    sb.append(value);
                }

                first = false;
            }
        }
        return sb.append("]").toString();
    }

    /** String representation of the Intent followed by its extras. */
    public static String intentToString(Intent intent) {
        // Returns null for a null intent; an intent without extras ends with Bundle[null], because
        // getExtras returns null then.
        return intent == null ? null : intent + " " + bundleToString(intent.getExtras());
    }

    @Override
    public void registerPttListener(ChatHolder pttListener) {
        this.pttListener = pttListener;
    }

    @Override
    public void registerEmergencyListener(EmergencyListener emergencyListener) {
        this.emergencyListener = emergencyListener;
    }

    @Override
    public void registerEmergencyActionListener(CallHolder emergencyActionListener) {
        this.emergencyActionListener = emergencyActionListener;
    }

    @Override
    public void registerOtherEventListener(AudioController otherEventListener) {
        this.otherEventListener = otherEventListener;
    }

    public abstract boolean isManufacturerMatch();

    public abstract IntentFilter getIntentFilter();
}
