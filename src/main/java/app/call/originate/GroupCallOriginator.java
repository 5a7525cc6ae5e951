/*
 * Decides whether a call to the group in selectedGroup can start and, if so, starts it through the
 * call manager. canStartCall accepts the group only when no media is active and its canInitiate
 * flag is set; otherwise the base class decides. isPttPressable also allows PTT while media is
 * active. startCall only forwards to originateCallToSelectedEntries, so selectedGroup must be
 * assigned before either runs.
 */
package app.call.originate;

import app.talnedor.helpers.GroupMembership;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import org.jetbrains.annotations.NotNull;

public final class GroupCallOriginator extends CallOriginator {

    public GroupList.Entry selectedGroup;

    @Override
    public boolean canStartCall() {

        //default to group
        if (!getCallManager().isMediaActive() && selectedGroup != null && selectedGroup != null && selectedGroup.canInitiate) {
            return true;
        }

        return super.canStartCall();
    }

    @Override
    public boolean isPttPressable() {

        //by default we default to using group calls
        if(getCallManager().isMediaActive() || (selectedGroup != null && selectedGroup != null && selectedGroup.canInitiate) || super.canStartCall()) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean originateCallToSelectedEntries() {

        // All later steps use the single value read here, so a reassignment of selectedGroup
        // cannot change the entry between the null check and the call.
        GroupList.Entry fSelectedGroup = selectedGroup;
        if (fSelectedGroup == null) return false;

        // A group call is originated only when the user is not already an active member of this
        // group; otherwise false tells callers nothing was started.
        if (!GroupMembership.isActiveGroupMember(fSelectedGroup)) {
            Debugger.s("OCG", "originateCallToSelectedEntries " + fSelectedGroup.name);
            getCallManager().originateGroupCall(fSelectedGroup, "call selected group");
            return true;
        }
        return false;
    }

    @Override
    public boolean startCall() {
        if (originateCallToSelectedEntries()){
            return true;
        }
        return false;
    }

    @NotNull
    @Override
    public String toString() {
        return "OCG";
    }
}
