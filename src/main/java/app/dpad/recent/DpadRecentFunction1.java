/*
 * Reacts to the recent-calls fragment's data and UI events, choosing a branch by kind. Kind 0
 * takes each new recents list, stores whether it has items in the fragment, and registers or
 * unregisters one screen-action group for the recents screen. If no row has focus, kind 0 also
 * focuses the first adapter entry. Kind 1 fills in that group's single action and gets its
 * visibility from DpadRecentFunction0 kind 1, which reads the flag kind 0 stored. Any other kind
 * handles the drawer opening or closing.
 */
package app.dpad.recent;

import actions.ActionGroup;
import actions.ActionGroupBuilder;
import actions.ScreenActionBuilder;

import actions.ScreenActionController;

import app.focus.ContactFocusState;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.binding.RecyclerBinding;
import app.contacts.RecentCallItem;

import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.List;

/**
 * One-argument callbacks of DpadRecentFragment, selected by kind.
 */
public final class DpadRecentFunction1 implements Function1 {
    /**
     * Picks the branch in invoke: 0 observes the recents list, 1 configures a ScreenActionBuilder,
     * and any other value handles a Boolean drawer-open state.
     */
    public final int kind;
    public final DpadRecentFragment fragment;

    public DpadRecentFunction1(DpadRecentFragment dpadRecentFragment, int i) {
        this.kind = i;
        this.fragment = dpadRecentFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    // The caller must pass a List here; any other type fails this cast.
                    List list = (List) obj;
                    Debugger.v("DRF", "received recent list size=" + list.size());
                    boolean empty = list.isEmpty();
                    DpadRecentFragment dpadRecentFragment = this.fragment;
                    // DpadRecentFunction0 kind 1 returns this flag as the action's visibility, so
                    // the flag must be set before the action can be shown.
                    dpadRecentFragment.hasRecentItems = !empty;
                    ScreenActionController screenActions = dpadRecentFragment.screenActions;
                    if (screenActions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screenActions");
                        throw null;
                    }
                    // Both branches build the same group, with the recents screen id and one
                    // action configured by kind 1; they differ only in calling register or
                    // unregister.
                    if (!empty) {
                        ActionGroupBuilder builder = new ActionGroupBuilder();
                        Debugger.v("DRF", "screenId=" + (builder.screenId = ESChatScreen.RecentList.getId()));
                        builder.action(new DpadRecentFunction1(dpadRecentFragment, 1));
                        int screenId = builder.screenId;
                        ArrayList actions = builder.actions;
                        screenActions.register(new ActionGroup(actions, screenId));
                    } else {
                        ActionGroupBuilder builder = new ActionGroupBuilder();
                        Debugger.v("DRF", "screenId=" + (builder.screenId = ESChatScreen.RecentList.getId()));
                        builder.action(new DpadRecentFunction1(dpadRecentFragment, 1));
                        int screenId = builder.screenId;
                        ArrayList actions = builder.actions;
                        screenActions.unregister(new ActionGroup(actions, screenId));
                    }
                    // A focusedId of -1 means no row is focused. The first adapter entry's id is
                    // taken, or -1 if the adapter is empty, so an empty adapter leaves focus unset
                    // while the scroll call still runs.
                    long focusedId = dpadRecentFragment.getListFocusUseCase().focusedId;
                    long noFocus = -1L;
                    if (focusedId == -1L) {
                        Debugger.v("DRF", "focus is not set, select first recent");
                        ContactFocusState focusState = dpadRecentFragment.getListFocusUseCase();
                        RecentCallItem first = CollectionsKt.firstOrNull(dpadRecentFragment.getViewAdapter().entries);
                        focusState.focusedId = first != null ? first.entry.id : noFocus;
                        dpadRecentFragment.scrollToFocusedEntry();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ScreenActionBuilder action = (ScreenActionBuilder) obj;
                    // Throws if the builder passed in is null.
                    Intrinsics.checkNotNullParameter(action, "$this$action");
                    ScreenAction screenAction = ScreenAction.EmptyRecentList;
                    action.id = screenAction.getId();
                    action.title = screenAction.getTitle();
                    DpadRecentFragment dpadRecentFragment = this.fragment;
                    // The visibility is a callback rather than a stored value, so it reads
                    // hasRecentItems at the moment it is checked.
                    action.isVisible = new DpadRecentFunction0(dpadRecentFragment, 1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Unboxing requires a non-null Boolean.
                    boolean booleanValue = (Boolean) obj;
                    DpadRecentFragment dpadRecentFragment = this.fragment;
                    Debugger.v("DRF", "onDrawerStateChange open=" + booleanValue);
                    // On drawer close with a live view, focus goes back to the row whose stable
                    // item id equals focusedId. When no holder matches, for example with id -1 or
                    // a row that is not laid out, nothing gets focus.
                    if (!booleanValue && dpadRecentFragment.getView() != null) {
                        Debugger.v("DRF", "setRecentFocus");
                        RecyclerBinding recyclerBinding = dpadRecentFragment.getBinding();
                        long focusedId = dpadRecentFragment.getListFocusUseCase().focusedId;
                        RecyclerView.ViewHolder holder = recyclerBinding.recyclerView.findViewHolderForItemId(focusedId);
                        if (holder != null) {
                            View view = holder.itemView;
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } else if (booleanValue) {
                        // Opening the drawer only sets this flag; no branch here resets it.
                        dpadRecentFragment.ignoreFocusChange = true;
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
