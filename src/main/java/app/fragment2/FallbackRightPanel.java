/*
 * Places right-panel screens into the single main fragment_container through FragmentNavigator,
 * without recording which one is shown. showRightFragment maps each of five view states to a
 * navigator call, and popRightFragment pops back. The other strategy methods do nothing or return
 * fixed values, so callers always see UnknownViewState and no title. Both acting methods need
 * activity to be set first; while it is null they only log a warning.
 */
package app.fragment2;

import app.talnedor.helpers.FragmentNavigator;
import app.viewstate.ComposeViewState;
import app.viewstate.AddContactToGroupViewState;
import app.viewstate.CreateGroupViewState;
import app.viewstate.PlaybackViewState;
import app.viewstate.UnknownViewState;
import app.viewstate.ViewImageViewState;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.di.base.BaseActivity;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

import v2.OrientationStrategy;

public final class FallbackRightPanel extends OrientationStrategy {
    /**
     * Host for every navigation call, assigned from outside after construction; a null value turns
     * the two acting methods into log-only calls.
     */
    public BaseActivity activity;

    @Override
    public final void setMapFragment(MapFragment fragment) {
    }

    @Override
    public final void showRightFragment(ViewState state, boolean detachExisting, boolean force) {
        // detachExisting and force are not read, and a state outside the five below, including
        // null, leaves the screen unchanged.
        BaseActivity hostActivity = this.activity;
        if (hostActivity != null) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(state, ComposeViewState.INSTANCE)) {
                FragmentNavigator.showMessageCompose(hostActivity, R.id.fragment_container);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(state, ViewImageViewState.INSTANCE)) {
                FragmentNavigator.showViewImage(hostActivity, R.id.fragment_container);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(state, PlaybackViewState.INSTANCE)) {
                FragmentNavigator.showPlayBack(hostActivity, R.id.fragment_container);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(state, AddContactToGroupViewState.INSTANCE)) {
                FragmentNavigator.showAddContactToGroup(hostActivity, R.id.fragment_container);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(state, CreateGroupViewState.INSTANCE)) {
                FragmentNavigator.showCreateGroup(hostActivity, R.id.fragment_container);
            }
        } else {
            Debugger.w("PO", "showRightFragment host activity is null");
        }

    }

    @Override
    public final void hideRightFragments() {
    }

    @Override
    public final void checkRightFragments() {
    }

    @Override
    public final ViewState getRightViewState() {
        // Fixed answer, because this strategy keeps no record of what it showed.
        return UnknownViewState.INSTANCE;
    }

    @Override
    public final Integer getTitleResId() {
        return null;
    }

    @Override
    public final void popRightFragment(boolean fromOffTab) {
        BaseActivity hostActivity = this.activity;
        if (hostActivity != null) {
            // fromOffTab is not forwarded; the navigator call gets false and 3 in every case.
            FragmentNavigator.popFragmentAndNavBack$default(hostActivity, false, 3);
        } else {
            Debugger.w("PO", "popRightFragment host activity is null");
        }

    }

    public FallbackRightPanel() {
    }
}
