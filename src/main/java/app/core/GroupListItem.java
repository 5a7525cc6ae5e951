/*
 * Holds the UI state of one row in a group list: the group entry behind it, expansion and
 * selection flags, a label, the child groups, a view model and a timer for a pending permission
 * request. The no-argument constructor builds a divider row whose entry is named --DIVIDER and
 * whose group list is empty. refresh clears the permission request timer through the bound chat
 * manager's util. It does nothing if the service is not bound or the manager is null.
 */
package app.core;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.viewmodel.GroupListViewModel;

import app.injection.ServiceBinder;
import app.permission.ExpiringTimerTask;
import app.wrapper2.TypedWrapper;
import state.StateNames;

import java.util.ArrayList;

public final class GroupListItem {
    public final GroupList.Entry entry;
    public boolean expanded;
    public ArrayList items;
    public GroupListViewModel viewModel;
    public String label;
    public boolean selected;
    public ExpiringTimerTask permissionItemRequest;
    /**
     * A group search is still owed: the next search string is sent even when it is shorter than
     * three characters (the group list's search observer clears it once it searched).
     */
    public boolean searchPending;

    public GroupListItem() {

        // The entry is final and created here, so every instance built this way is a divider row.
        GroupList.Entry entry = new GroupList.Entry();
        entry.name = "--DIVIDER";
        this.entry = entry;
        this.items = new ArrayList();
    }

    /** The listed groups (items), typed. */
    @SuppressWarnings("unchecked")
    public final ArrayList<GroupList.Entry> getGroups() {
        // An unchecked cast over the raw items list; storing anything other than GroupList.Entry
        // shows up only later, as a ClassCastException where an element is read.
        return (ArrayList<GroupList.Entry>) items;
    }

    public final void setGroups(ArrayList<GroupList.Entry> groups) {
        this.items = groups;
    }

    public final void refresh() {
        // Each link from the binder flag through the service to the chat manager is checked, so
        // with the service unbound the timer is left alone.
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                if (eSChatManager != null) {
                    TypedWrapper util = eSChatManager.util;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(util, "getUtil(...)");
                    // permissionItemRequest may still be null here; this field is never assigned
                    // in this class.
                    app.timers.TimerUtils.clearFor(util, this.permissionItemRequest);
                }
            }
        }
    }
}
