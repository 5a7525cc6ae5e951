/*
 * Diffs the previous and current entry rows for DiffUtil, pairing rows by entry id and handing the
 * content check to GroupListEntryUtil.isSameEntry. Both lists are null-checked at construction and
 * held by reference, so they must stay unchanged while DiffUtil runs.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import app.contacts.EntryItem;
import app.ui.snackbar.GroupListEntryUtil;

import java.util.ArrayList;
import java.util.List;

// DiffUtil callback to track changes to the entry list
public final class EntryDiffCallback extends DiffUtil.Callback {
    public final ArrayList<EntryItem> oldList;
    public final List<EntryItem> newList;

    public EntryDiffCallback(ArrayList<EntryItem> arrayList, List<EntryItem> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "oldList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "newList");
        this.oldList = arrayList;
        this.newList = list;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows match only on entry id, so an entry with the same id at another position is
        // reported as a move, not as a removal plus an insert.
        return this.oldList.get(oldItemPosition).entry.id == this.newList.get(newItemPosition).entry.id;
    }

    /**
     * Contents are judged only by GroupListEntryUtil.isSameEntry on the entries, the rule
     * ChannelDiffCallback also applies to its channels.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        EntryItem oldItem = this.oldList.get(oldItemPosition);
        EntryItem newItem = this.newList.get(newItemPosition);
        // Throws if either list holds null at the given position, before isSameEntry is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "entry");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "other");
        return GroupListEntryUtil.isSameEntry(oldItem.entry, newItem.entry);
    }
}
