package com.milalia.eptt.core.platform;

/**
 * A timer of the core: the platform's timer manager schedules it and, when it is due, the core
 * thread runs {@link #expired}. It is known by its {@link #name} in the log (and the timer
 * manager recognises some timers by it).
 */
public abstract class PlatformService {
    public String name;

    public PlatformService() {
    }

    public PlatformService(String name) {
        this.name = name;
    }

    /** Runs on the core thread when the timer is due. */
    public abstract void expired();

    @Override
    public String toString() {
        return name != null ? name : getClass().getSimpleName();
    }
}
