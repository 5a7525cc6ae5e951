package com.milalia.eptt.android.util.datastructures;

/**
 * The active mode of the act screen's configuration, chosen by its radio buttons: the default
 * settings, the history, recording, or custom values (the only mode whose zip code is typed in).
 * The ordinal is what the screen stores under "activeModeType", so the order is fixed.
 */
public enum ModeType {
    DEFAULT,
    HISTORY,
    RECORDING,
    CUSTOM
}
