package app.groups;

import app.tunables.UiTunables;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.domain.GroupListUseCase;

/**
 * Looks up what the group member screens show for one group by its id.
 */
public final class GroupMemberRepository {

    public final GroupListUseCase groupListUseCase;

    public final UiTunables uiTunables;

    public GroupMemberRepository(GroupListUseCase groupListUseCase, UiTunables uiTunables) {
        this.groupListUseCase = groupListUseCase;
        this.uiTunables = uiTunables;
    }

    /** The presence failure message of the group; an unknown gid is named by its number. */
    public final GroupMemberResult findGroupMember(int gid) {
        return new GroupMemberResult(R.string.group_presence_failed, groupListUseCase.getGroupDisplayName(gid));
    }
}
