/*
 * Binds one recent-call row and handles its click, long click, focus and context menu, reading the
 * selected item from the adapter's entries at the holder's current position. A long click stores
 * the entry as the adapter's pending entry and returns false, so the platform goes on to build the
 * context menu. Building the menu sets the view model's selected call, group and contact before
 * MenuBuilder produces the visible items. getDisplayName turns a call entry into the row label,
 * refreshing missing participants from the bound chat service and falling back to names, a count
 * or an unknown label. Gaining focus seeks the fragment to itemId.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.ImageTextBinding2;
import app.contacts.RecentCallItem;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.menu.ContextMenuItem;
import app.contextmenu.MenuBuilder;
import app.dispatch2.TypedAdapter;
import app.talnedor.helpers.CallHistoryUtil;
import app.injection.ServiceBinder;
import app.presenter.RecentCallsViewModel;
import app.tunables.UiTunables;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.DefaultCallEntry;
import com.milalia.eptt.android.common.GroupCallEntry;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.di.base.BaseRecentListFragment;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.android.domain.RecentListUseCaseImpl;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.lists.ListHelper;

import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class RecentEntryViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * Source of the entries, fragment and use cases that every handler here reads.
     */
    public final RecentCallAdapter adapter;

    public final ImageTextBinding2 binding;

    /**
     * Starts at -1; onFocusChange passes whatever value it holds to the fragment's seekTo.
     */
    public long itemId;

    public RecentEntryViewHolder(RecentCallAdapter adapter, ImageTextBinding2 binding2) {
        super(binding2.d);
        View root = binding2.d;
        this.adapter = adapter;
        this.binding = binding2;
        this.itemId = -1L;
        // This holder is its own listener for all four events on the row view, so each handler
        // resolves its item through getSelectedItem instead of keeping one from construction.
        root.setOnClickListener(this);
        root.setOnCreateContextMenuListener(this);
        root.setOnLongClickListener(this);
        root.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        RecentCallItem selectedItem = getSelectedItem();
        // A null item means the holder is unbound or the entries have shrunk, so the click is
        // dropped.
        if (selectedItem != null) {
            int adapterPosition = getBindingAdapterPosition();
            this.adapter.onItemClicked(selectedItem, adapterPosition);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (menu == null) {
            return;
        }
        RecentCallItem item = this.getSelectedItem();
        if (item == null) {
            return;
        }
        BaseRecentListFragment fragment = this.adapter.fragment;
        BaseCallEntry ci = item.entry;
        RecentCallsViewModel cvm = fragment.getViewModel();
        List<CallHistEntry.Participant> p = ci.participants;
        ReceiveCapabilities callSession = cvm.callSessionUseCase;
        BaseCallEntry cCallEntry;
        // An entry that already has participants is used as it is; otherwise a missing binder,
        // chat manager or history adapter anywhere along the chain leaves the selection null.
        if (p == null) {
            // reload the entry from the chat service to get its participants
            long timestamp = ci.timestamp;
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager manager = binder.service.chatManager;
                    if (manager != null) {
                        TypedAdapter history = manager.recentCallsAdapter;
                        if (history != null) {
                            cCallEntry = history.getRecentCall(timestamp);
                        } else {
                            cCallEntry = null;
                        }
                    } else {
                        cCallEntry = null;
                    }
                } else {
                    cCallEntry = null;
                }
            } else {
                cCallEntry = null;
            }
        } else {
            cCallEntry = ci;
        }
        // The view model's selection can end up null while the menu below is still built from the
        // row's own entry ci.
        cvm.selectedCallEntry = cCallEntry;
        ContactListUseCase contactListUseCase = cvm.contactListUseCase;
        CommonUseCase commonCuc = cvm.commonUseCase;
        if (cCallEntry != null && cCallEntry instanceof DefaultCallEntry) {
            DefaultCallEntry entry = (DefaultCallEntry) cCallEntry;
            Configuration config = commonCuc.configurationManager.getConfiguration();
            ContactList contactList = contactListUseCase.getContactList();
            if (config != null && contactList != null) {
                ArrayList alist = new ArrayList();
                int cUserid = config.userId;
                String cUsername = config.username;
                ContactList.Entry[] ccArgs;
                if (cUserid >= 0) {
                    List<CallHistEntry.Participant> participants = entry.participants;
                    if (participants != null && participants.size() != 0) {
                        for (CallHistEntry.Participant participant : entry.participants) {
                            if (!ListHelper.isSameUser(participant, cUserid, cUsername)) {
                                ContactList.Entry contact = ListHelper.getContact(contactList, participant.userId, participant.username);
                                if (contact != null) {
                                    alist.add(contact);
                                }
                            }
                        }
                    } else {
                        CallHistEntry.Participant originator = entry.originator;
                        if (originator != null && !ListHelper.isSameUser(originator.userId, originator.username, cUserid, cUsername)) {
                            CallHistEntry.Participant originator1 = entry.originator;
                            ContactList.Entry contact = ListHelper.getContact(contactList, originator1.userId, originator1.username);
                            if (contact != null) {
                                alist.add(contact);
                            }
                        }
                    }
                    if (alist.size() > 0) {
                        ccArgs = (ContactList.Entry[]) alist.toArray(new ContactList.Entry[0]);
                    } else {
                        ccArgs = null;
                    }
                } else {
                    ccArgs = null;
                }
                if (ccArgs == null) {
                    if (!entry.mobileOriginated) {
                        CallHistEntry.Participant originator = entry.originator;
                        if (originator != null && ListHelper.isValidUser(originator.userId, originator.username)) {
                            CallHistEntry.Participant originator1 = entry.originator;
                            ListHelper.getContact(contactList, originator1.userId, originator1.username);
                        }
                    } else {
                        List<CallHistEntry.Participant> participants = entry.participants;
                        if (participants != null && participants.size() == 2) {
                            for (CallHistEntry.Participant pe : entry.participants) {
                                if (pe != null) {
                                    int peUserId = pe.userId;
                                    if (peUserId != config.userId) {
                                        ListHelper.getContact(contactList, peUserId, pe.username);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        CallHistEntry selectedCallEntry = cvm.selectedCallEntry;
        // Only a GroupCallEntry gets a group, looked up by its groupId; any other entry clears the
        // previous group selection.
        cvm.groupSelection = selectedCallEntry != null && selectedCallEntry instanceof GroupCallEntry ? cvm.groupListUseCase.getGroup(selectedCallEntry.groupId) : null;
        BaseCallEntry callEntry = cvm.selectedCallEntry;
        ContactList.Entry cContact;
        // A contact, and with it a phone number for the menu, is resolved only for an incoming
        // two-party call; any other call passes a null number.
        if (callEntry != null && CallHistoryUtil.isIncomingCall(callEntry) && CallHistoryUtil.isTwoParty(callEntry)) {
            cContact = contactListUseCase.getContactEntry(CallHistoryUtil.getRemoteUserId(callEntry));
        } else {
            cContact = null;
        }
        cvm.selectedContact = cContact;
        GroupList.Entry selectedGroup = cvm.groupSelection;
        String phoneNumber = cContact != null ? cContact.phoneNumber : null;

        CallPlaybackUseCase playbackUseCase = cvm.playbackUseCase;
        UiTunables uiTunable = cvm.uiTunable;

        // The builder receives the row's entry rather than the reloaded one, together with the
        // group, call session, UI tunables and phone number chosen above.
        MenuBuilder menuBuilder = new MenuBuilder(commonCuc, playbackUseCase, ci, selectedGroup, callSession, uiTunable, phoneNumber);

        app.menu.MenuBuilder menuItems = app.menu.MenuBuilder.root(menuBuilder);

        ArrayList list = new ArrayList();
        // Hidden items are filtered out first, so the menu gets only visible ones, in the order
        // MenuBuilder listed them.
        for (Object element : menuItems.items) {
            if (((ContextMenuItem) element).visible) {
                list.add(element);
            }
        }
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            ContextMenuItem menuItem = (ContextMenuItem) iterator.next();
            // Menu.add takes group id, item id, order and title; every item goes into group 4 with
            // order 0, so the items keep the order in which they are added.
            menu.add(4, menuItem.id, 0, menuItem.title);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each row that gains focus seeks the fragment to its own itemId; losing focus leaves the
        // fragment untouched.
        if (hasFocus) {
            this.adapter.fragment.seekTo(this.itemId);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        RecentCallItem item = this.getSelectedItem();
        if (item != null) {
            // Stored before the context menu is created, since the platform builds that menu only
            // after this listener returns false.
            this.adapter.pendingEntry = item.entry;
        }
        // Returning false leaves the long click unconsumed, so the view goes on to show its
        // context menu.
        return false;
    }

    /**
     * Builds the row label for an entry, and may write refreshed participants into the entry as it
     * goes.
     */
    public final String getDisplayName(BaseCallEntry callEntry) {
        boolean isDefault = callEntry instanceof DefaultCallEntry;
        String displayName = null;
        RecentCallAdapter adapter = this.adapter;
        // Only a default entry with retryCount above 1 and no participants is refreshed; the
        // participants found are written back into the entry itself, or null when the service
        // chain or the recorded call is missing.
        if (isDefault && callEntry.retryCount > 1 && callEntry.participants == null) {
            BaseRecentListFragment fragment = adapter.fragment;
            long timestamp = callEntry.timestamp;
            RecentListUseCaseImpl recentListUseCase = (RecentListUseCaseImpl) fragment.getRecentsViewModel().recentUseCase;
            ChatServiceBinder binder;
            ESChatManager manager;
            TypedAdapter history;
            CallHistEntry recentCall;
            if (ServiceBinder.bound && (binder = ServiceBinder.service) != null && (manager = binder.service.chatManager) != null && (history = manager.recentCallsAdapter) != null) {
                recentCall = history.getRecentCall(timestamp);
            } else {
                recentCall = null;
            }
            callEntry.participants = recentCall != null ? recentCall.participants : null;
        }

        // The contact-name path needs a default two-party entry whose remote user is known to the
        // recent-call use case; it falls back to the unknown label when no other participant or
        // contact name is found.
        if (isDefault && CallHistoryUtil.isTwoParty(callEntry) && adapter.recentCallUseCase.isKnownUser(CallHistoryUtil.getRemoteUserId(callEntry))) {
            Iterable participants = callEntry.participants;
            if (participants != null) {
                Iterator iterator = participants.iterator();
                Object found;
                int userId;
                int ownUserId;
                // find the first participant that is not the local user
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    userId = ((CallHistEntry.Participant) found).userId;
                    CommonUseCase cuc = adapter.fragment.commonUseCase;
                    ownUserId = cuc.getUserId();
                    Configuration configuration = cuc.configurationManager.getConfiguration();
                    if (configuration != null) {
                        String username = configuration.username;
                    }
                } while (userId == ownUserId);
                CallHistEntry.Participant participant = (CallHistEntry.Participant) found;
                if (participant != null) {
                    int remoteUserId = participant.userId;
                    displayName = ParticipantDisplay.getDisplayName(adapter.contactUseCase.getContactEntry(remoteUserId), false);
                }
            }
            if (displayName == null) {
                displayName = this.getUnknownLabel();
            }
        } else {
            CommonUseCase cuc = adapter.fragment.commonUseCase;
            int ownUserId = cuc.getUserId();
            Configuration configuration = cuc.configurationManager.getConfiguration();
            if (configuration != null) {
                String username = configuration.username;
            }
            Context context = this.binding.d.getContext();
            // A group entry yields its group name: a name matching the pattern returns at once,
            // and any other name returns through the null check that follows.
            if (callEntry instanceof GroupCallEntry) {
                GroupCallEntry groupEntry = (GroupCallEntry) callEntry;
                String groupName = groupEntry.groupName;
                Regex groupPattern = new Regex("^COCL[0-9]+@.+");
                if (groupPattern.containsMatchIn(groupName)) {
                    displayName = groupName;
                    return displayName;
                }
                if (displayName == null) {
                    displayName = groupEntry.groupName;
                    return displayName;
                }
            } else if (isDefault) {
                StringBuilder builder = new StringBuilder();
                DefaultCallEntry defaultEntry = (DefaultCallEntry) callEntry;
                // A mobile-originated entry with a retryCount of at least 2 is labelled by the
                // other party or by a count; any other default entry falls back to the originator.
                if (defaultEntry.mobileOriginated && defaultEntry.retryCount >= 2) {
                    List<CallHistEntry.Participant> participants = defaultEntry.participants;
                    // With exactly two participants the label is the first non-null one whose user
                    // id differs from the local id; if none qualifies, the empty builder yields an
                    // empty string.
                    if (participants != null && participants.size() == 2) {
                        Iterator<CallHistEntry.Participant> iterator = defaultEntry.participants.iterator();
                        CallHistEntry.Participant participant;
                        do {
                            if (!iterator.hasNext()) {
                                String text = builder.toString();
                                return text;
                            }
                            participant = iterator.next();
                        } while (participant == null || participant.userId == ownUserId);
                        String fullName = ParticipantDisplay.getDisplayName(participant.username, participant.firstName, participant.lastName);
                        builder = new StringBuilder(fullName);
                    } else {
                        // others is retryCount minus 1: retryCount 4 gives 3, which exceeds 1 and
                        // picks the first format, while retryCount 2 gives 1 and picks the second;
                        // the count fills the format's single argument.
                        int others = defaultEntry.retryCount - 1;
                        String format = context.getString(others > 1 ? 2131886168 : 2131886167);
                        String text = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(others)}, 1));
                        builder = new StringBuilder(text);
                    }
                } else {
                    CallHistEntry.Participant originator = defaultEntry.originator;
                    String username;
                    String text;
                    // An originator without a username gets the same string that getUnknownLabel
                    // loads.
                    if (originator != null && (username = originator.username) != null) {
                        text = ParticipantDisplay.getDisplayName(username, originator.firstName, originator.lastName);
                    } else {
                        text = context.getString(2131887423);
                    }
                    builder = new StringBuilder(text);
                }
                displayName = builder.toString();
                return displayName;
            }
            // Entries that are neither group calls nor default calls get an empty label.
            displayName = "";
        }
        return displayName;
    }

    public final RecentCallItem getSelectedItem() {
        // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
        // unbound, so both ends are checked before the entries are indexed.
        if (getBindingAdapterPosition() >= 0) {
            int position = getBindingAdapterPosition();
            RecentCallAdapter adapter = this.adapter;
            if (position < adapter.entries.size()) {
                return adapter.entries.get(getBindingAdapterPosition());
            }
        }
        return null;
    }

    public final String getUnknownLabel() {
        Context context = binding.d.getContext();
        String label = context.getString(2131887423);
        return label;
    }
}
