/*
 * Collects three flows for the D-pad contact fragment, chosen by kind. Kind 0 takes a Boolean and,
 * when it is true, reloads contacts and redraws the whole adapter. Kind 1 takes the foreground
 * status, logs whether the chat core is running, and restarts the presence timer on return to the
 * foreground. Any other kind takes a menu screen action and either refreshes presence or opens the
 * search dialog. Every branch returns Unit without suspending.
 */
package app.contactlist;

import androidx.recyclerview.widget.RecyclerView;

import app.injection.ForegroundStatus;
import app.injection.LifecycleState;
import app.injection.ServiceBinder;
import app.util.StringUtils;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.jcommon.Debugger;

public final class ContactFragmentCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final DpadContactFragment fragment;

    public ContactFragmentCollector(DpadContactFragment dpadContactFragment, int n) {
        this.kind = n;
        this.fragment = dpadContactFragment;
    }

    @Override
    public final Object emit(Object object, kotlin.coroutines.Continuation continuation) {
        DpadContactFragment dpadContactFragment = fragment;
        switch (kind) {
            case 0: {
                // Unboxes the value, so a null emission throws; false does nothing.
                if ((Boolean) object) {
                    dpadContactFragment.getContactListViewModel().refreshContacts();
                    RecyclerView.Adapter adapter = dpadContactFragment.viewAdapter;
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ForegroundStatus foregroundStatus = (ForegroundStatus) object;
                // Connection state is only logged. It is true just when the binder is bound, a
                // service and chat manager exist and isCoreRunning reports true; otherwise it is
                // false.
                boolean bound = ServiceBinder.bound;
                Boolean connected = null;
                if (bound) {
                    ESChatManager manager = ServiceBinder.service != null ? ServiceBinder.service.service.chatManager : null;
                    if (manager != null) {
                        ChatServiceBinder binder = ServiceBinder.service;
                        if (binder != null) {
                            connected = manager.isCoreRunning();
                        }
                    }
                }
                boolean isConnected = connected != null ? connected.booleanValue() : false;
                Debugger.i("DCOF",
                        "collectForeGroundStatus fgStatus=" + foregroundStatus + " isConnectedToServer=" + isConnected);
                // Only FOREGROUND starts the timer, with zero delay and false as the second
                // argument; other statuses are just logged.
                if (kotlin.jvm.internal.Intrinsics.areEqual(foregroundStatus, LifecycleState.FOREGROUND)) {
                    dpadContactFragment.getRefreshPresenceUseCase().runTimer(0L, false,
                            RefreshPresenceUseCase.UiRequestReason.OnResumeDpadContactListFragment);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ScreenAction action = (ScreenAction) object;
                StringUtils.logInfo("screen action click: ", action.name(), "DCOF");
                // Actions other than RefreshPresence and SearchContacts are ignored.
                switch (action) {
                    case RefreshPresence:
                        // Passes true and tags the request as coming from the contact list's
                        // screen action.
                        dpadContactFragment.getRefreshPresenceUseCase().refreshPresence(true,
                                RefreshPresenceUseCase.UiRequestReason.ScreenActionDpadContactList);
                        break;
                    case SearchContacts:
                        Debugger.i("DCOF", "search menu click");
                        dpadContactFragment.showSearchDialog();
                        break;
                    default:
                        break;
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
