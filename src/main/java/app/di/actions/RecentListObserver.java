/*
 * Callback for a BaseRecentListFragment that handles two kinds of observed value. Kind 0 takes the
 * recent list and hands it to the list adapter. It then refreshes the empty view and, unless
 * optionsMenuDisabled is set in the UI tunables, invalidates the options menu. Any other kind
 * takes a LastSelectedEvent and saves the last selected item id. Both kinds return the same
 * J6.d_2.a value.
 */
package app.di.actions;

import android.app.Activity;

import app.tunables.UiTunables;
import app.ui.snackbar.LastSelectedEvent;
import app.ui.snackbar.SaveTopItemAndLastSelectedItemId;

import com.milalia.eptt.android.di.base.BaseRecentListFragment;
import com.milalia.eptt.jcommon.Debugger;

import java.util.List;

public final class RecentListObserver implements V6.l_2 {
    public final int kind; public final BaseRecentListFragment fragment;
    public RecentListObserver(BaseRecentListFragment fragment, int kind2) { kind = kind2; this.fragment = fragment; }
    @Override
            public final Object invoke(Object value) {
                switch(kind){
                    case 0:{
                    List list = (List) value;
                    StringBuilder sb = new StringBuilder("received list size=");
                    // A null list is logged with size null.
                    sb.append(list != null ? Integer.valueOf(list.size()) : null);
                    Debugger.v("BaseRListFrag", sb.toString());
                    // A null list changes nothing: the adapter, the empty view and the menu keep
                    // their current state.
                    if (list != null) {
                        BaseRecentListFragment fragment = this.fragment;
                        fragment.getListAdapter().setItems(list);
                        fragment.updateEmptyView();
                        UiTunables uiTunables = fragment.uiTunables;
                        if (uiTunables != null) {
                            if (!uiTunables.optionsMenuDisabled) {
                                Debugger.i("BaseRListFrag", "observeRecentList set options menu");
                                // The menu is invalidated only when P() returns a non-null
                                // Activity.
                                Activity activity = fragment.P();
                                if (activity != null) {
                                    activity.invalidateOptionsMenu();
                                }
                            }
                        } else {
                            // An unset uiTunables reaches W6.f_2.k, and if that call returns,
                            // throw null raises a NullPointerException. By then the adapter and
                            // empty view have already been updated.
                            W6.f_2.k("uiTunables");
                            throw null;
                        }
                    }
                    break;
                    }
                    default:{
                   LastSelectedEvent action = (LastSelectedEvent) value;
                            W6.f_2.f("action", action);
                            // Only SaveTopItemAndLastSelectedItemId events act; other
                            // LastSelectedEvent subtypes fall through and just return. Its
                            // lastSelected id is logged and passed to saveSelectedItemState.
                            if (action instanceof SaveTopItemAndLastSelectedItemId) {
                                SaveTopItemAndLastSelectedItemId saveTopItemAndLastSelectedItemId = (SaveTopItemAndLastSelectedItemId) action;
                                 BaseRecentListFragment fragment = this.fragment;

        long selected = saveTopItemAndLastSelectedItemId.lastSelected;
        Debugger.v("BaseRListFrag", "saveSelectedItemState selected=" + selected);
        fragment.saveSelectedItemState(selected);
                            }
                            break;}}
                    return J6.d_2.a;
                }
}
