/*
 * Collects flow events into an AddContactToGroupViewModel in one of two modes set by kind. Kind 0
 * takes SDK events. When one carries a group member list, it rebuilds the list of selected
 * contacts who are not yet members and posts it, sorted, to membersLive. Any other kind takes
 * list-manager events: result code 0 clears the search state and asks for group members again,
 * other codes post an error string resource, and error events are only logged. Each emit returns
 * Unit without suspending.
 */
package app.callwidget;

import androidx.lifecycle.MutableLiveData;

import app.contacts.ContactItem;
import app.events2.ListDataEvent;
import app.events2.ListErrorEvent;
import app.events2.ResultEvent;
import app.injection.TextHelpers;
import app.util.StringUtils;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent;
import com.milalia.eptt.android.viewmodel.AddContactToGroupViewModel;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.ListManagementResult;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * 0 treats input as ESChatEvent and any other value treats it as ListManagerEvent, so the
     * flow's element type must match the kind or the cast throws.
     */
    public final int kind;
    public final AddContactToGroupViewModel viewModel;

    public ListEventCollector(AddContactToGroupViewModel addContactToGroupViewModel, int kind) {
        this.kind = kind;
        this.viewModel = addContactToGroupViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        int kind = this.kind;
        AddContactToGroupViewModel addContactToGroupViewModel = this.viewModel;
        switch (kind) {
            case 0:
                ESChatEvent eSChatEvent = (ESChatEvent) obj;
                if (eSChatEvent instanceof ListDataEvent) {
                    List eventList = ((ListDataEvent) eSChatEvent).list;
                    // Events whose list is not a group member list are ignored and leave the view
                    // model unchanged.
                    GroupMemberList groupMemberList = eventList instanceof GroupMemberList ? (GroupMemberList) eventList : null;
                    if (groupMemberList != null) {
                        addContactToGroupViewModel.getClass();
                        // memberList is rebuilt from scratch on every member-list event, so it
                        // holds only the latest members.
                        addContactToGroupViewModel.memberList.clear();
                        List.Entry[] entries = groupMemberList.entries;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entries, "entries");
                        int index = 0;
                        // User ids are read through getEntry by position, one for each element of
                        // entries, in entry order.
                        for (List.Entry entry : entries) {
                            addContactToGroupViewModel.memberList.add(Integer.valueOf(groupMemberList.getEntry(index).userId));
                            index++;
                        }
                        ArrayList contactIds = addContactToGroupViewModel.contactList;
                        // contactList is likewise refilled with the ids of the currently selected
                        // contacts.
                        contactIds.clear();
                        for (ContactList.Entry entry : (ArrayList<ContactList.Entry>) addContactToGroupViewModel.selectedContacts) {
                            contactIds.add(Integer.valueOf(entry.id));
                        }
                        // Nothing is posted if either list is empty, so membersLive keeps its
                        // previous value in that case.
                        if (!contactIds.isEmpty() && !addContactToGroupViewModel.memberList.isEmpty()) {
                            // minus drops every selected id that is also a member. For example,
                            // selected 4, 7 and 9 with members 7 and 12 leaves 4 and 9, in
                            // selection order.
                            java.util.List ints = kotlin.collections.CollectionsKt.minus(addContactToGroupViewModel.contactList, addContactToGroupViewModel.memberList);
                            StringUtils.infoWithInt(ints.size(), "emitGroupMemberList filter size=", "ACGPVM");
                            // pendingContacts is cleared before it is refilled, and ids the use
                            // case cannot resolve to a contact entry are skipped.
                            addContactToGroupViewModel.pendingContacts.clear();
                            Iterator it = ints.iterator();
                            ContactListUseCase contactUseCase;
                            // contactUseCase is read on every pass, so it is assigned when the
                            // loop exits and can be used for sorting below.
                            while (true) {
                                boolean hasNext = it.hasNext();
                                contactUseCase = addContactToGroupViewModel.contactUseCase;
                                if (!hasNext) {
                                    break;
                                }
                                ContactList.Entry contactEntry = contactUseCase.getContactEntry(((Number) it.next()).intValue());
                                if (contactEntry != null) {
                                    addContactToGroupViewModel.pendingContacts.add(new ContactItem(contactEntry, false, false, 30));
                                }
                            }
                            contactUseCase.getClass();
                            // Sorting happens in place on pendingContacts, before duplicates are
                            // removed.
                            ContactListUseCase.sortList(addContactToGroupViewModel.pendingContacts);
                            MutableLiveData mutableLiveData = addContactToGroupViewModel.membersLive;
                            // toMutableSet removes duplicate items by equality and, being
                            // insertion-ordered, keeps the sorted order. The result is then copied
                            // into a fresh ArrayList, so observers get a list separate from
                            // pendingContacts.
                            java.util.List sortedContacts = kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toMutableSet(addContactToGroupViewModel.pendingContacts));
                            ArrayList contactItems = new ArrayList();
                            kotlin.collections.CollectionsKt.toCollection(sortedContacts, contactItems);
                            // postValue delivers on the main thread later; if several posts happen
                            // before delivery, observers see only the last one.
                            mutableLiveData.postValue(contactItems);
                        }
                    }
                }
                break;
            default:
                ListManagerEvent listManagerEvent = (ListManagerEvent) obj;
                addContactToGroupViewModel.getClass();
                // Only ResultEvent and ListErrorEvent are handled, and other list-manager events
                // pass through with no effect.
                if (listManagerEvent instanceof ResultEvent) {
                    ResultEvent resultEvent = (ResultEvent) listManagerEvent;
                    int resultCode = resultEvent.result;
                    MutableLiveData searchState = addContactToGroupViewModel.searchState;
                    // Success resets the search state to NoneState and then asks the view model to
                    // request group members again.
                    if (resultCode == 0) {
                        Debugger.i("ACGPVM", "LM result success");
                        searchState.postValue(NoneState.INSTANCE);
                        addContactToGroupViewModel.requestGroupMembers();
                    } else {
                        // The log line carries the result's name and its raw code in parentheses.
                        StringBuilder builder = TextHelpers.newBuilderThree("LM result failure ", ListManagementResult.getName(resultCode), " (");
                        builder.append(resultEvent.result);
                        builder.append(")");
                        Debugger.i("ACGPVM", builder.toString());
                        int failureCode = resultEvent.result;
                        // Codes without a case below, such as 4, 5, 6, 14 or anything above 17,
                        // keep this default search error.
                        int messageId = R.string.error_search_default;
                        switch (failureCode) {
                            case 0:
                            case 1:
                                messageId = R.string.error_search_invalid_keywords;
                                break;
                            case 2:
                                messageId = R.string.error_select_no_contact;
                                break;
                            case 3:
                            case 12:
                                messageId = R.string.error_search_no_matches;
                                break;
                            case 7:
                                messageId = R.string.error_group_max;
                                break;
                            case 8:
                                messageId = R.string.error_group_name_duplicated;
                                break;
                            case 9:
                                messageId = R.string.error_group_name_length;
                                break;
                            case 10:
                                messageId = R.string.error_create_group_cancelled;
                                break;
                            case 11:
                                messageId = R.string.error_group_name_invalid;
                                break;
                            case 13:
                                messageId = R.string.error_remove_self_failed;
                                break;
                            case 15:
                                messageId = R.string.error_unable_to_complete_action;
                                break;
                            case 16:
                                messageId = R.string.error_group_permission;
                                break;
                            case 17:
                                messageId = R.string.error_contact_max;
                                break;
                        }
                        // The chosen resource id is posted wrapped in ResIdState, replacing any
                        // earlier search state.
                        searchState.postValue(new ResIdState(messageId));
                    }
                } else if (listManagerEvent instanceof ListErrorEvent) {
                    ListErrorEvent listErrorEvent = (ListErrorEvent) listManagerEvent;
                    // List errors are only logged with the error name, raw code and extra value,
                    // and searchState is not changed.
                    StringUtils.appendAndLog(TextHelpers.newBuilderThree("LM error e=", ErrorCode.getName(listErrorEvent.error), " (").append(listErrorEvent.error).append(") x="), listErrorEvent.extra, "ACGPVM");
                }
                break;
        }
        // Both kinds finish here with Unit, so emit completes synchronously.
        return kotlin.Unit.INSTANCE;
    }
}
