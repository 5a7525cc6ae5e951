/*
 * A single Function1 serves as every observer callback of a group members screen, and kind picks
 * the handler. Kind 0 paints the group presence icon, 1 opens the call view and posts the
 * originating alert call dialog, 2 empties the member adapter on a view state change, 4 replaces
 * the member list and 5 fills the group name and info lines. Any kind above 5 reacts to call
 * state. Each handler reads and writes fields of the shared fragment and returns Unit.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.android.model.UiCallState;
import app.call.CallInstance;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import app.channellist.adapter.GroupMemberListAdapter;
import app.ui.snackbar.GroupMemberAlertCallEvent;
import app.ui.snackbar.ShowOriginatingAlertCallDialog;
import callmodel.CallObject;
import callpanel.NoActiveCall;
import callsdk.SdkCall;
import callview.CallViewController;
import databinding.GroupMembersBinding;
import functions.Function1;
import app.callwidget.GroupDescriptor;
import groupmember.GroupMemberUtil;
import jvm.Intrinsics;
import lang.Unit;

import java.util.ArrayList;

/** Observer callbacks of {@link GroupMembersFragment}; {@code kind} selects which one runs. */
public final class GroupMembersUpdater implements Function1 {
    /**
     * This value is fixed at construction and chooses the branch of invoke.
     */
    public final int kind;
    public final GroupMembersFragment fragment;

    public GroupMembersUpdater(GroupMembersFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        GroupMembersFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    GroupList.Entry entry = (GroupList.Entry) o;
                    // A null entry is ignored, so the icon keeps its last drawable.
                    if (entry != null) {
                        Debugger.i("GMF",
                                " observeGroupPresenceState : new group presence state : " + entry.presence + " ");
                        GroupMembersBinding binding = fragment.grpMemberBinding;
                        GroupMemberUtil util = fragment.grpMemberUtilImpl;
                        Drawable drawable = util.getPresenceDrawable(entry);
                        binding.presenceIcon.setBackground(drawable);
                    }
                    return unit;
                }
            case 1:
                {
                    GroupMemberAlertCallEvent event = (GroupMemberAlertCallEvent) o;
                    // The call view is shown first, then the dialog event is set on the view
                    // model, and only after that is alertCallPending cleared.
                    CallViewController.showCallView(fragment.getCallViewController(), false, 0, true, false, 11);
                    fragment.getGroupMembersViewModel().alertCallEvent.setValue(new ShowOriginatingAlertCallDialog(event.member));
                    fragment.getGroupMembersViewModel().alertCallPending = false;
                    return unit;
                }
            case 2:
                // areEqual is a null-safe equals against the fragment's stored viewState. Only a
                // different state clears both the members and the selection, so re-emitting an
                // equal state keeps the selection.
                if (!Intrinsics.areEqual((ViewState) o, fragment.viewState)) {
                    GroupMemberListAdapter adapter = fragment.membersAdapter;
                    adapter.members.clear();
                    adapter.selectedMembers.clear();
                }
                return unit;
            case 3:
                {
                    UiCallState callState = ((CallObject) o).uiCallState;
                    UiCallState state = UiCallState.InCall;
                    return unit;
                }
            case 4:
                {
                    // The fragment stores the same list object that it passes to the adapter.
                    ArrayList list = (ArrayList) o;
                    GroupMemberListAdapter adapter = fragment.membersAdapter;
                    adapter.setMembers(list);
                    fragment.members = list;
                    return unit;
                }
            case 5:
                {
                    GroupDescriptor descriptor = (GroupDescriptor) o;
                    GroupMembersBinding binding = fragment.grpMemberBinding;
                    String title = descriptor.title;
                    binding.groupName.setText(title);
                    binding.groupInfo.setText(descriptor.subtitle);
                    return unit;
                }
            default:
                {
                    // This branch splits on feature flag 23 and on callViewHandled, so only the
                    // first InCall update seen while callViewHandled is false takes either of the
                    // first two branches.
                    CallObject callObject = (CallObject) o;
                    boolean featureEnabled = fragment.getFeatureConfig().isFeatureEnabled(23);
                    UiCallState callState = callObject.uiCallState;
                    // Example: the flag is on, callViewHandled is false and the state is InCall,
                    // so callViewHandled is set here. A later InCall update then fails this test
                    // and the next one, and falls through to the third branch, which resets and
                    // hides the call view.
                    if (featureEnabled && !fragment.callViewHandled && callState == UiCallState.InCall) {
                        fragment.callViewHandled = true;
                        CallInstance callInstance = callObject.callInstance;
                        if (callInstance.call.isGroupCall()) {
                            List.Entry entry = callInstance.getGroupEntry();
                            Integer callGroupId = entry != null ? Integer.valueOf(entry.id) : null;
                            List.Entry groupEntry = fragment.groupEntry;
                            // Each side is boxed so that a missing group entry compares as null.
                            // Two nulls count as equal, so a group call with no entry on a
                            // fragment with no groupEntry also hides the call view.
                            if (Intrinsics.areEqual(callGroupId, groupEntry != null ? Integer.valueOf(groupEntry.id) : null)) {
                                fragment.getCallViewController().hideCallView(true);
                                return unit;
                            }
                        }
                        SdkCall call = callInstance.call;
                        // An outgoing call of type 0 while the panel shows NoActiveCall hides the
                        // view. An outgoing call of type 1 shows it. Any other combination leaves
                        // the view as it is.
                        if (call.getCallType() == 0 && call.isOutgoing()
                                && Intrinsics.areEqual(fragment.getGroupMembersViewModel().callPanelState.getValue(), NoActiveCall.INSTANCE)) {
                            fragment.getCallViewController().hideCallView(true);
                        } else if (call.getCallType() == 1 && call.isOutgoing()) {
                            CallViewController.showCallView(fragment.getCallViewController(), false, 0, true, false, 11);
                        }
                    } else if (!fragment.getFeatureConfig().isFeatureEnabled(23) && !fragment.callViewHandled
                            && callState == UiCallState.InCall) {
                        // With the flag off, only the first InCall update resets the call view;
                        // later updates do nothing in any branch.
                        fragment.callViewHandled = true;
                        fragment.getCallViewController().resetCallView(true);
                    } else if (fragment.getFeatureConfig().isFeatureEnabled(23)) {
                        // This branch is reached with the flag on when the state is not InCall or
                        // has already been handled. It resets the call view and then hides it.
                        CallViewController controller = fragment.getCallViewController();
                        controller.resetCallView(true);
                        controller.hideCallView(true);
                    }
                    return unit;
                }
        }
    }
}
