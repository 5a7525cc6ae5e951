/*
 * Turns flow events into LiveData updates on a GroupMembersViewModel. Call starts become call
 * detail state, list-management results and errors become empty-screen states, and list data
 * rebuilds the group header and member list. The handler reads and writes view-model fields
 * directly. The group name, member count and subtitle stored while processing a member list are
 * therefore reused when a later list-management success reposts the header.
 */
package app.callwidget;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.milalia.eptt.android.model.UiCallState;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.viewmodel.GroupMembersViewModel;
import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.ListManagementResult;
import com.milalia.eptt.jcommon.Debugger;

import app.events2.CallStartedEvent;
import app.events2.ErrorEvent;
import app.events2.GroupMemberPresenceFailureEvent;
import app.events2.ListDataEvent;
import app.events2.ListErrorEvent;
import app.events2.ResultEvent;
import app.events2.SessionStateEvent;
import app.injection.TextHelpers;
import app.groups.GroupMemberUtil;
import app.contacts.CallDetailState;
import app.util.StringUtils;

import java.util.ArrayList;

/**
 * Collects events for a GroupMembersViewModel. kind 0 handles call manager events, 1 handles list
 * management events, and any other value handles general ESChat events. Every path returns
 * kotlin.Unit.INSTANCE.
 */
