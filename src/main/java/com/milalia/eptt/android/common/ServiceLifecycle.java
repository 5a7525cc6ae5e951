/*
 * Button event source that can be started, stopped and given a Context.
 */
package com.milalia.eptt.android.common;

import android.content.Context;

public interface ServiceLifecycle extends ButtonEventSource {

    void start(String sn);
    void stop();

    void setContext(Context context);

}
