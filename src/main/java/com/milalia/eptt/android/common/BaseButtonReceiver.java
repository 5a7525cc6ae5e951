/*
 * Base for button broadcast receivers that keeps the PTT listener registered through
 * ButtonEventSource. The other ButtonEventSource methods, the intent filter, the manufacturer
 * check and the context setup are left to subclasses.
 */
package com.milalia.eptt.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class BaseButtonReceiver extends BroadcastReceiver implements ButtonEventSource {
    protected ChatHolder pttListener = null;
    protected AudioController otherEventListener = null;
    protected CallHolder emergencyActionListener = null;

    public abstract boolean isManufacturerMatch();

    @Override
    public void registerPttListener(ChatHolder pttListener) {
        this.pttListener = pttListener;
    }

    public abstract IntentFilter getIntentFilter();

    @Override
    public void registerOtherEventListener(AudioController otherEventListener) {
    }

    public abstract void setContext(Context context);
}
