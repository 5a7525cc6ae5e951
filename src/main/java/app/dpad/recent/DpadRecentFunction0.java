package app.dpad.recent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.domain.RecentListUseCaseImpl;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.viewmodel.RecentsListViewModel;

import kotlin.collections.EmptyList;

/**
 * No-argument callbacks of DpadRecentFragment, selected by kind.
 */
public final class DpadRecentFunction0 implements Function0 {
    public final int kind;
    public final DpadRecentFragment fragment;

    public DpadRecentFunction0(DpadRecentFragment dpadRecentFragment, int i) {
        this.kind = i;
        this.fragment = dpadRecentFragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 clears the toolbar title, 1 returns hasRecentItems as a Boolean, 2 deletes all
        // recents, and any other kind opens the delete-all dialog.
        // (Kind 3 is the delete-all dialog's cancel listener, so it closes that dialog.)
        switch (this.kind) {
            case 0:
                {
                    ESChatToolbarController toolbarController = this.fragment.toolbarController;
                    // A missing toolbarController always ends in a throw, never a silent skip.
                    if (toolbarController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                        throw null;
                    }
                    toolbarController.setDrawerOpen("", true);
                    return Unit.INSTANCE;
                }
            case 1:
                return this.fragment.hasRecentItems;
            case 2:
                {
                    RecentsListViewModel viewModel = this.fragment.getRecentsViewModel();
                    ((RecentListUseCaseImpl) viewModel.recentUseCase).deleteAll();
                    // Posting an empty list lets observers see the cleared state without reloading
                    // from the use case.
                    viewModel.recentsLiveData.postValue(EmptyList.INSTANCE);
                    return Unit.INSTANCE;
                }
            default:
                // DpadRecentKeyCollector checks this same tag before deleting, so both must change
                // together.
                this.fragment.getDialogFactory().dismiss("TAG_DELETE_RECENTS_ALL");
                return Unit.INSTANCE;
        }
    }
}
