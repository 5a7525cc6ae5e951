package app.listcontrol;

import com.milalia.eptt.core.common.GroupMemberList;

import java.util.function.Predicate;

/**
 * Matches the group member lists of one group (by the list's id, which is the group id) among
 * the list controller's pending removals.
 */
public final class MemberIdPredicate implements Predicate<Object> {
    public final int id;

    public MemberIdPredicate(int id) {
        this.id = id;
    }

    @Override
    public boolean test(Object o) {
        return o instanceof GroupMemberList && ((GroupMemberList) o).id == id;
    }
}
