/*
 * Fills in call-history context-menu entries for one call entry, chosen by kind: a messaging entry
 * (kind 0) and a pair shown when the entry is not blocked (kind 1) or is blocked (kind 2). Kind 0
 * treats outgoing calls by their group. Kinds 1 and 2 use the group path only for outgoing calls
 * while isFeatureDisabled is true, and otherwise go by the ad hoc session and the remote contact.
 * Kind 1 shares its id with MenuItemStates kind 2, and the titles of kinds 1 and 2 match that
 * entry's unblocked and blocked titles.
 */
package app.contextmenu;

import app.callbacks.Consumer2;
import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.core.common.GroupList;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.talnedor.helpers.CallHistoryUtil;
import app.menu.MenuItem2;
import app.core.types.UnitObject;

public final class GroupMenuItems implements Consumer2 {
    // Selects which menu item this instance configures
    public final int kind;
    public final BaseCallEntry entry;
    public final ReceiveCapabilities permissions;
    public final CommonUseCase session;

    /**
     * The three-argument constructor always gives kind 0; kinds 1 and 2 come from the
     * four-argument constructor.
     */
    public GroupMenuItems(BaseCallEntry entry, CommonUseCase session, ReceiveCapabilities permissions) {
        this.kind = 0;
        this.entry = entry;
        this.session = session;
        this.permissions = permissions;
    }

    @Override
    public final Object invoke(Object o) {
        MenuItem2 item = (MenuItem2) o;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131297159;
                item.titleRes = 2131886933;
                boolean outgoing = CallHistoryUtil.isOutgoingCall(entry);
                // Both directions need the capability, a ready session and ad hoc message
                // reception for the entry; an outgoing call must also belong to a group that
                // hasGroup accepts.
                item.enabled = outgoing
                        ? session.hasCapability(7) && permissions.commonUseCase.isSessionReady() && permissions.canRxAdhocMessages(entry) && permissions.hasGroup(entry.groupId)
                        : session.hasCapability(7) && permissions.commonUseCase.isSessionReady() && permissions.canRxAdhocMessages(entry);
                return UnitObject.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131296399;
                item.titleRes = 2131886318;
                boolean outgoing = CallHistoryUtil.isOutgoingCall(entry);
                boolean enabled = false;
                // Outgoing calls with the feature enabled fall through to the ad hoc contact path,
                // the same path used for calls that are not outgoing.
                if (outgoing && permissions.isFeatureDisabled()) {
                    if (session.hasCapability(22) && permissions.isFeatureDisabled()) {
                        boolean blockable;
                        GroupList.Entry group;
                        // The group decides blockability only when the entry is not incoming and
                        // the group is found; otherwise the entry counts as blockable, and
                        // isBlocked and hasGroup then decide.
                        if (!CallHistoryUtil.isIncomingCall(entry) && (group = permissions.groupListUseCase.getGroup(entry.groupId)) != null) {
                            blockable = group.blockable;
                        } else {
                            blockable = true;
                        }
                        if (blockable && !permissions.isBlocked(entry) && permissions.hasGroup(entry.groupId)) {
                            enabled = true;
                        }
                    }
                } else if (ReceiveCapabilities.isAdhocSession(entry) && session.hasCapability(22) && !permissions.isBlocked(entry)
                        && permissions.hasContact(CallHistoryUtil.getRemoteUserId(entry))) {
                    enabled = true;
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131297370;
                item.titleRes = 2131887420;
                boolean outgoing = CallHistoryUtil.isOutgoingCall(entry);
                // Uses the same split as kind 1 but requires the entry to be blocked and skips the
                // blockable check, so for a given blocked state at most one of kinds 1 and 2 is
                // enabled.
                item.enabled = outgoing && permissions.isFeatureDisabled()
                        ? session.hasCapability(22) && permissions.isBlocked(entry) && permissions.hasGroup(entry.groupId)
                        : ReceiveCapabilities.isAdhocSession(entry) && session.hasCapability(22) && permissions.isBlocked(entry)
                                && permissions.hasContact(CallHistoryUtil.getRemoteUserId(entry));
                return UnitObject.INSTANCE;
            }
        }
    }

    public GroupMenuItems(BaseCallEntry entry, ReceiveCapabilities permissions, CommonUseCase session, int kind) {
        this.kind = kind;
        this.entry = entry;
        this.permissions = permissions;
        this.session = session;
    }
}
