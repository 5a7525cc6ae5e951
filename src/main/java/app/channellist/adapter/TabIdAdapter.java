package app.channellist.adapter;

import com.milalia.eptt.android.fragment.TabFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class TabIdAdapter extends X0.g {

    public ConcurrentHashMap idMap;
    public long nextId;
    public ArrayList idList;

    @Override
    public final int a() {
        return idMap.size();
    }

    @Override
    public final long b(int position) {
        // Returns -1 when idList is empty.
        return !idList.isEmpty() ? ((Number) idList.get(position)).longValue() : -1L;
    }

    // one fresh id for each entry in idMap
    public final ArrayList nextIds() {
        kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(1, idMap.size());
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
}
