package com.milalia.eptt.core.common;

/**
 * The user's service states the core reports to the server: do-not-disturb, silent, location
 * reporting (flags, 0 or 1) and the duty mode.
 */
public class ServiceStates {
    public int dnd;
    public int silent;
    public int location;
    public int dutyMode;

    @Override
    public String toString() {
        return "ServiceStates{dnd=" + dnd + ", silent=" + silent + ", location=" + location + ", dutyMode=" + dutyMode + "}";
    }
}
