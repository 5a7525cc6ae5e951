/*
 * Gives the contact list screen access to the bound chat service's contacts and keeps the list
 * state that screen works with: the shown contacts, the outside-list search rows, a shared divider
 * row, the active filter type and an event flow. Each lookup goes through ServiceBinder's static
 * binding, and yields null or does nothing when the service is unbound or has no chat manager. The
 * constructor ends by launching a coroutine on the IO dispatcher this class supplies as its scope.
 * Static helpers sort a list under its own lock, judge presence and pass a DND change to the
 * manager.
 */
package com.milalia.eptt.android.domain;


import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.viewmodel.ContactListViewModel;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.DndState;
import com.milalia.eptt.jcommon.Debugger;

import app.callwidget.ComparatorAdapter;
import app.callwidget.SortComparators;
import app.contacts.ContactItem;
import core.ContactsSource;
import app.events.FlowFactory;
import app.talnedor.helpers.ContactEntryKt;
import app.injection.ServiceBinder;
import kotlin.collections.CollectionsKt;
import app.permission.ExpiringTimerTask;
import app.wrapper2.TypedWrapper;

import java.util.ArrayList;

/**
 * Encapsulates business logic related to fetching and maintaining contact lists.
 * This class interacts with the ChatServiceBinder to retrive contact information,
 * applies filters, sorts list, and provides contact-realted operations.
 */
public final class ContactListUseCase implements kotlinx.coroutines.CoroutineScope, ContactsSource {

    public final ESChatEventListener eventListener;

    public boolean sortPending;
    public boolean dirty;
    public boolean filterActive;
    public String filterString;
    public FilterType filterType;
    public final kotlinx.coroutines.flow.MutableSharedFlow eventChannel;
    /**
     * Not assigned in this class; notifyDefaultCalleeChanged forwards whatever it holds to the
     * manager's util.
     */
    public ExpiringTimerTask sorter;
    public final ContactItem dividerEntry;

    /**
     * Raw list; sortList locks on the list object itself, so code that changes it while a sort may
     * run should hold the same lock.
     */
    public ArrayList contacts;
    public ContactListViewModel viewModel;
    /** The list manager's search rows (contacts outside the list), shown after the divider while filtering. */
    public ArrayList<ContactItem> searchResults = new ArrayList<>();

    /** The contacts outside the list (FilterContacts appends them after the divider) = searchResults. */
    public final ArrayList<ContactItem> getOutsideContacts() {
        return searchResults;
    }

    public ContactListUseCase(ESChatEventListener eschatEventListener) {
        this.eventListener = eschatEventListener;
        // The filter starts at ALL_CONTACTS, under which matchesFilter accepts every entry.
        filterType = FilterType.ALL_CONTACTS;
        // Placeholder entry used as a divider in the list
        ContactList.Entry entry = new ContactList.Entry();
        entry.username = "--DIVIDER";
        entry.id = -1;
        dividerEntry = new ContactItem(entry, false, true, 14);
        contacts = new ArrayList();
        eventChannel = FlowFactory.createChannel(0, 7, null);

        // Launched last, after every final field is assigned, because on the IO dispatcher the
        // coroutine may start running before the constructor returns.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ContactListUseCase$1(this, null));
    }

