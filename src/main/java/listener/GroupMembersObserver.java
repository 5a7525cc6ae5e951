package listener;

/**
 * An observer of a group's member list (ArrayListObservable's observers): the group members
 * screen, which is told of added and removed members and shows a member's entry on request.
 */
public interface GroupMembersObserver<T> {
    void showMemberEntry(T entry);
}
