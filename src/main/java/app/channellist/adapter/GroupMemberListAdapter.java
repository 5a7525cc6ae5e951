/*
 * Shows group members in a RecyclerView, one row per member, with a presence icon, display name,
 * customer and department line, and an optional checkbox. setGroupMembers wraps raw member entries
 * into items, diffs them against the current list and pushes the changes. The RecyclerView then
 * creates rows through onCreateViewHolder and fills them in onBindViewHolder, which reads the
 * department list from the bound chat service on every bind. Row ids come from each member's id,
 * and recycled rows have their image cleared.
 */
package app.channellist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CheckItemBindingBase;
import app.contacts.GroupMemberItem;
import app.contextmenu.SessionWrapper;
import app.core.CommonUseCase;
import app.injection.ServiceBinder;
import app.telemetry.ViewUtils;
import app.ui.snackbar.SnackBarIconResources;
import app.diff.GroupMemberDiffCallback;
import app.groups.GroupMemberUseCase;
import app.groups.GroupMemberUtil;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.util.datastructures.ArrayListObservable;
import com.milalia.eptt.core.common.DepartmentList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Map;

public final class GroupMemberListAdapter extends RecyclerView.Adapter {

    public final CommonUseCase dataSource;
    public final GroupMemberUseCase presenter;
    public final SessionWrapper menuHandler;
    public final GroupMemberUtil iconResolver;

    public GroupMembersFragment fragment;

    /**
     * Holds GroupMemberItem wrappers once setGroupMembers has run; getItemId and onBindViewHolder
     * cast its elements to that type, so nothing else may be stored.
     */
    public ArrayList items = new ArrayList();
    public final ArrayListObservable observableItems = new ArrayListObservable<>();
    public boolean isSelectable;
    public final ArrayList<GroupMemberList.Entry> selectedItems = new ArrayList<>(); // empty list
    public GroupMemberList.Entry selectedMember;

    public GroupList.Entry groupEntry;


