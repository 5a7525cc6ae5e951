/*
 * Handles taps, long presses and popup-menu choices on one group-member row. A tap, unless the
 * adapter is in selectable mode, toggles the member in observableItems; the current user's own row
 * is skipped. A long press with nothing collected checks whether this user may delete several
 * members and, if so, switches the adapter into selectable mode. With members collected, it shows
 * a popup of the visible menu items for the pressed member. The pressed member is stored on the
 * adapter as selectedMember so that onMenuItemClick can act on it later.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.binding.CheckItemBindingBase;
import app.contacts.GroupMemberItem;
import app.ui.DispatchLambda;

import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.common.ui.GroupPermissions;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import app.contextmenu.SessionWrapper;
import app.menu.ContextMenuItem;
import app.menu.MenuBuilder;
import app.core.CommonUseCase;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class MemberEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {

    public final CheckItemBindingBase binding;
    public final GroupMemberListAdapter adapter;

    @Override
    public final void onClick(View view) {
        if (!this.adapter.isSelectable) {
            GroupMemberItem script = getSelectedMember();

            if (script != null) {
                GroupMemberList.Entry selectedMember = script.entry;
                // Members are compared by user id, so the user never adds or removes their own
                // entry.
                if (selectedMember.userId != this.adapter.dataSource.getUserId()) {
                    TextHelpers.logWarnString("selected entry is ", selectedMember.username, "GMLAD");

                    if (this.adapter.observableItems.contains(selectedMember)) {
                        this.adapter.observableItems.remove(selectedMember);
                    } else {
                        this.adapter.observableItems.add(selectedMember);
                    }
                }
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        Debugger.i("GMLAD", " this is a long click from user happening here");

        // With no members collected, a long press tries to enter multi-delete mode. Otherwise it
        // opens the per-member popup.
        if (this.adapter.observableItems.isEmpty()) {
            Debugger.i("GMLAD", " checking if multi-delete is supported");
            GroupMemberListAdapter memberAdapter = this.adapter;
            GroupList.Entry entry = memberAdapter.groupEntry;

            if (entry != null) {
                SessionWrapper sessionWrapper = memberAdapter.menuHandler;

                CommonUseCase cuc = sessionWrapper.session;
                Configuration config = cuc.configurationManager.getConfiguration();

                String username = config != null ? config.username : null;

                // Since && binds tighter than ||, the action is refused if the session lacks
                // capability 4, or if the group is restricted, or if its type is not 0 and it
                // either lacks visibilityOption or has an owner that differs, ignoring case, from
                // the configured username. For example, a type-0 group with the capability and no
                // restriction is allowed whoever owns it. A null configuration compares the owner
                // with a null username.
                if (!cuc.hasCapability(4)
                    || (!entry.visibilityOption
                        || !StringsKt.equals(entry.getOwner(), username, true)
                    ) && entry.groupType != 0
                    || GroupPermissions.isRestricted(entry)
                ) {
                    Debugger.i("GMLAD", "user cannot perform a multi delete action");
                } else {
                    GroupMembersFragment fragment = this.adapter.fragment;
                    if (fragment != null) {
                        fragment.refreshOptionsMenu();
                        fragment.showDeleteIcon = true;
                        Debugger.i("GMF", "set the action mode on the UI:true");
                    }

                    // Entering selectable mode sets checked on every item. The current user's row
                    // gets false and all others get true. The whole list is refreshed because
                    // every row may have changed.
                    this.adapter.isSelectable = true;

                    // Every member except the current user becomes checkable
                    for (GroupMemberItem memberItem : (ArrayList<GroupMemberItem>) this.adapter.items) {
                        memberItem.checked = memberItem.entry.userId != this.adapter.dataSource.getUserId();
                    }

                    this.adapter.notifyDataSetChanged();
                }
            }
        } else {
            Debugger.i("GMLAD", "show the menu to the user : selected contacts" + this.adapter.observableItems.size());
            // The popup is built even when no member or group resolves, but it is shown only when
            // both do.
            PopupMenu pm = new PopupMenu(view.getContext(), view, 8388613);

            pm.setOnMenuItemClickListener(this);
            GroupMemberItem script = getSelectedMember();

            if (script != null) {
                GroupMemberList.Entry selectedMember = script.entry;
                // Stored on the adapter because onMenuItemClick runs later and reads the member
                // from there rather than from this row's position.
                this.adapter.selectedMember = selectedMember;

                GroupMemberListAdapter memberAdapter = this.adapter;
                GroupList.Entry groupEntry = memberAdapter.groupEntry;

                if (groupEntry != null) {
                    SessionWrapper sessionWrapper = memberAdapter.menuHandler;
                    CommonUseCase cuc = sessionWrapper.session;

                    // The menu comes from MenuBuilder with a DispatchLambda of kind 3 for this
                    // member and group. Only items marked visible reach the popup, and each keeps
                    // its id so that onMenuItemClick can tell them apart.
                    MenuBuilder menuItems = MenuBuilder.root(
                            new DispatchLambda(cuc, selectedMember, groupEntry, 3)
                    );
                    ArrayList visibleItems = new ArrayList();

                    for (Object menuItem : menuItems.items) {
                        if (((ContextMenuItem) menuItem).visible) {
                            visibleItems.add(menuItem);
                        }
                    }

                    for (ContextMenuItem visibleItem : (ArrayList<ContextMenuItem>) visibleItems) {
                        pm.getMenu().add(6, visibleItem.id, 0, visibleItem.title);
                    }

                    pm.show();
                }
            }
        }

        // Returning true consumes the long press, so no tap is also delivered for it.
        return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Debugger.i("GMLAD", "handle the pop up menu here and proceed");

        // Two menu ids are handled: one starts an alert call to the stored member and the other
        // removes that member from the group. Any other id does nothing but is still reported as
        // handled.
        if (item.getItemId() == 2131296841) {
            Debugger.i("GMLAD", "make an alert call to the user");
            GroupMemberList.Entry selectedMember = this.adapter.selectedMember;

            if (selectedMember != null) {
                GroupMembersFragment fragment = this.adapter.fragment;
                if (fragment != null) {
                    Debugger.i("GMF", " make an alert call");
                    fragment.getViewModel();
                    Debugger.i("GRPMVM", "starting an alert call ");

                    // The alert call goes through the chat manager of the bound service, if any
                    if (ServiceBinder.bound) {
                        ChatServiceBinder serviceBinder = ServiceBinder.service;
                        if (serviceBinder != null) {
                            ESChatManager chatManager = serviceBinder.service.chatManager;
                            if (chatManager != null) {
                                TextHelpers.logWarnString(" originating an alert call to user ", selectedMember.username, "CMUC");
                                chatManager.callManager.originateGroupListMemberAdhocCall(1, selectedMember);
                            }
                        }
                    }

                    fragment.getViewModel().alertCallPending = true;
                }
            }

        } else if (item.getItemId() == 2131297033) {
            Debugger.i("GMLAD", "remove contact from group");
            GroupMemberList.Entry selectedMember = this.adapter.selectedMember;

            if (selectedMember != null) {
                GroupMembersFragment memberFragment = this.adapter.fragment;
                if (memberFragment != null) {
                    // A single-member deletion uses the same deleteContacts path as several
                    // members, passed a one-element array.
                    memberFragment.deleteContacts(new GroupMemberList.Entry[]{selectedMember});
                }
            }
        }

        return true;
    }

    public MemberEntryHolder(GroupMemberListAdapter adapter, CheckItemBindingBase binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;

        // This holder is both the tap and the long-press listener for its root, so all three
        // handlers share the adapter state read through getSelectedMember.
        binding.root.setOnClickListener(this);
        binding.root.setOnLongClickListener(this);
    }

    public final GroupMemberItem getSelectedMember() {
        // A holder that is not bound has position -1, and that gives null, as does a position past
        // the end of the items.
        return getAdapterPosition() >= 0 && getAdapterPosition() < this.adapter.items.size() ?
                (GroupMemberItem) this.adapter.items.get(getAdapterPosition()) : null;
    }
}
