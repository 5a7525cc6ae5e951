/*
 * Binds a group search-result row: a title made from the group name plus an alias suffix, and a
 * close button that sends a ClickHandler of kind 10 with the item through the adapter.
 */
package app.channellist.adapter;

import app.binding.ToolbarActionBinding;
import app.contacts.EntryItem;
import app.ui.ClickHandler;
import app.util.StringUtils;

import com.milalia.eptt.android.adapter.GroupListAdapter;
import com.milalia.eptt.core.common.GroupList;

public final class GroupSearchHolder extends ContextMenuHolder {

    public final GroupListAdapter adapter4;
    public final ToolbarActionBinding binding;

    public GroupSearchHolder(GroupListAdapter adapter, ToolbarActionBinding binding) {
        super(adapter, binding);

        adapter4 = adapter;
        this.binding = binding;
    }

    @Override
    public final void bindItem(EntryItem item) {
        GroupList.Entry entry = item.entry;
        // A null entry gives an empty title and no suffix. The "::" suffix is built only for a
        // non-empty alias.
        String externalAlias = entry != null ? entry.externalAlias : null;
        String aliasSuffix = (externalAlias != null && !externalAlias.isEmpty()) ?
                StringUtils.concatStrings("::", entry != null ? entry.externalAlias : null) :
                "";

        binding.titleText.setText(
                entry != null ? StringUtils.plainConcat(entry.getName(), aliasSuffix) : ""
        );

        // The handler keeps a reference to the item bound now, so a recycled holder gets a new
        // handler on each bind.
        binding.closeButton.setOnClickListener(new ClickHandler(
                adapter4, 10, item
        ));
    }
}
