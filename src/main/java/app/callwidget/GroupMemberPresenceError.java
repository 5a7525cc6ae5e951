/*
 * Members-screen UI state naming the group id whose member presence failed; ViewModelEventHandler
 * posts it to the view model's emptyLiveData.
 */
package app.callwidget;

import app.util.StringUtils;

public final class GroupMemberPresenceError extends MembersUiState {
    public final int gid;

	@Override
	public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupMemberPresenceError)) {
            return false;
        }
        // Equality and the hash use only gid, so repeated failures for one group compare equal.
        return this.gid == ((GroupMemberPresenceError) obj).gid;
    }

	@Override
	public final int hashCode() {
        return Integer.hashCode(this.gid);
    }

	@Override
	public final String toString() {
        return StringUtils.appendIntAndString(new StringBuilder("GroupMemberPresenceError(gid="), this.gid, ")");
    }

	public GroupMemberPresenceError(int i) {
        this.gid = i;
    }
}
