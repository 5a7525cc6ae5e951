/*
 * Pairs a group's name with its type string as a value object compared on both fields.
 */
package app.callwidget;

public final class GroupDescriptor {
    public final String name;
    public final String groupType;

    public GroupDescriptor(String name, String grpType) {
        // Both fields are checked for null here, which hashCode relies on.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(grpType, "grpType");
        this.name = name;
        this.groupType = grpType;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GroupDescriptor)) {
            return false;
        } else {
            GroupDescriptor that = (GroupDescriptor)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else {
                return kotlin.jvm.internal.Intrinsics.areEqual(this.groupType, that.groupType);
            }
        }
    }

    public int hashCode() {
        // Uses the usual 31 multiplier, so name hash 2 and type hash 3 give 2*31+3 = 65. Swapping
        // name and type therefore changes the hash.
        return this.name.hashCode() * 31 + this.groupType.hashCode();
    }

    public String toString() {
        // The text uses the grpType label of the constructor parameter, not the field name.
        return "GroupDesc(name=" + this.name + ", grpType=" + this.groupType + ")";
    }
}
