/*
 * Supplies the pages of a ViewPager2 tab screen: fragmentMap holds the screen type for each
 * position, itemIds holds one stable id per position, and createFragment builds a new screen of
 * the mapped type. The fields are public and not set by the constructor, so they must be assigned
 * before the pager asks for a count or an id.
 */
package app.channellist.adapter;

import com.milalia.eptt.android.fragment.TabFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class TabIdAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    public ConcurrentHashMap<Integer, ui.menu.FragmentItem> fragmentMap;
    /**
     * Next id handed out by createItemIds; the shown code only increments it, so ids from one
     * adapter do not repeat.
     */
    public long nextId;
    public ArrayList itemIds;

    @Override
    public final int getItemCount() {
        return fragmentMap.size();
    }

    /**
     * itemIds must hold an entry for each position below getItemCount; a shorter nonempty list
     * throws IndexOutOfBoundsException.
     */
    @Override
    public final long getItemId(int position) {
        // Returns -1 when itemIds is empty.
        return !itemIds.isEmpty() ? ((Number) itemIds.get(position)).longValue() : -1L;
    }

    /**
     * FragmentStateAdapter uses this to decide which existing fragments and saved states to keep;
     * an id missing from itemIds has its fragment dropped.
     */
    @Override
    public final boolean containsItem(long itemId) {
        return itemIds.contains(Long.valueOf(itemId));
    }

    // one fresh id for each entry in fragmentMap
    public final ArrayList createItemIds() {
        // For example nextId 10 and three entries give [10, 11, 12] and leave nextId at 13; new
        // ids make the pager treat every page as new and call createFragment again.
        kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(1, fragmentMap.size());
        ArrayList ret = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            ((kotlin.collections.IntIterator) iterator).nextInt();
            ret.add(Long.valueOf(nextId++));
        }
        return ret;
    }

    public TabIdAdapter(TabFragment fragment) {
        super(fragment);
    }

    /**
     * A new screen of the type recorded at this position. A position missing from fragmentMap
     * throws NullPointerException; the cases follow FragmentTypeMap's numbering.
     */
    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {
        ui.menu.FragmentItem item = fragmentMap.get(Integer.valueOf(position));
        switch (FragmentTypeMap.$SwitchMap$com$milalia$eptt$android$managers$FragmentTypeEnum[item.fragmentTypeEnumType.ordinal()]) {
            case 1:
                return new com.milalia.eptt.android.fragment.ContactListFragment();
            case 2:
                return new com.milalia.eptt.android.fragment.GroupMembersFragment();
            case 3:
                return new com.milalia.eptt.android.fragment.ChannelListFragment();
            case 4:
                return new com.milalia.eptt.android.fragment.GroupListFragment();
            case 5:
                return new com.milalia.eptt.android.fragment.MessagesListFragment();
            case 6:
                return new com.milalia.eptt.android.fragment.MapFragment();
            case 7:
                return new com.milalia.eptt.android.fragment.RecentsListFragment();
            case 8:
                return new com.milalia.eptt.android.fragment.InCallScreenFragment();
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
