package com.milalia.eptt.android.common;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public abstract class PhoneListener extends BroadcastReceiver {
    /**
     * Null until setListener runs, so subclasses must check it before notifying. A later call
     * replaces it.
     */
    protected PhoneEventListener listener = null;

    /** Sets the PhoneEventListener. */
    public void setListener(PhoneEventListener listener) { this.listener = listener; }

    /** Returns the filter for the events this receiver handles. */
    public abstract IntentFilter getIntentFilter();
}
