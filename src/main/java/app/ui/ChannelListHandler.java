/*
 * One Consumer2 callback serves several observers of ChannelListFragment, and the constructor's
 * kind picks which one. invoke casts its argument to that observer's type and updates the
 * fragment, its adapter, menu items or view model. Every branch returns UnitObject.INSTANCE. The
 * largest branch merges a fresh channel map with the user's saved id order. It reorders the saved
 * list and the displayed items together and then sets menu visibility. Branches that use
 * viewAdapter need it initialized first, or they throw through RuntimeChecks.throwNotInitialized.
 */
package app.ui;

import android.view.MenuItem;

import app.callbacks.Consumer2;
import app.callwidget.ChannelEvent;
import app.callwidget.ChannelFocusedEvent;
import app.callwidget.SelectorAttachedState;
import app.channel.core.ChannelListFilterUseCase;
import app.channel.core.ChannelUpdated;
import app.channellist.adapter.ChannelListAdapter;
import app.collections.CollectionMapper;
import app.collections.CollectionUtils;
import app.collections.CollectionUtils2;
import app.collections.IndexHelper;
import app.collections.ListSorter;
import app.comparators.SortComparator;
import app.contacts.ChannelItem2;
import app.core.types.UnitObject;
import app.injection.TextHelpers;
import app.messaging.model.InCallMessagingEvent;
import app.runtime.RuntimeChecks;
import app.ui.snackbar.ChannelSortUtil;
import app.util.StringUtils;
import app.viewstate.ChannelListViewState;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.viewmodel.ChannelListViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ChannelListHandler implements Consumer2 {

    /**
     * Read and mutated by every branch. No branch keeps state of its own between calls.
     */
    public final ChannelListFragment fragment;
    // Selects which of the fragment's observers this instance serves.
    public final int kind;

    /**
     * kind values 0 to 6 select specific branches. Any other value falls to the default branch,
     * which expects a ChannelEvent.
     */
    public ChannelListHandler(ChannelListFragment channelListFragment, int kind) {
        this.kind = kind;
        this.fragment = channelListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj without checking, so a handler built with the wrong kind for its
        // observer fails with ClassCastException.
        switch (kind) {
            case 0:
                Map<Integer, ChannelItem2> map = (Map<Integer, ChannelItem2>) obj;
                final ChannelListFragment channelListFragment = this.fragment;
                // The saved user order is a list of Integer channel ids. The object returned here
                // is cleared and refilled in place further down rather than replaced.
                final List list = (List) channelListFragment.getChannelListViewModel().userSortList.getValue();
                final String filter = (String) channelListFragment.getChannelListViewModel().filterText.getValue();
                final boolean filtering = filter != null && filter.length() > 0;
                // A non-empty saved order selects the user-sort path. A null or empty one shows
                // the channels in plain comparator order.
                final boolean isUserSort = list != null && !list.isEmpty();
                if (isUserSort) {
                    Debugger.i("CHLF", "received channel list - apply user sort");
                    final List items =
                            CollectionUtils.newArrayList(map.values());
                    try {
                        if (items.size() > 1) {
                            // Items are first put in comparator order. New channels that have no
                            // saved position are then placed relative to this order.
                            ListSorter.sort(items, new SortComparator(19));
                        }
                        // With fewer than two items or fewer than two saved ids, there is nothing
                        // to merge. The saved order is cleared and items keep comparator order.
                        if (items.size() >= 2 && list.size() >= 2) {
                            ChannelSortUtil.handleDeletedChannels(items, list);
                            final ArrayList itemIds = new ArrayList(CollectionMapper.mapList(items, 10));
                            for (final ChannelItem2 channelItem2 : (List<ChannelItem2>) items) {
                                itemIds.add(Integer.valueOf(channelItem2.entry.id));
                            }
                            // sortedIds is a working copy of the saved order. The saved list
                            // itself is only rewritten after the merge finishes.
                            final LinkedList sortedIds = new LinkedList();
                            sortedIds.addAll((Collection<?>) list);
                            final LinkedList currentIds = new LinkedList();
                            currentIds.addAll(itemIds);
                            final LinkedList newIds = new LinkedList();
                            final Iterable iterable = itemIds;
                            final Collection collection = new ArrayList<>();
                            // Collects the ids of current items that the saved order does not
                            // contain yet, keeping the current item order.
                            for (final Object next : iterable) {
                                if (!list.contains(Integer.valueOf(((Number) next).intValue()))) {
                                    collection.add(next);
                                }
                            }
                            newIds.addAll(collection);
                            final Iterator newIdIterator = newIds.iterator();
                            while (newIdIterator.hasNext()) {
                                // ChannelSortUtil.insertNewItem gets the current ids and the
                                // working order and places each new id into sortedIds.
                                ChannelSortUtil.insertNewItem(
                                        currentIds, ((Number) newIdIterator.next()).intValue(), sortedIds);
                            }
                            // The entry with id -3 is always moved to the top.
                            final Iterator<Object> itemIterator = items.iterator();
                            Object found;
                            // Linear search. found stays null when no item has id -3.
                            while (true) {
                                if (!itemIterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = itemIterator.next();
                                if (((ChannelItem2) found).entry.id == -3) {
                                    break;
                                }
                            }
                            final ChannelItem2 pinnedItem = (ChannelItem2) found;
                            Number id = null;
                            if (pinnedItem != null) {
                                final com.milalia.eptt.core.common.List.Entry entry = pinnedItem.entry;
                                if (entry != null) {
                                    id = (Integer) entry.id;
                                }
                            }
                            // Removing before inserting keeps the id once, at the front.
                            // Integer.valueOf makes LinkedList.remove match by value instead of
                            // treating the int as an index. If the id was absent, remove changes
                            // nothing and it is still added at 0.
                            if (id != null) {
                                final int intValue = id.intValue();
                                sortedIds.remove(Integer.valueOf(intValue));
                                sortedIds.add(0, Integer.valueOf(intValue));
                            }
                            // Rebuilds the saved order and moves each matching item to the same
                            // position. Example: items [2,5,7] and sortedIds [7,2,5]. At index 0,
                            // item 7 moves to the front, giving [7,2,5]. At index 1, item 2 is
                            // removed and reinserted at 1. At index 2, item 5 stays. The result is
                            // [7,2,5].
                            list.clear();
                            int index = 0;
                            for (final Object idObject : sortedIds) {
                                final int nextIndex = index + 1;
                                // The counter can only go negative after int overflow, which is
                                // reported through throwIndexOverflow.
                                if (index < 0) {
                                    IndexHelper.throwIndexOverflow();
                                    throw null;
                                }
                                final int channelId = ((Number) idObject).intValue();
                                // The list was just cleared, so inserting at index appends ids in
                                // sortedIds order.
                                list.add(index, Integer.valueOf(channelId));
                                final Iterator<Object> matchIterator = items.iterator();
                                Object match;
                                while (true) {
                                    if (!matchIterator.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = matchIterator.next();
                                    if (((ChannelItem2) match).entry.id == channelId) {
                                        break;
                                    }
                                }
                                final ChannelItem2 matchedItem = (ChannelItem2) match;
                                // When no item has this id, items are left unchanged for this
                                // slot.
                                if (matchedItem != null) {
                                    items.remove(matchedItem);
                                    items.add(index, matchedItem);
                                }
                                index = nextIndex;
                            }
                        } else {
                            list.clear();
                        }
                    } catch (Exception ex) {
                        Debugger.e("USU",
                                "buildUserSortList exception= " + ex.getStackTrace());
                    }
                    // Both paths require the adapter; a null adapter throws before any data is
                    // set.
                    final ChannelListAdapter adapter = channelListFragment.viewAdapter;
                    if (adapter == null) {
                        RuntimeChecks.throwNotInitialized("viewAdapter");
                        throw null;
                    }
                    adapter.setData(items, filtering);
                } else {
                    Debugger.i("CHLF", "received channel list");
                    final ChannelListAdapter adapter = channelListFragment.viewAdapter;
                    if (adapter == null) {
                        RuntimeChecks.throwNotInitialized("viewAdapter");
                        throw null;
                    }
                    // Without a saved order, the map's values are shown sorted by
                    // SortComparator(9).
                    adapter.setData(CollectionUtils.sortedWith(CollectionUtils.toList(map.values()),
                            new SortComparator(9)), filtering);
                }
                // Menu visibility is based on the full map size, not on the filtered view.
                // Example: a map of one channel hides the enable, reset and done items.
                final int size = map.size();
                final boolean hasMultiple = size > 1;
                final MenuItem enableUserSortMenuItem = channelListFragment.enableUserSortMenuItem;
                // The enable-sort item shows only when the search item exists and its action view
                // is collapsed, there are at least two channels, and user sort mode is off.
                if (enableUserSortMenuItem != null) {
                    final MenuItem searchMenuItem = channelListFragment.searchMenuItem;
                    enableUserSortMenuItem.setVisible(
                            searchMenuItem != null && !searchMenuItem.isActionViewExpanded()
                                    && hasMultiple && !channelListFragment.userSortMode);
                }
                final MenuItem userSortResetMenuItem = channelListFragment.userSortResetMenuItem;
                if (userSortResetMenuItem != null) {
                    // Reset and done appear only while user sort mode is on and there are at least
                    // two channels.
                    userSortResetMenuItem.setVisible(hasMultiple && channelListFragment.userSortMode);
                }
                final MenuItem userSortDoneMenuItem = channelListFragment.userSortDoneMenuItem;
                if (userSortDoneMenuItem != null) {
                    userSortDoneMenuItem.setVisible(hasMultiple && channelListFragment.userSortMode);
                }
                return UnitObject.INSTANCE;
            case 1:
                final ListManagementResponse.LmEntry[] entries = (ListManagementResponse.LmEntry[]) obj;
                final ChannelListFragment fragment = this.fragment;
                // Entries are added only when the array is non-empty and the UI is ready. With
                // entries but no ready UI, the check below also fails and nothing happens.
                if (entries != null && entries.length != 0 && fragment.isUiReady()) {
                    final ArrayList entryList = new ArrayList();
                    CollectionUtils2.addAllArray(entryList, entries);
                    final ChannelListViewModel channelListViewModel = fragment.getChannelListViewModel();
                    channelListViewModel.getClass();
                    final ChannelListFilterUseCase filterUseCase = channelListViewModel.filterUseCase;
                    filterUseCase.getClass();
                    final ArrayList groupEntries = new ArrayList();
                    final Iterator<ListManagementResponse.LmEntry> entryIterator = entryList.iterator();
                    // Each entry is copied into a new GroupList.Entry, taking only its name and
                    // id.
                    while (entryIterator.hasNext()) {
                        final GroupList.Entry e = new GroupList.Entry();
                        final ListManagementResponse.LmEntry lmEntry = (ListManagementResponse.LmEntry) entryIterator.next();
                        e.name = lmEntry.name;
                        e.id = lmEntry.id;
                        groupEntries.add(e);
                    }
                    // Converted entries are appended to the existing channels, not replacing them.
                    // emitList then publishes the updated list.
                    filterUseCase.channels.addAll(groupEntries);
                    channelListViewModel.emitList();
                    return UnitObject.INSTANCE;
                }
                // A null or empty array with a ready UI shows the no-administrated-groups banner.
                if (fragment.isUiReady()) {
                    final String string = fragment.getString(R.string.banner_no_groups_administrated);
                    RuntimeChecks.checkNotNullExpressionValue("getString(...)", string);
                    fragment.showBanner(0, string);
                }
                return UnitObject.INSTANCE;
            case 2:
                final Integer targetId = (Integer) obj;
                final ChannelListFragment scrollFragment = this.fragment;
                // Scrolls only while the view state manager's current state matches
                // ChannelListViewState.instance. A null id then fails checkNotNull.
                if (RuntimeChecks.matches(scrollFragment.getViewStateManager().currentState,
                        ChannelListViewState.instance)) {
                    Debugger.i("CHLF", "scroll");
                    RuntimeChecks.checkNotNull(targetId);
                    scrollFragment.scrollToChannel(targetId.intValue());
                }
                return UnitObject.INSTANCE;
            case 3:
                final ChannelUpdated channelUpdated = (ChannelUpdated) obj;
                StringUtils.verboseWithInt(channelUpdated.id, "ChannelUpdated id=", "CHLF");
                final ChannelListAdapter channelAdapter = this.fragment.viewAdapter;
                if (channelAdapter != null) {
                    // Refreshes only the adapter row for the updated channel's id.
                    channelAdapter.refreshItem(channelUpdated.id);
                    return UnitObject.INSTANCE;
                }
                RuntimeChecks.throwNotInitialized("viewAdapter");
                throw null;
            case 4:
                InCallMessagingEvent inCallMessagingEvent = (InCallMessagingEvent) obj;
                // A null event is rejected before it reaches the view model. emitList re-publishes
                // the list after the message is marked read.
                RuntimeChecks.checkParameter("it",
                        inCallMessagingEvent);
                final ChannelListViewModel channelListViewModel = this.fragment.getChannelListViewModel();
                channelListViewModel.getClass();
                Debugger.i("CHLVM", "messageReadEvent");
                channelListViewModel.inCallMessaging.onMessageRead(inCallMessagingEvent);
                channelListViewModel.emitList();
                return UnitObject.INSTANCE;
            case 5:
                Configuration configuration = (Configuration) obj;
                final ChannelListFragment configFragment = this.fragment;
                // emitList runs before the adapter check. When the adapter is missing, the list is
                // still re-emitted, but the configuration is not stored and the menu is not
                // updated.
                configFragment.getChannelListViewModel().emitList();
                final ChannelListAdapter currentAdapter = configFragment.viewAdapter;
                if (currentAdapter == null) {
                    RuntimeChecks.throwNotInitialized("viewAdapter");
                    throw null;
                }
                // Stored here so that search requests handled by kind 6 can read the same
                // configuration.
                configFragment.configuration = configuration;
                final MenuItem createGroupMenuItem = configFragment.createGroupMenuItem;
                if (createGroupMenuItem != null) {
                    boolean visible = false;
                    // The create-group item is visible only when configuration and featureKeys are
                    // non-null and featureKeys[4] is true. Otherwise it is hidden.
                    if (configuration != null) {
                        boolean[] featureKeys = configuration.featureKeys;
                        if (featureKeys != null) {
                            if (featureKeys[4]) {
                                visible = true;
                            }
                        }
                    }
                    createGroupMenuItem.setVisible(visible);
                }
                return UnitObject.INSTANCE;
            case 6:
                String query = (String) obj;
                ChannelListFragment searchFragment = this.fragment;
                Configuration currentConfiguration = searchFragment.configuration;
                // Nothing happens until a configuration has been stored and the UI is ready.
                if (currentConfiguration != null && searchFragment.isUiReady()) {
                    if ((query != null) && (query.length() != 0)) {
                        boolean[] featureKeys = currentConfiguration.featureKeys;
                        // A query of three or more characters runs a search, and a shorter one
                        // runs only when a filter is pending. Example: "ab" with no pending filter
                        // is ignored, while "abc" is applied. A search clears the pending flag.
                        if (featureKeys[4] && (query.length() > 2 || searchFragment.getFilterUseCase().filterPending)) {
                            searchFragment.getSearchViewModel().applySearch(query);
                            searchFragment.getFilterUseCase().filterPending = false;
                        }
                    }
                }
                return UnitObject.INSTANCE;
            default:
                ChannelEvent channelEvent = (ChannelEvent) obj;
                boolean isFocused = channelEvent instanceof ChannelFocusedEvent;
                ChannelListFragment eventFragment = this.fragment;
                // A focus event scrolls to the focused channel's entry id. Event types other than
                // the two handled here are ignored.
                if (isFocused) {
                    ChannelFocusedEvent channelFocusedEvent = (ChannelFocusedEvent)channelEvent;
                    Debugger.s(
                            "CHLF",
                            "ChannelFocused " + channelFocusedEvent.channel);
                    eventFragment.scrollToChannel(channelFocusedEvent.channel.entry.id);
                } else if (channelEvent instanceof SelectorAttachedState) {
                    SelectorAttachedState selectorAttachedState = (SelectorAttachedState)channelEvent;
                    TextHelpers.logDebugBoolean(
                            "SelectorAttachedState attached=",
                            "CHLF",
                            selectorAttachedState.attached);
                    // On detach, every adapter row from 0 to itemCount is notified as changed with
                    // a null payload, so all rows rebind.
                    if (!selectorAttachedState.attached) {
                        ChannelListAdapter listAdapter = eventFragment.viewAdapter;
                        if (listAdapter != null) {
                            int itemCount = listAdapter.items.size();
                            listAdapter.notifier.notifyRangeChanged(0, itemCount, null);
                        } else {
                            RuntimeChecks.throwNotInitialized("viewAdapter");
                            throw null;
                        }
                    }
                }
                return UnitObject.INSTANCE;
        }
    }
}
