package config;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.GroupListNotifyTask;
import com.milalia.eptt.jcommon.Debugger;

import java.util.Map;

/**
 * Several small app callbacks merged into one class (an R8 class merge), picked by kind; target is
 * what the callback was built with:
 * 2  ContactListFragment's pull-to-refresh listener (target = the fragment),
 * 9  the tab screen's navigation listener a ViewStateController holds (target = the TabFragment,
 *    read as {@link #fragment}),
 * 10 the tab data a TabLayoutMediator reads (target = the tab items by position, read as
 *    {@link #tabItems}),
 * 14 the selection manager's selected-channel listener (ChannelSelectionManager.selectedListener;
 *    target = the IntentBroadcaster it broadcasts through),
 * 15 the listener AudioRouteManager hands its AudioController (target = the AudioRouteManager),
 * 19 the BLE button's error listener (ESChatBleConnectionManager.errorListener; target = the
 *    PttActivity2 that shows the error),
 * 22 the settings screen's "Stop the service" test item (target = the Context it stops the
 *    ESChatService from).
 */
public final class ConfigListener implements SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object target;
    /** Kind 9: the tab screen the navigation goes through. */
    public final Object fragment;
    /** Kind 10: the tab items by tab position. */
    public final Map tabItems;

    public ConfigListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.fragment = kind == 9 ? target : null;
        this.tabItems = kind == 10 ? (Map) target : null;
    }

    /**
     * Kind 19: a BLE button error (an s_2 of kind 21: device, throwable, error type) arrives on the
     * BLE manager's looper; the activity shows it as a toast on its UI thread.
     */
    public final void onError(android.support.v4.media.session.s_2 error) {
        if (kind == 19) {
            PttActivity2 activity = (PttActivity2) target;
            activity.runOnUiThread(new GroupListNotifyTask(error, 10, activity));
        }
    }

    /**
     * Kind 2: a pull on the contact list reloads the contacts, and the spinner is hidden at once,
     * as the group list's own refresh listener does.
     */
    @Override
    public final void onRefresh() {
        if (kind == 2) {
            ContactListFragment contactListFragment = (ContactListFragment) target;
            contactListFragment.getContactListViewModel().refreshContacts();
            contactListFragment.getBinding().refreshLayout.setRefreshing(false);
        }
    }

    /** Kind 22: stops the ESChatService; the click is always consumed. */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (kind == 22) {
            Context context = (Context) target;
            Debugger.i("SF", "stop the service");
            context.stopService(new Intent(context, ESChatService.class));
        }
        return true;
    }
}
