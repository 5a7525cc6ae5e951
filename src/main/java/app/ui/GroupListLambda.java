/*
 * Holds the observers of a GroupListFragment as one Function1, where the constructor id selects
 * the handler and the fragment is the only captured state. The handlers react to configuration
 * changes, group selection, selected ids, view-state changes, list-management results, search
 * strings and channel-selector events. Each handler writes back into the fragment, its adapter or
 * its view models and returns kotlin.Unit.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.MenuItem;

import app.callwidget.ChannelSelected;
import app.callwidget.ChannelSelectorAttachedState;
import app.callwidget.ChannelState;
import app.callwidget.InvalidChannel;
import app.core.GroupListItem;
import com.milalia.eptt.android.adapter.GroupListAdapter;
import com.milalia.eptt.android.di.base.BaseFragment;
import com.milalia.eptt.android.fragment.GroupListFragment;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.android.viewmodel.GroupListViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

public final class GroupListLambda implements kotlin.jvm.functions.Function1 {
    public final int $r8$classId;
    public final GroupListFragment f$0;

    /**
     * Ids 0 through 5 each select their own handler, and any other value handles channel-selector
     * events.
     */
    public GroupListLambda(GroupListFragment groupListFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = groupListFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0:
                Configuration config = (Configuration) p0;
                GroupListFragment groupListFragment = this.f$0;
                // The configuration is cached on the fragment, where handler 5 reads it later. The
                // selector menu item is shown only when feature key 4 is set and is hidden for a
                // null configuration.
                groupListFragment.configuration = config;
                MenuItem menuItem = groupListFragment.channelSelectorItem;
                if (menuItem != null) {
                    menuItem.setVisible(config != null ? config.featureKeys[4] : false);
                }
                break;
            case 1:
                GroupList.Entry entry = (GroupList.Entry) p0;
                GroupListFragment groupListFragment2 = this.f$0;
                // Logs the view model's current selection, then selects the incoming entry, which
                // must not be null.
                GroupList.Entry selected = groupListFragment2.getViewModel().selectedGroup;
                Integer numValueOf = selected != null ? Integer.valueOf(selected.id) : null;
                GroupList.Entry selected2 = groupListFragment2.getViewModel().selectedGroup;
                String selectedName = selected2 != null ? selected2.name : null;
                StringBuilder sb = new StringBuilder();
                sb.append("onViewCreated viewModel.selectedGroup id=");
                sb.append(numValueOf);
                sb.append(" name=");
                sb.append(selectedName);
                Debugger.s("GLF", sb.toString());
                Intrinsics.checkNotNull(entry);
                groupListFragment2.selectGroup(entry);
                break;
            case 2:
                ArrayList arrayList = (ArrayList) p0;
                GroupListAdapter viewAdapter = this.f$0.getViewAdapter();
                Intrinsics.checkNotNull(arrayList);
                // The adapter's selection list is replaced with the incoming ids, and the selected
                // group is then checked against it.
                ArrayList arrayList2 = viewAdapter.selectedItems;
                arrayList2.clear();
                arrayList2.addAll(arrayList);
                Debugger.i("GLA", "clearInvalidSelections");
                // An empty list, or one without the selected group's id, clears both the adapter's
                // group and the main view model's selection. For example, ids [3, 7] with selected
                // group 7 keep the selection, while [3] drops it.
                if (arrayList2.isEmpty()) {
                    viewAdapter.setSelectedGroup(null);
                    viewAdapter.fragment.getMainViewModel().clearSelection(1);
                } else {
                    // keep the current selection only if it is still among the selected ids
                    boolean stillSelected = false;
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        int iIntValue = ((Number) it.next()).intValue();
                        List.Entry entry2 = viewAdapter.selectedGroup;
                        if (entry2 != null && iIntValue == entry2.id) {
                            stillSelected = true;
                            break;
                        }
                    }
                    if (!stillSelected) {
                        viewAdapter.setSelectedGroup(null);
                        viewAdapter.fragment.getMainViewModel().clearSelection(1);
                    }
                }
                break;
            case 3:
                ViewState viewState = (ViewState) p0;
                GroupListFragment groupListFragment3 = this.f$0;
                // Runs only when the new view state differs from the one stored on the fragment.
                // It resets the selection and the filter flag and hides the clear item.
                if (!Intrinsics.areEqual(viewState, groupListFragment3.viewState)) {
                    groupListFragment3.getMainViewModel().clearSelection(1);
                    groupListFragment3.getViewAdapter().setSelectedGroup(null);
                    groupListFragment3.filterActive = false;
                    MenuItem menuItem2 = groupListFragment3.clearItem;
                    if (menuItem2 != null) {
                        menuItem2.setVisible(false);
                    }
                }
                break;
            case 4:
                ListManagementResponse.LmEntry[] lmEntryArr = (ListManagementResponse.LmEntry[]) p0;
                GroupListFragment groupListFragment4 = this.f$0;
                // A null or empty result, or a UI that is not ready, leaves the groups unchanged.
                // The banner is shown only when the UI is ready, so a result that arrives after
                // that point is ignored without notice.
                if (lmEntryArr == null || lmEntryArr.length == 0 || !groupListFragment4.isUiReady()) {
                    if (groupListFragment4.isUiReady()) {
                        String string = groupListFragment4.getString(2131887076);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        groupListFragment4.showBanner(0, string);
                    }
                } else {
                    ArrayList arrayList3 = new ArrayList();
                    kotlin.collections.CollectionsKt.addAll(arrayList3, lmEntryArr);
                    GroupListViewModel viewModel = groupListFragment4.getViewModel();
                    GroupListItem groupListItem = viewModel.groupFilterUseCase;
                    groupListItem.getClass();
                    // The filter's items are replaced by minimal GroupList.Entry objects that
                    // carry only name and id, and the view model then refreshes. For example, two
                    // result entries produce exactly two groups in the filter.
                    ArrayList arrayList4 = new ArrayList();
                    groupListItem.items.clear();
                    Iterator it2 = arrayList3.iterator();
                    while (it2.hasNext()) {
                        ListManagementResponse.LmEntry lmEntry = (ListManagementResponse.LmEntry) it2.next();
                        GroupList.Entry entry3 = new GroupList.Entry();
                        entry3.name = lmEntry.name;
                        entry3.id = lmEntry.id;
                        arrayList4.add(entry3);
                    }
                    groupListItem.items.addAll(arrayList4);
                    viewModel.refreshGroups();
                }
                break;
            case 5:
                String str = (String) p0;
                GroupListFragment groupListFragment5 = this.f$0;
                Configuration currentConfig = groupListFragment5.configuration;
                if (currentConfig != null) {
                    // A search runs only when the UI is ready, the string is non-empty and feature
                    // key 4 is set. The string must also be longer than two characters, or a
                    // search must be pending. For example, "ab" searches only while searchPending
                    // is true, while "abc" always does. The pending flag is cleared after each
                    // search.
                    if (groupListFragment5.isUiReady() && str != null && str.length() != 0 && currentConfig.featureKeys[4] && (str.length() > 2 || groupListFragment5.getViewModel().groupFilterUseCase.searchPending)) {
                        groupListFragment5.getSearchViewModel().searchGroups(str);
                        groupListFragment5.getViewModel().groupFilterUseCase.searchPending = false;
                    } else {
                        Debugger.w("GLF", "observeSearchString skip");
                    }
                } else {
                    Debugger.w("GLF", "observeSearchString null config");
                }
                break;
            default:
                ChannelState event = (ChannelState) p0;
                Intrinsics.checkNotNullParameter(event, "event");
                Debugger.i("GLF", "observeClassicGroupChannelSelectorEvents event=" + event);
                GroupListFragment groupListFragment6 = this.f$0;
                // ChannelState is handled as a closed set. Attachment, selection and
                // invalid-channel events each have a branch, and any other subtype throws
                // NoWhenBranchMatchedException.
                if (event instanceof ChannelSelectorAttachedState) {
                    groupListFragment6.getViewAdapter().setCsmAttached(((ChannelSelectorAttachedState) event).isAttached);
                } else if (event instanceof ChannelSelected) {
                    GroupList.Entry group = ((ChannelSelected) event).group;
                    // The selected group is added to the main view model's selection before the
                    // adapter selects it.
                    groupListFragment6.getMainViewModel().addSelectedEntry(group, false);
                    groupListFragment6.getViewAdapter().selectGroup(group);
                } else {
                    if (!(event instanceof InvalidChannel)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The invalid channel is formatted into the string resource, and the result is
                    // shown as a toast.
                    String stringY = groupListFragment6.getString(2131886822, ((InvalidChannel) event).channel);
                    Intrinsics.checkNotNullExpressionValue(stringY, "getString(...)");
                    BaseFragment.showToast(groupListFragment6, stringY);
                }
                break;
        }
        return unitObject;
    }
}
