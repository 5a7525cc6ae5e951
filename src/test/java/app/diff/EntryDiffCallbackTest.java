/*
 * Checks the updates DiffUtil derives from the group-list diff callback when groups are dropped,
 * changed and added. Old and new lists of EntryItem are diffed, and a ListUpdateCallback records
 * each update as text so their order and positions can be compared as one list.
 */
package app.diff;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.contacts.EntryItem;

import com.milalia.eptt.core.common.GroupList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group list's rows update when the server's group list changes. */
@RunWith(RobolectricTestRunner.class)
public class EntryDiffCallbackTest {

    /**
     * Builds a group entry with id, name and presence; the diff cases below differ only in these
     * fields.
     */
    private static GroupList.Entry group(int id, String name, int presence) {
        GroupList.Entry entry = new GroupList.Entry();
        entry.id = id;
        entry.name = name;
        entry.presence = presence;
        return entry;
    }

    @Test
    public void newListChangesPresenceRemovesAndInsertsRows() {
        ArrayList<EntryItem> old = new ArrayList<>();
        old.add(new EntryItem(group(1, "Dispatch", 0)));
        old.add(new EntryItem(group(2, "Yard", 0)));
        old.add(new EntryItem(group(3, "Night shift", 0)));
        List<EntryItem> fresh = new ArrayList<>();
        fresh.add(new EntryItem(group(1, "Dispatch", 0)));
        // Same id and name as in the old list but presence 1 instead of 0, so the callback is
        // expected to treat it as the same item with changed contents.
        fresh.add(new EntryItem(group(3, "Night shift", 1)));
        fresh.add(new EntryItem(group(4, "Drivers", 0)));

        List<String> updates = new ArrayList<>();
        // DiffUtil dispatches from the end of the list toward its start, so each reported position
        // is still valid against the list as it stands at that step: the insert is at old position
        // 3, after the three old rows, then group 3 changes at position 2, then group 2 is removed
        // at position 1.
        DiffUtil.calculateDiff(new EntryDiffCallback(old, fresh)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { updates.add("insert " + position + "+" + count); }
            @Override public void onRemoved(int position, int count) { updates.add("remove " + position + "+" + count); }
            @Override public void onMoved(int from, int to) { updates.add("move " + from + ">" + to); }
            @Override public void onChanged(int position, int count, Object payload) { updates.add("change " + position + "+" + count); }
        });

        // Group 2 goes, group 3's presence redraws its row, group 4 is added at the end.
        assertEquals(List.of("insert 3+1", "change 2+1", "remove 1+1"), updates);
    }
}
