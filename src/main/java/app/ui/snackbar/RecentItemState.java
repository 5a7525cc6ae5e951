/*
 * Wraps one selected item id as an immutable value, compared and hashed by that id alone.
 */
package app.ui.snackbar;

public final class RecentItemState {
    public final long selectedItemId;

    public RecentItemState(final long selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof RecentItemState)) {
            return false;
        }
        final RecentItemState recentItemState = (RecentItemState) o;
        if (this.selectedItemId != recentItemState.selectedItemId) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so an id of 5 hashes to 5.
        return Long.hashCode(this.selectedItemId);
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final long selectedItemId = this.selectedItemId;
        return "RecentItemState(selectedItemId=" + selectedItemId + ")";
    }
}
