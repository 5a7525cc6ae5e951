/*
 * Feeds a RecyclerView with channel rows. setData can drop hidden channels and can sort the rest,
 * then diffs the result against the current items before replacing them. onCreateViewHolder picks
 * a divider, search-result or channel holder for each item. While binding, holders call back into
 * the adapter: they record each group id's position in positionByGroupId, use the drawable and
 * color caches, and set focusedPosition on focus, which onViewAttachedToWindow uses to give focus
 * back. positionOfGroup and refreshItem read the position map, so a single row can be found and
 * redrawn without calling setData.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.ConstraintContainerBinding;
import app.binding.PlayerBaseBinding;
import app.binding.ToolbarActionBinding;
import app.contacts.ChannelItem2;
import app.core.CommonUseCase;
import app.diff.ChannelDiffCallback;
import listeners.ListenerList;
import sorting.SortComparator;
import app.state.MessageSlot;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.adapter.ChannelListAdapter$ViewType;
import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelListAdapter extends RecyclerView.Adapter {
    public ChannelListFragment channelListFragment;
    /**
     * ChannelViewHolder.bindTouchListener casts this to TouchListenerFactory, so any fragment set
     * here must implement it. When it is null, no PTT touch listener is attached.
     */
    public ESChatDaggerFragment daggerFragment;
    /**
     * When non-null, a row that gains focus also writes its channel id into this fragment's
     * list-focus use case, but only while the fragment's current screen is the channel list.
     */
    public DpadChannelsFragment dpadFragment;
    /** The screen that builds each row's PTT touch listener (the channel list sets itself). */
    public TouchListenerFactory touchListenerFactory;

    /**
     * When true, setData sorts the visible items with SortComparator(14) before diffing, as long
     * as there are at least two of them.
     */
    public final boolean sortEnabled;
    public final CommonUseCase commonUseCase;
    /**
     * When true, each channel row's controls layout gets the custom_background_frame color when it
     * is bound.
     */
    public final boolean showHighlight;

    /**
     * Holds the channel id of the last channel row that gained focus, not a list index; it is -1
     * until a row gains focus.
     */
    public int focusedPosition;
    public final ListenerList observers;
    /**
     * The rows currently shown, in display order. Only setData replaces them, and every
     * index-based method here reads from this list.
     */
    public final ArrayList<ChannelItem2> items;
    /** Channel ids in the order the user sorted them (the reset-user-sort action empties it with the view model's list). */
    public final ArrayList<Integer> userSortList = new ArrayList<>();
    /**
     * Maps group id to adapter position. ChannelViewHolder.bindItem writes it at each bind, and
     * entries are only added or overwritten, so each one holds the position from that group's last
     * bind.
     */
    public final ConcurrentHashMap positionByGroupId;
    public MessageSlot selectionState;
    /**
     * Drawables keyed by resource id, filled on demand by loadDrawable.
     */
    public final HashMap drawableCache;
    /**
     * Resolved color ints keyed by color resource id, filled on demand by
     * ChannelViewHolder.bindItem.
     */
    public final HashMap colorCache;

    public ChannelListAdapter(CommonUseCase commonUseCase, boolean z, boolean z2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        this.sortEnabled = z;
        this.commonUseCase = commonUseCase;
        this.showHighlight = z2;
        this.focusedPosition = -1;
        this.observers = new ListenerList();
        this.items = new ArrayList();
        this.positionByGroupId = new ConcurrentHashMap();
        this.selectionState = new MessageSlot(-1, null);
        this.drawableCache = new HashMap();
        this.colorCache = new HashMap();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Uses the channel entry's id as the stable item id, so two rows with the same entry id
        // get the same id.
        return this.items.get(i).entry.id;
    }

    @Override
    public final int getItemViewType(int i) {
        // The divider flag is checked first, so an item marked both divider and searchResult is
        // drawn as a divider. An item with neither flag becomes a group entry.
        return this.items.get(i).divider ? ChannelListAdapter$ViewType.DIVIDER.ordinal() : this.items.get(i).searchResult ? ChannelListAdapter$ViewType.SEARCH_RESULT.ordinal() : ChannelListAdapter$ViewType.GROUP_ENTRY.ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContextMenuViewHolder itemViewHolder = (ContextMenuViewHolder) holder;
        getItemViewType(position);
        Object obj = this.items.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        // Every holder type extends ContextMenuViewHolder, so binding goes through the shared
        // bindItem entry point whatever the view type is.
        itemViewHolder.bindItem((ChannelItem2) obj);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Each view type pairs its own layout with its own holder class: list_divider_item with
        // EmptyContextMenuViewHolder, list_search_item with SearchResultViewHolder, and
        // channel_list_item with ChannelViewHolder.
        if (viewType == ChannelListAdapter$ViewType.DIVIDER.ordinal()) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            ConstraintContainerBinding binding = (ConstraintContainerBinding) n0.f_2.L(from, R.layout.list_divider_item, viewGroup, false, null);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new EmptyContextMenuViewHolder(this, binding);
        } else if (viewType == ChannelListAdapter$ViewType.SEARCH_RESULT.ordinal()) {
            LayoutInflater from2 = LayoutInflater.from(viewGroup.getContext());
            ToolbarActionBinding binding2 = (ToolbarActionBinding) n0.f_2.L(from2, R.layout.list_search_item, viewGroup, false, null);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding2, "inflate(...)");
            return new SearchResultViewHolder(this, binding2);
        } else {
            LayoutInflater from3 = LayoutInflater.from(viewGroup.getContext());
            PlayerBaseBinding binding3 = (PlayerBaseBinding) n0.f_2.L(from3, R.layout.channel_list_item, viewGroup, false, null);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding3, "inflate(...)");
            return new ChannelViewHolder(this, binding3);
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder messageViewHolder) {
        RecyclerView.ViewHolder itemViewHolder = (ContextMenuViewHolder) messageViewHolder;
        // When the channel row whose id matches focusedPosition is reattached, it asks for focus
        // again, so focus stays on the same channel after rows are recycled or rebuilt.
        if (itemViewHolder instanceof ChannelViewHolder && ((ChannelViewHolder) itemViewHolder).channelId == this.focusedPosition) {
            itemViewHolder.itemView.requestFocus();
        }
    }

    /**
     * Returns the cached position for the group id when there is one. Otherwise it scans items for
     * a matching entry id and returns -1 if none matches. For example, with no cache entry and the
     * id on the third item, the scan returns 2.
     */
    public final int positionOfGroup(int groupId) {
        Integer num = (Integer) this.positionByGroupId.get(groupId);
        if (num != null) {
            return num.intValue();
        }
        int i = 0;
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (((ChannelItem2) iterator.next()).entry.id == groupId) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public final ChannelItem2 getItem(int i) {
        // Returns null for any position outside items, including -1 (RecyclerView's no-position
        // value), instead of throwing.
        if (i < 0 || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    public final void refreshItem(int i) {
        Debugger.v("CHLA", "refreshItem gid=" + i + " " + this.positionByGroupId.containsKey(i));
        // Only groups that have already been bound have a map entry. For any other group id,
        // nothing is redrawn.
        Integer num = (Integer) this.positionByGroupId.get(i);
        if (num != null) {
            notifyItemChanged(num.intValue());
        }
    }

    /**
     * Shows the view model's channel map (group id to channel, in the map's order): its channels
     * go through setData with the hidden ones left out.
     */
    public final void update(java.util.LinkedHashMap<Integer, ChannelItem2> channels) {
        setData(new ArrayList<ChannelItem2>(channels.values()), true);
    }

    public final void setData(List list, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "data");
        Debugger.v("CHLA", "setListData filter=" + z);
        // With the filter on, hidden channels are dropped before sorting and diffing.
        if (z) {
            ArrayList visible = new ArrayList();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (!((ChannelItem2) next).hidden) {
                    visible.add(next);
                }
            }
            list = visible;
        }
        // Copies the input so that sorting never reorders the caller's list and the adapter never
        // holds on to it.
        ArrayList arrayList = new ArrayList(list);
        if (this.sortEnabled && arrayList.size() > 1) {
            kotlin.collections.CollectionsKt.sortWith(arrayList, new SortComparator(14));
        }
        // The diff must be computed before items is cleared, because ChannelDiffCallback is given
        // this.items as the old list, and calculateDiff reads it right away.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ChannelDiffCallback(this.items, arrayList));
        this.items.clear();
        this.items.addAll(arrayList);
        diff.dispatchUpdatesTo(this);
        // After the diff updates, every remaining row is also marked changed, so all rows rebind
        // even when the diff found them unchanged.
        int index = 0;
        for (Object obj : this.items) {
            int next = index + 1;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            notifyItemChanged(index);
            index = next;
        }
    }

    /**
     * Resolves a drawable once per resource id and then serves it from drawableCache. A null
     * result is stored too, but get then returns null, so that id is looked up again next time.
     */
    public static final Drawable loadDrawable(ChannelListAdapter adapter, Context context, int i) {
        HashMap hashMap = adapter.drawableCache;
        Drawable drawable = (Drawable) hashMap.get(i);
        if (drawable != null) {
            return drawable;
        }
        Drawable resolveDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, i);
        hashMap.put(i, resolveDrawable);
        return resolveDrawable;
    }
}
