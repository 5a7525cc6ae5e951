/*
 * An event carrying the last selected item id, compared and hashed by that id only; equality and
 * hashing ignore anything inherited.
 */
package app.ui.snackbar;

public final class SaveTopItemAndLastSelectedItemId extends LastSelectedEvent {
    public final long lastSelected;

    public SaveTopItemAndLastSelectedItemId(final long lastSelected) {
        this.lastSelected = lastSelected;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveTopItemAndLastSelectedItemId)) {
            return false;
        }
        if (this.lastSelected != ((SaveTopItemAndLastSelectedItemId) o).lastSelected) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        // Long.hashCode XORs the two 32-bit halves, so an id of 42 hashes to 42.
        return Long.hashCode(this.lastSelected);
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final long lastSelected = this.lastSelected;
        return "SaveTopItemAndLastSelectedItemId(lastSelected=" + lastSelected + ")";
    }
}
