/*
 * Immutable value holding two flags for whether the delete and mark-as-read actions are shown;
 * equality, hash and text form all depend on both flags.
 */
package app.dpad;

public final class MessListActionState {
    public final boolean showDelete;
    public final boolean showMarkAsRead;

    public MessListActionState(boolean showDelete, boolean showMarkAsRead) {
        this.showDelete = showDelete;
        this.showMarkAsRead = showMarkAsRead;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MessListActionState)) {
            return false;
        } else {
            MessListActionState state = (MessListActionState)other;
            if (this.showDelete != state.showDelete) {
                return false;
            } else {
                return this.showMarkAsRead == state.showMarkAsRead;
            }
        }
    }

    @Override
    public final int hashCode() {
        int deleteHash = Boolean.hashCode(this.showDelete);
        int markHash = Boolean.hashCode(this.showMarkAsRead);
        // Example: showDelete true and showMarkAsRead false give 1231 * 31 + 1237 = 39398, while
        // the reverse gives 1237 * 31 + 1231 = 39578, so swapped flags hash differently.
        return deleteHash * 31 + markHash;
    }

    @Override
    public final String toString() {
        return "MessListActionState(showDelete=" + this.showDelete + ", showMarkAsRead=" + this.showMarkAsRead + ")";
    }
}
