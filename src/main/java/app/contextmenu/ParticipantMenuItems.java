/*
 * Computes the set-default-callee (kind 0) and clear-default-callee (kind 1) entries for a
 * call-history entry, reusing the ids and titles of the matching ContextMenuItems group entries.
 * Each kind starts enabled, and the first failing check clears the flag. Outgoing calls are judged
 * by the passed group and the call's group id; other calls need an ad hoc session and use the
 * remote user id. The kinds differ only in whether isCurrentCall must be false or true, so at most
 * one of them is enabled.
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
import app.tunables.UiTunables;
import app.core.types.UnitObject;
import com.milalia.eptt.android.R;

public final class ParticipantMenuItems implements Consumer2 {
    // Selects which menu item this instance configures
    public final int kind;
    public final BaseCallEntry call;
    public final ReceiveCapabilities permissions;
    public final CommonUseCase session;
    public final GroupList.Entry group;
    public final UiTunables callState;

    public ParticipantMenuItems(BaseCallEntry call, ReceiveCapabilities permissions, CommonUseCase session, GroupList.Entry group, UiTunables callState, int kind) {
        this.kind = kind;
        this.call = call;
        this.permissions = permissions;
        this.session = session;
        this.group = group;
        this.callState = callState;
    }

    @Override
    public final Object invoke(Object o) {
        MenuItem2 item = (MenuItem2) o;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = R.id.call_manager_set_default_callee;
                item.titleRes = 2131887314;
                boolean outgoing = CallHistoryUtil.isOutgoingCall(call);
                boolean enabled = true;
                if (outgoing) {
                    if (permissions.isFeatureDisabled() && MenuPredicatesKt.hasDefaultCallee(session)) {
                        // The passed group may be null, and then -1 goes to isCurrentCall;
                        // hasGroup checks the call's own group id, not the passed group. Example:
                        // group id 12 not current, call group known, UI not restricted gives true.
                        if (permissions.isCurrentCall(group != null ? group.id : -1) || !permissions.hasGroup(call.groupId) || callState.restricted) {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                } else if (!ReceiveCapabilities.isAdhocSession(call) || !permissions.isFeatureDisabled() || !MenuPredicatesKt.hasDefaultCallee(session)
                        || permissions.isCurrentCall(CallHistoryUtil.getRemoteUserId(call))
                        || !permissions.hasContact(CallHistoryUtil.getRemoteUserId(call)) || callState.restricted) {
                    enabled = false;
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = R.id.call_manager_null_default_callee;
                item.titleRes = 2131887240;
                boolean outgoing = CallHistoryUtil.isOutgoingCall(call);
                boolean enabled = true;
                if (outgoing) {
                    if (permissions.isFeatureDisabled() && MenuPredicatesKt.hasDefaultCallee(session)) {
                        // Inverse of kind 0's isCurrentCall test: clearing is offered only when
                        // the group id, or -1 for a null group, is current.
                        if (!permissions.isCurrentCall(group != null ? group.id : -1) || !permissions.hasGroup(call.groupId) || callState.restricted) {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                } else if (!ReceiveCapabilities.isAdhocSession(call) || !permissions.isFeatureDisabled() || !MenuPredicatesKt.hasDefaultCallee(session)
                        || !permissions.isCurrentCall(CallHistoryUtil.getRemoteUserId(call))
                        || !permissions.hasContact(CallHistoryUtil.getRemoteUserId(call)) || callState.restricted) {
                    enabled = false;
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
        }
    }
}
