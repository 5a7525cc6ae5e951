package app.groups;

/** The message a group member presence failure is shown with: a format string and the group's name for it. */
public final class GroupMemberResult {

    public final int stringResId;

    public final String groupDisplayName;

    public GroupMemberResult(int stringResId, String groupDisplayName) {
        this.stringResId = stringResId;
        this.groupDisplayName = groupDisplayName;
    }
}
