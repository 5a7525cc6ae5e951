package com.milalia.eptt.core.common;

/** Whether a call or the handset is in emergency. */
public enum EmergencyState {
    NO_EMERGENCY,
    EMERGENCY
}
