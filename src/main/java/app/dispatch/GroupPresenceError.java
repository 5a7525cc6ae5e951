/*
 * An immutable error value that pairs a string resource id with a group display name, with value
 * equality over both fields; the event collector builds one from a group-member lookup when
 * presence fails.
 */
package app.dispatch;


public final class GroupPresenceError extends UiError {

    public final int stringResId;

    public final String groupDisplayName;

    /**
     * A null display name fails at once through the Kotlin null check, while the id is stored
     * unchecked.
     */
    public GroupPresenceError(int i, String str) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "groupDisplayName");
        this.stringResId = i;
        this.groupDisplayName = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupPresenceError)) {
            return false;
        }
        GroupPresenceError groupPresenceError = (GroupPresenceError) obj;
        if (this.stringResId != groupPresenceError.stringResId) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.groupDisplayName, groupPresenceError.groupDisplayName);
    }

    @Override
    public final int hashCode() {
        // Combines both fields as the name's hash plus 31 times the id; for example, id 1 and name
        // "A" give 65 + 31 = 96.
        return this.groupDisplayName.hashCode() + (Integer.hashCode(this.stringResId) * 31);
    }

    @Override
    public final String toString() {
        int i = this.stringResId;
        String str = this.groupDisplayName;
        return "GroupPresenceError(stringResId=" + i + ", groupDisplayName=" + str + ")";
    }
}
