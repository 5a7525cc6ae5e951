/*
 * Counts attempts and reports unlocked once six or more are counted.
 */
package app.core;

public final class AttemptCounter {
    public int attempts;

    public final boolean isUnlocked() {
        return attempts >= 6;
    }
}
