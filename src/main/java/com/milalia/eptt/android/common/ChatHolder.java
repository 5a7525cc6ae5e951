/*
 * Receives push-to-talk button presses and releases from a button source.
 */
package com.milalia.eptt.android.common;

public interface ChatHolder {
    void onPttDown();

    void onPttUp();
}
