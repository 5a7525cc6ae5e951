/*
 * Actions for a RecentsListFragment selected by classId. 0 supplies the fragment's view-model
 * factory. 1 clears every recent entry from the adapter, the selection, the stored list and the
 * active item. Any other value dismisses the delete-all dialog.
 */
package app.ui;

import app.callbacks.ValueProvider;
import app.channellist.adapter.RecentCallAdapter;
import app.core.types.UnitObject;
import com.milalia.eptt.android.di.base.BaseRecentListFragment;
import com.milalia.eptt.android.domain.RecentListUseCaseImpl;
import com.milalia.eptt.android.fragment.RecentsListFragment;
import com.milalia.eptt.android.viewmodel.RecentsListViewModel;

import kotlin.collections.EmptyList;

public final class RecentsListActions implements ValueProvider {
    // Selects which of the merged callback bodies this instance runs.
    public final int $r8$classId;
    public final RecentsListFragment fragment;

    public RecentsListActions(RecentsListFragment recentsListFragment, int classId) {
        this.$r8$classId = classId;
        this.fragment = recentsListFragment;
    }

    @Override // app.callbacks.ValueProvider
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return this.fragment.getViewModelFactory();
            case 1:
                BaseRecentListFragment baseRecentListFragment = this.fragment;
                RecentCallAdapter recentCallAdapter = baseRecentListFragment.getRecentAdapter();
                EmptyList emptyList = EmptyList.INSTANCE;
                // The adapter is emptied and its selection reset to -1 with no selected or pending
                // entry, so no stale row stays marked.
                recentCallAdapter.setListData(emptyList);
                recentCallAdapter.selectedPosition = -1;
                recentCallAdapter.selectedEntry = null;
                recentCallAdapter.pendingEntry = null;
                BaseRecentListFragment adapterFragment = recentCallAdapter.fragment;
                // The adapter's own fragment also gets selection -1 and a null selection update,
                // which keeps its view model and view in step with the adapter.
                adapterFragment.getRecentsViewModel().setSelected(-1L);
                adapterFragment.updateSelection(null);
                RecentsListViewModel recentsListViewModel = baseRecentListFragment.getRecentsViewModel();
                ((RecentListUseCaseImpl) recentsListViewModel.recentListUseCase).deleteAll();
                recentsListViewModel.recentList.postValue(emptyList);
                baseRecentListFragment.getOrientationManager().setActiveItem(null);
                return UnitObject.INSTANCE;
            default:
                this.fragment.getDialogHelper().dismiss("TAG_DELETE_RECENTS_ALL");
                return UnitObject.INSTANCE;
        }
    }
}