public final class ViewModelEventHandler implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Chooses which event family emit casts to. The collector must be attached to a flow of that
     * family, or the cast in emit throws ClassCastException.
     */
    public final int kind;
    public final GroupMembersViewModel viewModel;


    @Override
    public final Object emit(Object evt, kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0: {
                CallManagerEvent event = (CallManagerEvent) evt;
                GroupMembersViewModel groupMembersViewModel = this.viewModel;
                Debugger.i("GRPMVM", "onESChatCallManagerEvent event=" + event.getName() + " ");
                // Only CallStartedEvent changes state; other call-manager events are logged and
                // ignored.
                if (event instanceof CallStartedEvent) {
                    ActiveCall call = ((CallStartedEvent) event).call;
                    Debugger.i("GRPMVM", " emitCallToUi callTitle =".concat(call.getTitle()));
                    // The call is wrapped with a null second argument and the InCall state before
                    // posting.
                    CallDetailState callUiState = new CallDetailState(call, null, UiCallState.InCall);
                    // postValue rather than setValue lets this run off the main thread; two call
                    // starts posted before delivery leave only the second in callLiveData.
                    groupMembersViewModel.callLiveData.postValue(callUiState);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ListManagerEvent event = (ListManagerEvent) evt;
                GroupMembersViewModel groupMembersViewModel = this.viewModel;
                // ResultEvent is checked before ListErrorEvent; an event that is neither posts
                // nothing.
                boolean isResult = event instanceof ResultEvent;
                MutableLiveData emptyLiveData = groupMembersViewModel.emptyLiveData;
                if (isResult) {
                    int result = ((ResultEvent) event).result;
                    // Result 0 is success. Every non-zero code is mapped to a string resource id
                    // and posted as an ErrorState.
                    if (result != 0) {
                        Debugger.i("GRPMVM", "LM result " + ListManagementResult.getName(result) + " (" + result + ")");
                        int messageResId;
                        // Codes absent from the table, such as 4, 5, 6, 14 or anything above 17,
                        // take the default id. For example, result 12 shares 3's id and posts
                        // ErrorState(2131886741).
                        switch (result) {
                            case 0:
                            case 1:
                                messageResId = 2131887072;
                                break;
                            case 2:
                                messageResId = 2131886745;
                                break;
                            case 3:
                            case 12:
                                messageResId = 2131886741;
                                break;
                            case 7:
                                messageResId = 2131886733;
                                break;
                            case 8:
                                messageResId = 2131886736;
                                break;
                            case 9:
                                messageResId = 2131886737;
                                break;
                            case 10:
                                messageResId = 2131886735;
                                break;
                            case 11:
                                messageResId = 2131886738;
                                break;
                            case 13:
                                messageResId = 2131886739;
                                break;
                            case 15:
                                messageResId = 2131886746;
                                break;
                            case 16:
                                messageResId = 2131886740;
                                break;
                            case 17:
                                messageResId = 2131886734;
                                break;
                            default:
                                messageResId = 2131886744;
                                break;
                        }
                        emptyLiveData.postValue(new ErrorState(messageResId));
                    } else {
                        Debugger.i("GRPMVM", "LM result success");
                        emptyLiveData.postValue(IdleState.INSTANCE);
                        // The header reuses the groupName, memberCount and groupSubtitle stored by
                        // the last member-list event, or whatever those fields hold if none has
                        // arrived. For example, a name "Ops" with 5 members gives the title "Ops
                        // (5)".
                        groupMembersViewModel.headerLiveData.postValue(new GroupDescriptor(groupMembersViewModel.groupName + " (" + groupMembersViewModel.memberCount + ")", groupMembersViewModel.groupSubtitle));
                        // Presence is requested only on a successful result, after the header is
                        // posted.
                        groupMembersViewModel.requestGroupPresence();
                    }
                } else if (event instanceof ListErrorEvent) {
                    ListErrorEvent errorEvent = (ListErrorEvent) event;
                    // extra is only logged; the posted state carries only the mapped id.
                    int error = errorEvent.error;
                    String name = ErrorCode.getName(error);
                    StringUtils.appendAndLog(new StringBuilder("LM error e=").append(name).append(" (").append(error).append(") x="),
                            errorEvent.extra, "GRPMVM");
                    int messageResId;
                    // This is the same code-to-resource table as the result path, so a change to
                    // one mapping should be made in both switches.
                    switch (error) {
                        case 0:
                        case 1:
                            messageResId = 2131887072;
                            break;
                        case 2:
                            messageResId = 2131886745;
                            break;
                        case 3:
                        case 12:
                            messageResId = 2131886741;
                            break;
                        case 7:
                            messageResId = 2131886733;
                            break;
                        case 8:
                            messageResId = 2131886736;
                            break;
                        case 9:
                            messageResId = 2131886737;
                            break;
                        case 10:
                            messageResId = 2131886735;
                            break;
                        case 11:
                            messageResId = 2131886738;
                            break;
                        case 13:
                            messageResId = 2131886739;
                            break;
                        case 15:
                            messageResId = 2131886746;
                            break;
                        case 16:
                            messageResId = 2131886740;
                            break;
                        case 17:
                            messageResId = 2131886734;
                            break;
                        default:
                            messageResId = 2131886744;
                            break;
                    }
                    emptyLiveData.postValue(new ErrorState(messageResId));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ESChatEvent event = (ESChatEvent)evt;
                GroupMembersViewModel groupMembersViewModel = this.viewModel;
                // Data for the whole group list only refreshes the selected group's status, a
                // member list rebuilds the header and members, and other list types are ignored.
                if (event instanceof ListDataEvent) {
                    List list = ((ListDataEvent)event).list;
                    boolean isGroupList = list instanceof GroupList;
                    String alias = null;
                    Object value = null;
                    if (isGroupList) {
                        MutableLiveData statusLiveData = groupMembersViewModel.statusLiveData;
                        // With no selected group, value stays null and observers receive null.
                        // Otherwise the entry with the selected group's id is posted, whatever
                        // getEntryByGid returns for it.
                        List.Entry currentGroup = groupMembersViewModel.selectedGroup;
                        if (currentGroup != null) {
                            int id = currentGroup.id;
                            value = ((GroupList) list).getEntryByGid(id);
                        }
                        statusLiveData.postValue(value);
                    }
                    else if (list instanceof GroupMemberList) {
                        // Builds the header title/subtitle and member list for the current group
                        GroupMemberList memberList = (GroupMemberList) list;
                        GroupList.Entry group = groupMembersViewModel.selectedGroup;
                        // group and currentGroup both hold selectedGroup at this point.
                        GroupList.Entry currentGroup = groupMembersViewModel.selectedGroup;
                        if (currentGroup != null) {
                            ArrayList members = new ArrayList<>();
                            String externalAlias;
                            if (group != null) {
                                externalAlias = group.externalAlias;
                            } else {
                                externalAlias = null;
                            }
                            String subtitle = "";
                            String aliasSuffix;
                            // A non-empty externalAlias adds a suffix built by StringUtils.concat
                            // from "::" and the alias; a null or empty alias leaves the suffix
                            // empty.
                            if (externalAlias != null && externalAlias.length() != 0) {
                                if (group != null) {
                                    alias = group.externalAlias;
                                    value = alias;
                                }
                                aliasSuffix = StringUtils.concat("::", alias);
                            } else {
                                aliasSuffix = "";
                            }
                            // Stored on the view model so a later list-management success can
                            // rebuild the header. memberCount counts all entries of the member
                            // list, whatever their presence.
                            groupMembersViewModel.groupName = group != null ? StringUtils.concat(group.getName(), aliasSuffix) : "";
                            groupMembersViewModel.memberCount = memberList.entries.length;
                            GroupMemberUtil resourceProvider = groupMembersViewModel.groupMemberUtil;
                            Context context = resourceProvider.context;
                            // This resource is the fallback subtitle, kept when the network type
                            // is 0, the group type is outside 0 to 6 and the group is not
                            // listen-only.
                            String string = context.getString(2131886776);
                            // Network type 0 picks a string by group type: types 0 and 6 share one
                            // string, and type 1 formats in the owner; listenOnly then overrides
                            // that choice. Any other network type uses a single string and ignores
                            // both group type and listenOnly.
                            if (currentGroup.networkType == 0) {
                                switch (currentGroup.groupType) {
                                    case 0:
                                    case 6:
                                        string = context.getString(2131887131);
                                        break;
                                    case 1: {
                                        String owner = currentGroup.getOwner();
                                        // getOwner must not return null here, since length() is
                                        // called on it.
                                        string = context.getString(2131886922, owner.length() <= 0 ? "" : owner);
                                        break;
                                    }
                                    case 2:
                                        string = context.getString(2131886623);
                                        break;
                                    case 3:
                                        string = context.getString(2131886339);
                                        break;
                                    case 4:
                                        string = context.getString(2131886563);
                                        break;
                                    case 5:
                                        string = context.getString(2131887377);
                                        break;
                                    default:
                                        break;
                                }
                                if (currentGroup.listenOnly) {
                                    string = context.getString(2131886848);
                                }
                            } else {
                                string = context.getString(2131887233);
                            }
                            // A null from getString leaves the subtitle as the empty string, so
                            // the stored groupSubtitle is never null on this path.
                            if (string != null) {
                                subtitle = string;
                            }
                            groupMembersViewModel.groupSubtitle = subtitle;
                            groupMembersViewModel.headerLiveData.postValue(new GroupDescriptor(groupMembersViewModel.groupName + " (" + groupMembersViewModel.memberCount + ")", subtitle));
                            List.Entry[] entries = memberList.entries;
                            int index = 0;
                            // Entries are copied by index through getEntry into a new list, one
                            // element per entry in array order, before publishMembers receives it.
                            for (List.Entry entry : entries) {
                                members.add(memberList.getEntry(index));
                                index++;
                            }
                            groupMembersViewModel.publishMembers(members);
                            // Logs the member list's own name field, not the header name built
                            // from the selected group.
                            TextHelpers.logDebugString("group name=", memberList.name, "GRPMVM");
                        } else {
                            // With no selected group the member list is dropped, and the header,
                            // counts and members stay as they were.
                            Debugger.w("GRPMVM", "processMemberList currentGroup=null");
                        }
                    }
                }
                else {
                    // Non-list events are checked in order: presence failure, then generic error,
                    // then session state. Only the first match acts, and anything else is ignored.
                    boolean isPresenceFailure = event instanceof GroupMemberPresenceFailureEvent;
                    MutableLiveData emptyLiveData = groupMembersViewModel.emptyLiveData;
                    if (isPresenceFailure) {
                        // The group id is posted as is, so equal consecutive failures produce
                        // equal GroupMemberPresenceError values.
                        int groupId = ((GroupMemberPresenceFailureEvent)event).groupId;
                        Debugger.i("GRPMVM", "group member presence failure gid=" + groupId);
                        emptyLiveData.postValue(new GroupMemberPresenceError(groupId));
                    }
                    else if (event instanceof ErrorEvent) {
                        int error = ((ErrorEvent)event).error;
                        Debugger.i("GRPMVM",
                                "error e=" + ErrorCode.getName(error) + " (" + event + ".error) x=" + event + ".extra");
                        // The error code itself is posted as the ErrorState value, without the
                        // resource mapping used for list-management errors, so errorResId holds an
                        // error code on this path.
                        emptyLiveData.postValue(new ErrorState(error));
                    }
                    else if (event instanceof SessionStateEvent && ((SessionStateEvent)event).state == 14) {
                        Debugger.i("GRPMVM", "deregistering, clear cached group Member list");
                        // A fresh empty list replaces the cached members; the header and the
                        // groupName and memberCount fields are left untouched.
                        groupMembersViewModel.membersLiveData.postValue(new ArrayList<>());
                    }
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * The selector comes after the view model; both are fixed for the collector's lifetime.
     */
    public ViewModelEventHandler(GroupMembersViewModel groupMembersViewModel, int i) {
        this.kind = i;
        this.viewModel = groupMembersViewModel;
    }
}
