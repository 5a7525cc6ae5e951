package app.groups;

import com.milalia.eptt.core.common.GroupList;

/**
 * What the group member screens ask of the core for one group: its member list and its members'
 * presence. The answers come back as list and presence events.
 */
public interface GroupMemberUseCase {
    /** Asks for the member list of the group. */
    void getGroupMembers(GroupList.Entry group);

    /** Asks for the presence of the group's members. */
    void getGroupPresence(GroupList.Entry group);
}
