package app.presenter;

import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.fragment.GroupListFragment;
import com.milalia.eptt.core.common.GroupList;

import app.core.CommonUseCase;

/**
 * Writes a group selection into the fragment's view model and calls d() on its adapter after each
 * write.
 */
public final class GroupListPresenter {

    /** Reference to managing fragment. */
    public GroupListFragment fragment;

    public final CommonUseCase common;

    /** Use case which handles logic related to {@link GroupListUseCase}. */
    public final GroupListUseCase groupListUseCase;

    public final DefaultCalleeUseCase defaultCalleeUseCase;

    public final DialogUseCase dialogUseCase;

    /** Group applied as the selection on every refresh; starts as an empty entry. */
    public GroupList.Entry selectedGroup;

    public GroupListPresenter(
            final CommonUseCase common,
            final GroupListUseCase groupList,
            final DefaultCalleeUseCase defaultCallee,
            final DialogUseCase dialogUseCase
    ) {
        this.common = common;
        this.groupListUseCase = groupList;
        this.defaultCalleeUseCase = defaultCallee;
        this.dialogUseCase = dialogUseCase;

        // Starts non-null, so a refresh before any selection applies an empty entry rather than
        // null.
        selectedGroup = new GroupList.Entry();
    }

    /**
     * Selects the default group in the fragment if {@code setReadVal} is true, then selects
     * {@link #selectedGroup}.
     *
     * @param setReadVal true to apply the default group first, otherwise false.
     */
    public void refreshGroupSelection(boolean setReadVal) {


        // The default group is applied and d() is called. The block below then overwrites it, so
        // after the call the selection is always selectedGroup.
        if(setReadVal) {
            GroupList.Entry grp=DefaultCalleeUseCase.getDefaultGroup();
            if(grp != null) {
                if(fragment != null) {
                    fragment.getViewModel().selectedGroup=grp;
                    fragment.getViewAdapter().notifyDataSetChanged();
                }
            }
        }

        // With no fragment attached, this method changes nothing.
        if (fragment != null) {
            fragment.getViewModel().selectedGroup = selectedGroup;
            fragment.getViewAdapter().notifyDataSetChanged();
        }
    }
}
