package com.milalia.eptt.core.common;

/** The automatic call tester's phase: off, recording a burst, playing it, or between calls. */
public enum AutoCallState {
    DISABLED,
    RECORD,
    PLAY,
    INTER_CALL
}
