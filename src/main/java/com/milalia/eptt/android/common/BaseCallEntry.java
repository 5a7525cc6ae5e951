/*
 * Call history entry with a retry count and a timestamp; subclasses report a kind number.
 */
package com.milalia.eptt.android.common;

import com.milalia.eptt.core.common.CallHistEntry;

public abstract class BaseCallEntry extends CallHistEntry {

    public int retryCount = 0;
    public long timestamp;

    public abstract int getKind();

}
