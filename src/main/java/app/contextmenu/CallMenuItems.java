/*
 * Sets the id, title and enabled state of one call-history context-menu entry, chosen by kind: a
 * create-contact entry (kind 0) or a location entry (kind 1). Each instance captures the call,
 * session, capability helper and UI tunables. invoke later receives the MenuItem2 to fill in and
 * returns the Unit singleton. Both constructors take the same four objects, and only their
 * argument order decides the kind.
 */
package app.contextmenu;

import app.callbacks.Consumer2;
import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.GroupList;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.talnedor.helpers.CallHistoryUtil;
import app.menu.MenuItem2;
import app.tunables.UiTunables;
import app.core.types.UnitObject;

import java.util.Iterator;
import com.milalia.eptt.android.R;

public final class CallMenuItems implements Consumer2 {
    // Selects which menu item this instance configures
    public final int kind;
    public final BaseCallEntry call;
    public final CommonUseCase session;
    public final ReceiveCapabilities permissions;
    public final UiTunables callState;

    /**
     * Session before permissions gives kind 1, the location entry handled by the default branch;
     * MenuBuilder uses both argument orders.
     */
    public CallMenuItems(BaseCallEntry call, CommonUseCase session, ReceiveCapabilities permissions, UiTunables callState) {
        this.kind = 1;
        this.call = call;
        this.session = session;
        this.permissions = permissions;
        this.callState = callState;
    }

    @Override
    public final Object invoke(Object o) {
        MenuItem2 item = (MenuItem2) o;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = R.id.call_manager_create_contact;
                item.titleRes = 2131886159;
                // Enabled only for an ad hoc session with the capability granted, when the remote
                // user is not already a contact and the UI is not restricted.
                item.enabled = ReceiveCapabilities.isAdhocSession(call) && session.hasCapability(3)
                        && !permissions.hasContact(CallHistoryUtil.getRemoteUserId(call)) && !callState.restricted;
                return UnitObject.INSTANCE;
            default: {
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131297182;
                item.titleRes = 2131887335;
                boolean outgoing = CallHistoryUtil.isOutgoingCall(call);
                boolean enabled = false;
                // Calls that are not outgoing are judged by their participant list; outgoing calls
                // are judged by the call's group instead.
                if (!outgoing) {
                    if (session.hasCapability(1) && permissions.canReceiveLocation(call)) {
                        Iterable participants = call.participants;
                        // A null participant list leaves the entry disabled. Example: with
                        // participants A and B where only B is a contact, the loop stops at B with
                        // anyContact true, and the entry is enabled unless the UI is restricted.
                        if (participants != null) {
                            // Enabled once at least one participant is a known contact
                            boolean anyContact = false;
                            Iterator iterator = participants.iterator();
                            while (iterator.hasNext()) {
                                if (permissions.hasContact(((CallHistEntry.Participant) iterator.next()).userId)) {
                                    anyContact = true;
                                    break;
                                }
                            }
                            if (anyContact && !callState.restricted) {
                                enabled = true;
                            }
                        }
                    }
                } else if (session.hasCapability(1) && permissions.canReceiveLocation(call) && permissions.hasGroup(call.groupId)) {
                    // hasGroup has already passed here; a group the group list cannot return
                    // counts as small, so only a group flagged largeGroup withholds the entry.
                    GroupList.Entry group = permissions.groupListUseCase.getGroup(call.groupId);
                    if ((group == null || !group.largeGroup) && !callState.restricted) {
                        enabled = true;
                    }
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
        }
    }

    public CallMenuItems(BaseCallEntry call, ReceiveCapabilities permissions, CommonUseCase session, UiTunables callState) {
        this.kind = 0;
        this.call = call;
        this.permissions = permissions;
        this.session = session;
        this.callState = callState;
    }
}
