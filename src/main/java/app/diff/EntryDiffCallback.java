package app.diff;

import L0.r;

import app.contacts.EntryItem;
import app.ui.snackbar.GroupListEntryUtil;

import java.util.ArrayList;
import java.util.List;

// DiffUtil callback to track changes to the entry list
public final class EntryDiffCallback extends r {
    public final ArrayList<EntryItem> oldList;
    public final List<EntryItem> newList;

    /**
     * Both lists go through the named check. The first argument is the old list.
     */
    public EntryDiffCallback(ArrayList<EntryItem> arrayList, List<EntryItem> list) {
        W6.f_2.f("oldList", arrayList);
        W6.f_2.f("newList", list);
        this.oldList = arrayList;
        this.newList = list;
    }

    @Override
    public int h() {
        return this.oldList.size();
    }

    @Override
    public int g() {
        return this.newList.size();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        return this.oldList.get(oldItemPosition).entry.id == this.newList.get(newItemPosition).entry.id;
    }

    /**
     * Contents are judged only by GroupListEntryUtil.entriesEqual on the entries, the rule
     * ChannelDiffCallback also applies to its channels.
     */
    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        EntryItem oldItem = this.oldList.get(oldItemPosition);
        EntryItem newItem = this.newList.get(newItemPosition);
        W6.f_2.f("entry", oldItem);
        W6.f_2.f("other", newItem);
        return GroupListEntryUtil.entriesEqual(oldItem.entry, newItem.entry);
    }
}
