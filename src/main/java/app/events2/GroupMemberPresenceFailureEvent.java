/*
 * Value event reporting a presence failure for one group, identified by an integer id; equals and
 * hashCode use only that id.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import app.util.StringUtils;

public final class GroupMemberPresenceFailureEvent extends ESChatEvent {
    public final int groupId;

    public GroupMemberPresenceFailureEvent(int groupId) {
        super(null);
        this.groupId = groupId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupMemberPresenceFailureEvent)) {
            return false;
        }
        return this.groupId == ((GroupMemberPresenceFailureEvent) obj).groupId;
    }

    public int hashCode() {
        // The hash is the group id itself, so gid 12 hashes to 12.
        return Integer.valueOf(this.groupId).hashCode();
    }

    public String toString() {
        // The text shows the field as "gid" rather than "groupId".
        StringBuilder builder = new StringBuilder("GroupMemberPresenceFailure(gid=");
        return StringUtils.appendAndClose(builder, this.groupId, ")");
    }
}
