package com.milalia.eptt.core.platform;

/**
 * The platform side that hosts the location sources: it runs their timers (the app's timer
 * manager is one). A marker the location sources are given; they reach the timers through it.
 */
public interface LocationPlatformHost {
}