    public GroupMemberListAdapter(
            final SessionWrapper menuHandler,
            final GroupMemberUseCase presenter,
            final CommonUseCase dataSource,
            final GroupMemberUtil iconResolver) {
        this.menuHandler = menuHandler;
        this.presenter = presenter;
        this.dataSource = dataSource;
        this.iconResolver = iconResolver;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Expects every element to be a GroupMemberList.Entry; any other type throws
     * ClassCastException before items or the view change. A fresh list is built so the old one
     * stays intact for the diff.
     */
    public void setGroupMembers(final ArrayList groupMembers) {
        final ArrayList copy = new ArrayList();

        for (Object o : groupMembers) {
            GroupMemberList.Entry entry = (GroupMemberList.Entry) o;
            copy.add(new GroupMemberItem(entry));
        }

        // The diff is computed against the old list, the new list is in place before the updates go out.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new GroupMemberDiffCallback(items, copy));
        items = copy;
        result.dispatchUpdatesTo(this);
    }

    // UserId.
    @Override
    public long getItemId(int position) {
        // Out-of-range positions, including any position on an empty list, yield -1 instead of
        // throwing; for example, position 0 on a one-member list returns that member's id.
        if ((position >= 0) && (position < items.size())) {
            GroupMemberItem item = (GroupMemberItem) items.get(position);
            return item.entry.id;
        }
        return -1L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final int noId = CheckItemBindingBase.NO_ID;
        final DataBinderMapperImpl mapper = n0.c_2.a;
        final CheckItemBindingBase binding = (CheckItemBindingBase) n0.f_2.L(inflater, 2131492963, parent, false, null);
        // The holder keeps this adapter so the bind step can pass it to the row's check listener.
        return new MemberEntryHolder(this, binding);
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        final MemberEntryHolder p = (MemberEntryHolder) holder;
        // Clearing the drawable means a reused row does not carry the previous member's icon; the
        // background is left for the next bind to set.
        p.binding.imageView.setImageDrawable(null);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MemberEntryHolder entryHolder = (MemberEntryHolder) holder;
        final GroupMemberItem item = (GroupMemberItem) items.get(position);

        Context context = entryHolder.binding.d.getContext();
        final ImageView imageView = entryHolder.binding.imageView;

        // Listen-only members pick among three icons by presence: 1, 2 or 4 share one, 3 has its
        // own, and any other value, such as 0, gets the third.
        if (item.entry.listenOnly) {
            imageView.setBackgroundResource(0);
            int presence = item.entry.presence;
            int icon;
            if (presence == 1 || presence == 2 || presence == 4) {
                icon = 2131230949;
            } else if (presence == 3) {
                icon = 2131231395;
            } else {
                icon = 2131230950;
            }


            imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, icon));


        } else {
            // Ordinary members use two icons: presence 1, 2 or 4 gets the first, anything else,
            // including 3, the second.
            if (!item.entry.isReceiver) {
                imageView.setBackgroundResource(0);
                int presence = item.entry.presence;
                int icon;
                if (presence == 1 || presence == 2 || presence == 4) {
                    icon = 2131230947;
                } else {
                    icon = 2131230948;
                }


                imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, icon));


            } else {
                // Receivers show presence as a background looked up in levelIconMap by the boxed
                // presence value; with no entry the background is left as it was, and no image
                // drawable is set here.
                int presence = item.entry.presence;
                Integer num = (Integer) ((Map) SnackBarIconResources.levelIconMap).get(presence);
                if (num != null) {
                    imageView.setBackgroundResource(num.intValue());
                }
            }
        }
        String displayName = ParticipantDisplay.getDisplayName(item.entry.username, item.entry.firstName, item.entry.lastName);
        entryHolder.binding.subtitleView.setText(displayName);
        String customer = item.entry.customer;
        // A null customer becomes a single space, so the title line is still shown; only an empty
        // string hides it at the length check below.
        if (customer == null) {
            customer = " ";
        }

        // Department name comes from the group member list of the bound service.
        Debugger.i("GMLUSC", " getting the group member list");
        GroupMemberList groupMembers = null;
        // Each link of the service chain may be missing; any gap leaves groupMembers null and the
        // department empty.
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            ESChatManager eSChatManager = chatServiceBinder != null ? chatServiceBinder.service.chatManager : null;
            groupMembers = eSChatManager != null ? eSChatManager.groupMembers : null;
        }
        DepartmentList departmentList = groupMembers != null ? groupMembers.departmentList : null;
        String department = "";
        if (departmentList != null) {
            DepartmentList.Department entryDepartment = groupMembers.departmentList.getDepartment(item.entry.dId);
            if (entryDepartment != null) {
                String s = entryDepartment.name;
                if (s != null) {
                    department = s;
                }
            }
        }
        // Falls back to a string resource when no name was found, for example when the service is
        // not bound or the member's dId has no department.
        if (department.length() == 0) {
            department = context.getString(2131887423);
        }
        if (customer.length() > 0) {
            // The format resource takes the customer and the department as its two arguments.
            entryHolder.binding.titleView.setText(context.getString(2131886510, customer, department));
            ViewUtils.setVisible(entryHolder.binding.titleView, true);
        } else {
            TextView textView = entryHolder.binding.titleView;
            ViewUtils.setVisible(textView, false);
        }

        MaterialCheckBox materialCheckBox = entryHolder.binding.checkBox;
        ViewUtils.setVisible(materialCheckBox, item.selectable);

        // A new check listener is attached on every bind, replacing the one set for the row's
        // previous item.
        materialCheckBox.setOnCheckedChangeListener(new MemberCheckListener(entryHolder, entryHolder.adapter));

        // Rows are activated only when the list holds exactly one member: with one item that row
        // is activated, with two or more none is.
        boolean activated = items.size() == 1;
        entryHolder.itemView.setActivated(activated);
    }
}
