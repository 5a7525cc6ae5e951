/*
 * Binds a group row: its title, a subtitle that depends on the group type, its activated state, a
 * presence-style right icon from grpMemberUtil, and a star icon for the default callee or a
 * favorite. Click handling depends on the adapter's state when the row is bound. With a fixed CSM
 * the root is not clickable, and with csmAttached the star is hidden. Context menus go to the
 * adapter's observers as action kind 7. The holder registers itself as the root's context-menu
 * listener on every bind.
 */
package app.channellist.adapter;

import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.ItemCardBindingBase;
import app.contactlist.ContactMenuAction;
import app.contacts.EntryItem;
import app.util.StringUtils;

import com.milalia.eptt.android.adapter.GroupListAdapter;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;

public final class GroupEntryHolder extends ContextMenuHolder {
    public final GroupListAdapter adapter3;

    public final ItemCardBindingBase binding;
    /**
     * Resolved once for each holder. It is the subtitle for group types the switch does not list,
     * and the fallback owner text for type 1.
     */
    public final String defaultLabel;

    public GroupEntryHolder(GroupListAdapter adapter, ItemCardBindingBase binding) {
        super(adapter, binding);
        this.adapter3 = adapter;

        this.binding = binding;

        String string = binding.root.getContext().getString(2131887032);
        this.defaultLabel = string;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        EntryItem selectedItem = getSelectedItem();
        if (selectedItem != null) {
            GroupListAdapter adapter = this.adapter3;
            // Same as the base class, but with kind 7, so observers can tell a group entry's menu
            // apart from other rows.
            adapter.observers.dispatch(new ContactMenuAction(
                    menu, selectedItem, adapter, this, 7
            ));
        }

    }

    @Override
    public final void bindItem(EntryItem item) {
        GroupListAdapter adapter = this.adapter3;

        StringUtils.logValues("setGeneralClickListener isFixedCsm=", adapter.helper.isFixedCsm(), " csmAttached=", adapter.csmAttached, "GLA");

        boolean fixedCsm = adapter.helper.isFixedCsm();
        GroupList.Entry entry = item.entry;

        // Holders are recycled, so the fixed-CSM case has to clear the listener explicitly;
        // otherwise a click handler from an earlier bind would remain.
        if (!fixedCsm) {
            this.binding.root.setOnClickListener(new ItemClickHandler(
                    this,
                    adapter,
                    entry,
                    2
            ));
        } else {
            this.binding.root.setOnClickListener(null);
        }

        boolean activated;

        this.binding.root.setOnCreateContextMenuListener(this);
        List.Entry focusCallee = adapter.selectedGroup;

        // The row is activated only when its entry id matches the adapter's selectedGroup. With no
        // selected group, no row is activated.
        if (focusCallee != null && entry.id == focusCallee.id) {
            activated = true;
        } else {
            activated = false;
        }

        this.binding.root.setActivated(activated);

        ImageView starImageView = this.binding.leftIcon;
        // A star tap goes to an ItemClickHandler of kind 1 that carries the item and this holder.
        // The root tap uses kind 2 and carries the entry.
        starImageView.setOnClickListener(new ItemClickHandler(
                adapter,
                item,
                this,
                1
        ));
        Drawable drawable = adapter.grpMemberUtil.iconFor(entry);
        this.binding.rightIcon.setBackground(drawable);

        String ownerStr = "";
        // The suffix is built from the alias with "::" only when the alias is non-empty. Otherwise
        // an empty suffix is passed to plainConcat with the name.
        if (entry.externalAlias != null && entry.externalAlias.length() != 0) {
            ownerStr = StringUtils.concatStrings("::", entry.externalAlias);
        }
        String groupNameAndWatchGroup = StringUtils.plainConcat(entry.getName(), ownerStr);
        this.binding.titleView.setText(groupNameAndWatchGroup);

        AppCompatTextView subtitleView = this.binding.subtitleView;
        String groupLabel = this.defaultLabel;

        // Types 0 and 6 share one label. Type 1 formats the owner, or uses defaultLabel when the
        // owner is empty. Type 2 checks largeGroup before listenOnly, so a large group that is
        // also listen-only shows the large-group text. Types 4 and 5 each pick by largeGroup, and
        // any other type keeps defaultLabel. For example, type 2 with largeGroup false and
        // listenOnly true shows the listen-only string.
        switch (entry.groupType) {
            case 0:
                // fall through
            case 6:
                groupLabel = subtitleView.getContext().getString(2131887131);
                break;
            case 1: {
                String owner = entry.getOwner();
                groupLabel = subtitleView.getContext().getString(
                        2131886922, owner.length() == 0 ? groupLabel : owner
                );
                break;
            }
            case 2:
                groupLabel = subtitleView.getContext().getString(
                        entry.largeGroup ? 2131886624 : entry.listenOnly ? 2131886848 : 2131886623
                );
                break;
            case 3:
                groupLabel = subtitleView.getContext().getString(2131886339);
                break;
            case 4:
                groupLabel = subtitleView.getContext().getString(
                        entry.largeGroup ? 2131886564 : 2131886563
                );
                break;
            case 5:
                groupLabel = subtitleView.getContext().getString(
                        entry.largeGroup ? 2131887378 : 2131887377
                );
                break;
        }

        subtitleView.setText(groupLabel);

        if (!adapter.csmAttached) {
            // Visibility 0 is VISIBLE and 8 is GONE.
            starImageView.setVisibility(0);

            EntryItem selected = getSelectedItem();
            int starIcon;
            // The star is chosen from the item at the holder's adapter position, not from the item
            // argument. The default callee gets one icon, then a favorite gets another, and
            // anything else, including no valid position, gets the third.
            if (selected != null && adapter.fragment.isDefaultCallee(selected.entry)) {
                starIcon = 2131231129;
            } else {
                EntryItem current = getSelectedItem();
                starIcon = (current != null && current.entry != null && current.entry.favorite) ?
                        2131231131 :
                        2131231130;
            }
            starImageView.setImageResource(starIcon);
        } else {
            starImageView.setVisibility(8);
        }
    }
}
