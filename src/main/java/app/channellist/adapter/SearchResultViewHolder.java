/*
 * Binds a search-result row. The title is the channel name plus its alias, or the no_name string
 * when that comes out empty. A ListActionClickListener with code 4 is attached to the row
 * container, and a second ListActionClickListener, built from the item and the adapter, is
 * attached to the close button. Each bind also registers the holder as the root view's
 * context-menu creator.
 */
package app.channellist.adapter;

import android.widget.TextView;

import app.binding.ToolbarActionBinding;
import app.contacts.ChannelItem2;
import app.util.StringUtils;

import com.milalia.eptt.android.R;
import com.milalia.eptt.core.common.GroupList;

public final class SearchResultViewHolder extends ContextMenuViewHolder {
    public final ChannelListAdapter adapter;

    public final ToolbarActionBinding binding;

    public SearchResultViewHolder(ChannelListAdapter channelListAdapter, ToolbarActionBinding toolbarActionBinding) {
        super(channelListAdapter, toolbarActionBinding);
        this.adapter = channelListAdapter;
        this.binding = toolbarActionBinding;
    }

    @Override
    public final void bindItem(ChannelItem2 channelItem) {
        this.binding.d.setOnCreateContextMenuListener(this);
        ToolbarActionBinding toolbarActionBinding = this.binding;
        TextView titleText = toolbarActionBinding.titleText;
        GroupList.Entry entry = channelItem.entry;
        // A null entry is tolerated here: it gives no alias and an empty title, which then becomes
        // no_name.
        String externalAlias = entry != null ? entry.externalAlias : null;
        String title = "";
        String alias = externalAlias != null && externalAlias.length() != 0
                ? StringUtils.concatStrings("::", entry != null ? entry.externalAlias : null) : "";
        if (entry != null) {
            // The alias part is only non-empty when externalAlias has characters. It is joined
            // with "::" before being combined with the name.
            title = StringUtils.plainConcat(entry.getName(), alias);
        }
        if (title.length() == 0) {
            title = toolbarActionBinding.d.getContext().getString(R.string.no_name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        titleText.setText(title);
        ListActionClickListener listActionClickListener = new ListActionClickListener(this.adapter, channelItem, 4);
        toolbarActionBinding.containerLayout.setOnClickListener(listActionClickListener);
        // The close button uses the listener's two-argument constructor, so it gets its own action
        // rather than one of the numbered codes.
        ListActionClickListener listActionClickListener2 = new ListActionClickListener(channelItem, this.adapter);
        toolbarActionBinding.closeButton.setOnClickListener(listActionClickListener2);
    }
}
