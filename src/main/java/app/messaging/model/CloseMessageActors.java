/*
 * Immutable value carrying one flag. Its string, hash and equality all come from that flag alone,
 * so two events with the same flag compare equal and hash alike.
 */
package app.messaging.model;

/**
 * Event telling whether message actors should be closed.
 */
public final class CloseMessageActors {

    public final boolean closeActors;

    public CloseMessageActors(final boolean closeActors) {
        this.closeActors = closeActors;
    }

    @Override
    public String toString() {
        return "CloseMessageActors(closeActors=" + closeActors + ")";
    }

    @Override
    public int hashCode() {
        // The hash is the flag's Boolean hash, which matches equals comparing only the flag.
        return Boolean.hashCode(this.closeActors);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof CloseMessageActors)) return false;
        return this.closeActors == ((CloseMessageActors) other).closeActors;
    }
}