    public final void notifyDefaultCalleeChanged() {
        ServiceBinder instance = ServiceBinder.instance;
        // Nothing happens unless the service is bound and has a manager; only then is the sorter
        // handed to manager.util.
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder == null) {
                return;
            }
            ESChatManager manager = chatServiceBinder.service.chatManager;
            if (manager != null) {
                TypedWrapper wrapper = manager.util;
                wrapper.forwardToManager(this.sorter);
            }
        }
    }

    /** The contact with the given id (= getContactEntry; RecentsListFragment.setDefaultCalleeContact). */
    public final ContactList.Entry getContact(int id) {
        return getContactEntry(id);
    }

    /** The contact of a user id (= getContactEntry: contacts are keyed by user id; DpadRecentKeyCollector). */
    public final ContactList.Entry getContactByUserId(int userId) {
        return getContactEntry(userId);
    }

    /**
     * Looks the id up with ContactList.getEntryByUid, so getContact and getContactByUserId also
     * treat their ids as user ids. Returns null when the service is unbound or when the binder,
     * manager or contact list is missing.
     */
    public final ContactList.Entry getContactEntry(int id) {
        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
        if (ServiceBinder.bound) {
            if (chatServiceBinder == null) {
                return null;
            }
            ESChatManager manager = chatServiceBinder.service.chatManager;
            if (manager != null) {
                ContactList contactList = manager.contacts;
                if (contactList != null) {
                    return contactList.getEntryByUid(id);
                }
                return null;
            }
        }
        return null;
    }

    public final boolean matchesFilter(ContactList.Entry entry) {
        FilterType filterType = this.filterType;
        // A null filter type or ALL_CONTACTS falls through to true. Example: under RADIO_CONTACTS
        // an entry for which hasNetwork is false is rejected, while STANDARD_CONTACTS accepts that
        // same entry.
        if (filterType != null) {
            switch (filterType) {
                case RADIO_CONTACTS -> {
                    return ContactEntryKt.hasNetwork(entry);
                }
                case STANDARD_CONTACTS -> {
                    return !ContactEntryKt.hasNetwork(entry);
                }
            }
        }
        return true;
    }

    public final ContactList getContactList() {
        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
        if (ServiceBinder.bound) {
            if (chatServiceBinder == null) {
                return null;
            }
            ESChatManager manager = chatServiceBinder.service.chatManager;
            if (manager != null) {
                // The manager's list is returned as it is, and it may itself be null.
                return manager.contacts;
            }
        }
        return null;
    }

    /**
     * The contact list an app event brings (a list data event carrying the contacts), for the
     * contact list screen to filter and show again; null for any other event.
     */
    public final ContactList refresh(com.milalia.eptt.android.sdklisteners.event.ESChatEvent event) {
        // Both checks come before the cast, so a list data event carrying some other kind of list
        // yields null instead of a ClassCastException.
        if (event instanceof app.events2.ListDataEvent && ((app.events2.ListDataEvent) event).list instanceof ContactList) {
            return (ContactList) ((app.events2.ListDataEvent) event).list;
        }
        return null;
    }

    public static void sortList(ArrayList contacts) {
        try {
            // The list's monitor is held for the whole sort.
            synchronized (contacts) {
                SortComparators comparator = new SortComparators(2);
                CollectionsKt.sortWith(contacts, new ComparatorAdapter(comparator, 2));
            }
        } catch (Exception e) {
            Debugger.e("CLUC", "sortList failed listSize=" + contacts.size(), e);
        }
    }

    public static final boolean isPresent(ContactList.Entry entry) {
        int presence = entry.presence;

        // Presence codes 8 and 0 count as absent only when the entry reports presence. Example:
        // presence 0 with hasPresence true gives false, presence 0 with hasPresence false gives
        // true, and presence 3 gives true either way.
        if (presence != 8 && presence != 0) {
            return true;
        }
        return !entry.hasPresence;
    }

    public static void setDndState(ContactList.Entry contactEntry) {
        if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            if (service == null) {
                return;
            }
            ESChatManager manager = service.service.chatManager;
            if (manager != null) {
                // The entry is wrapped in a DndState with false as its second argument; when the
                // service is unbound or has no manager the change is dropped without notice.
                manager.onChannelDndChanged(new DndState(contactEntry, false));
            }
        }
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Plain IO dispatcher with no Job, so coroutines launched here, including the
        // constructor's, are not children of any job held by this class.
        return kotlinx.coroutines.Dispatchers.getIO();
    }

    /** The contact list's event channel (eventChannel), under the name the list view model collects. */
    public final kotlinx.coroutines.flow.MutableSharedFlow getEventChannel() {
        return eventChannel;
    }
}
