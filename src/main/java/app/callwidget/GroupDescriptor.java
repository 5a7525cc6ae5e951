package app.callwidget;

/**
 * Value pair of a group name and type. Two descriptors are equal only when both strings match.
 */
public final class GroupDescriptor {
    public final String name;
    public final String groupType;

    public GroupDescriptor(String name, String grpType) {
        W6.f_2.f("name", name);
        W6.f_2.f("grpType", grpType);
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
            if (!W6.f_2.a(this.name, that.name)) {
                return false;
            } else {
                return W6.f_2.a(this.groupType, that.groupType);
            }
        }
    }

    public int hashCode() {
        // Combines the two hashes with multiplier 31. For example, name hash 1 and type hash 2
        // give 1 × 31 + 2 = 33.
        return this.name.hashCode() * 31 + this.groupType.hashCode();
    }

    public String toString() {
        return "GroupDesc(name=" + this.name + ", grpType=" + this.groupType + ")";
    }
}
