package com.milalia.eptt.core.platform;

/**
 * Marks the object the platform layer reports back to (the core manager's callback). It has no
 * members: receivers cast it to the implementation they expect.
 */
public interface PlatformCallback {
}
