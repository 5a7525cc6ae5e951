package com.milalia.eptt.android.common;

/**
 * Tracks wired headset plugging for the audio controller. The platform may name its own class for
 * it (built with a Context); the default is the headset plug receiver.
 */
public interface HeadsetStateListener {
}
