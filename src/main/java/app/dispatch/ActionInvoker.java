/*
 * Packs a receiver, an argument and a case number into one no-argument callable that can be handed
 * off and run later. invoke() casts the receiver and argument to the types its case expects, does
 * that case's work and returns Unit; cases 11, 14 and 15 instead return the result of a further
 * callable. The work covers reactivation and reconnection, contact removal, map pins,
 * configuration reset, permission requests, recent-call deletion, dialog text handoff, alert calls
 * and receiver unregistering. A negative case number or one above 16 reaches the default branch. A
 * receiver or argument of the wrong type for its case throws ClassCastException.
 */
package app.dispatch;

import app.injection.TextHelpers;
import app.channellist.adapter.ContactRecyclerAdapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import app.contactlist.CallbackDispatcher;
import app.call.dispatch.CallEventDispatcher;
import app.contacts.CallEndedEvent;
import app.contacts.ChannelItem2;
import app.contacts.ContactItem;
import app.talnedor.helpers.FragmentNavigator;
import app.fragment2.RightFragmentController;
import app.dispatch2.TypedAdapter;
import com.milalia.eptt.android.BuildConfig;
import app.injection.ServiceBinder;
import app.viewstate.MapViewState;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.di.base.BasePlayBackFragment;
import com.milalia.eptt.android.di.base.BaseRecentListFragment;
import com.milalia.eptt.android.dialog.BaseDialog;
import com.milalia.eptt.android.domain.CommonUseCase$ReconnectionEnum;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.RecentListUseCaseImpl;
import com.milalia.eptt.android.domain.TimeChangedUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.fragment.MapFragmentHelper;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MultiActionReceiver;
import com.milalia.eptt.android.viewmodel.CallPlaybackViewModel;
import com.milalia.eptt.android.viewmodel.MessageListViewModel;
import com.milalia.eptt.android.viewmodel.RecentsListViewModel;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.collections.EmptyList;

import java.util.Iterator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Runs one of several deferred actions, chosen by {@code caseId}, on a receiver with an argument. */
public final class ActionInvoker implements kotlin.jvm.functions.Function0 {
    /**
     * Selects which switch branch invoke() runs; it is fixed at construction.
     */
    public final int caseId;
    /**
     * The object each case acts on. In case 4 this holds the contact entry array and the fragment
     * comes in argument, the reverse of the other cases.
     */
    public final Object receiver;
    public final Object argument;

    /**
     * The parameter order (receiver, caseId, argument) differs from the field order, so callers
     * must pass the case number second.
     */
    public ActionInvoker(Object receiver, int caseId, Object argument) {
        this.caseId = caseId;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The form a flow collector calls with the coroutine scope it runs in (RxUpdateTimer's
     * collector); no branch uses the scope, so this is invoke().
     */
    public final Object invoke(Object scope) {
        return invoke();
    }

    @Override
    public final Object invoke() {
        // Returned by every case except 11, 14 and 15, which pass on the result of the callable
        // they invoke.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        Object argument = this.argument;
        Object receiver = this.receiver;

        switch (caseId) {

            // Receiver is the D-pad activity and argument is the user id string passed to its
            // reactivation.
            case 0: {
                DpadPttActivity2 activity = (DpadPttActivity2) receiver;
                String userId = (String) argument;
                activity.doReactivation(userId);
                return unit;
            }
            // Reads the activity's reconnection type. RECONNECT_SKIP shows the disconnected error
            // built from the argument with false as the second flag; any other type starts a
            // reconnect.
            case 1: {
                DpadPttActivity2 activity = (DpadPttActivity2) receiver;
                CommonUseCase$ReconnectionEnum re = activity.getCommonUseCase().getReconnectionType();
                switch (re) {
                    case RECONNECT_SKIP:
                        activity.showDisconnectedError((SdkError) argument, false);
                        break;
                    default:
                        // Asks the use case for the type again rather than reusing re, so this
                        // passes whatever the use case reports at this moment.
                        activity.reconnect(activity.getCommonUseCase().getReconnectionType());
                        break;
                }
                return unit;
            }
            // Shows a toast only while the fragment is attached to an activity.
            case 2: {
                DpadContactFragment fragment = (DpadContactFragment) receiver;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String s = fragment.getString(2131887247);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                    FragmentNavigator.showToastIfStarted(activity, s, 0);
                }
                // Removal happens whether or not the toast was shown. Each entry is removed with
                // its own call to the view model.
                for (ContactList.Entry entry : (ContactList.Entry[]) argument) fragment.getContactListViewModel().removeContact(entry);
                return unit;
            }
            // Keeps only messages whose key cid is zero or more, then makes sure each such cid has
            // a thread context.
            case 3: {
                MessageListViewModel viewModel = (MessageListViewModel) receiver;
                viewModel.getClass();
                Message2[] messages = (Message2[]) argument;
                java.util.ArrayList list = new java.util.ArrayList();
                for (Object obj : messages) {
                    if (((Message2) obj).key.cid > -1) {
                        list.add(obj);
                    }
                }

                // index only feeds the negative check that reports an overflow of the iteration
                // count; nothing else reads it.
                int index = 0;
                for (Object o : list) {
                    int next = index + 1;
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Message2 message = (Message2) o;
                    // computeIfAbsent builds a context only for a cid not yet present, so the
                    // first message with that cid wins. Messages with cids [3, -1, 3, 5] keep [3,
                    // 3, 5] and create contexts only for 3 (from the first message) and 5.
                    viewModel.threadContexts.computeIfAbsent(message.key.cid, new CallbackDispatcher(viewModel, 2, message)::invoke);
                    index = next;
                }
                return unit;
            }

            // Collects the ids of the entries being removed, only for the log line.
            case 4: {
                ContactList.Entry[] entries = (ContactList.Entry[]) receiver;
                java.util.ArrayList arrayList = new java.util.ArrayList(entries.length);
                for (ContactList.Entry contactEntry : entries) {
                    arrayList.add(Integer.valueOf(contactEntry.id));
                }
                Debugger.i("COLF", "removing contacts: " + arrayList);

                ContactListFragment contactListFragment = (ContactListFragment) argument;
                // Without a context, nothing is removed; only the warning is logged.
                if (contactListFragment.getContext() == null) {
                    Debugger.w("COLF", "Skipped removeContacts: context null");
                } else {
                    String s = contactListFragment.getString(2131887247);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                    contactListFragment.showBanner(0, s);
                    int length = entries.length;
                    int i = 0;
                    List.Entry contactEntry;
                    // Look for a removed contact that is the current default callee
                    while (true) {
                        // Scans in order and stops at the first entry whose id equals the current
                        // default contact's id. If none matches, contactEntry ends as null. With
                        // ids [4, 7] and default contact 7, the loop stops at entry 7.
                        if (i >= length) {
                            contactEntry = null;
                            break;
                        }
                        contactEntry = entries[i];
                        // The returned use case is discarded; getDefaultContact is called
                        // statically on the next line.
                        contactListFragment.getDefaultCalleeUseCase();
                        List.Entry defaultContact = DefaultCalleeUseCase.getDefaultContact();
                        if (defaultContact != null && defaultContact.id == contactEntry.id) {
                            break;
                        }
                        i++;
                    }
                    if (contactEntry != null) {
                        // Clears the default callee only when one of the removed entries was the
                        // default.
                        contactListFragment.getDefaultCalleeUseCase().setDefaultCallee(null);
                    }

                    for (ContactList.Entry entry : entries) {
                        ContactRecyclerAdapter adapter = contactListFragment.viewAdapter;
                        // An uninitialized adapter throws here rather than skipping the
                        // deselection.
                        if (adapter == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "contactEntry");
                        // Linear search for the first adapter item with the same id. Only that
                        // first match is unselected, and an id with no item is skipped.
                        java.util.Iterator it = adapter.items.iterator();
                        Object t;
                        while (true) {
                            if (!it.hasNext()) {
                                t = null;
                                break;
                            }
                            t = it.next();
                            if (((ContactItem) t).entry.id == entry.id) {
                                break;
                            }
                        }
                        ContactItem contactItem = (ContactItem) t;
                        if (contactItem != null) {
                            contactItem.selected = false;
                        }
                    }

                    // Marks the list empty and hides the clear action before the view models are
                    // updated.
                    contactListFragment.setListNonEmpty(false);
                    MenuItem menuItem = contactListFragment.getClearMenuItem();
                    if (menuItem != null) {
                        menuItem.setVisible(false);
                    }
                    // Drops every removed entry from the main view model's selection, one call per
                    // entry.
                    for (ContactList.Entry entry : entries) {
                        contactListFragment.getMainViewModel().removeSelectedEntry(entry);
                    }

                    // The actual removal comes last, after the UI state and the selection have
                    // been reset.
                    contactListFragment.getContactListViewModel().removeContacts(entries);
                }
                return unit;
            }
            // Adds every pin held in the map context's pin map to the fragment passed as argument.
            case 5: {
                MapFragmentHelper helper = MapFragment.Companion;
                MapContextEnum context = (MapContextEnum) receiver;
                java.util.Collection values = context.getContext().pins.values();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                Iterator<MapPin> it = values.iterator();
                while (it.hasNext()) {
                    MapPin pin = it.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(pin);
                    // A pin that addPin rejects is only logged, and the loop continues with the
                    // rest.
                    if (!((MapFragment) argument).addPin(pin)) {
                        Debugger.sv("MF", "showPin hide invalid location " + pin.participant.name);
                    }
                }
                return unit;
            }
            // Hides the given pin through MapFragment's static method. The receiver is only
            // touched by getClass(), which throws if it is null.
            case 6: {
                MapFragmentHelper helper = MapFragment.Companion;
                MapPin pin = (MapPin) argument;
                MapFragment mapFragment = (MapFragment) receiver;
                mapFragment.getClass();
                MapFragment.hideSelfPin(pin);
                return unit;
            }
            // Resets the stored configuration, then closes the fragment with the given activity.
            case 7: {
                OauthFragment fragment = (OauthFragment) receiver;
                // Throws when useCase was never set, even though this branch makes no other use of
                // it.
                if (fragment.useCase == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("useCase");
                    throw null;
                }
                // Cache clearing and config deletion need a bound service, a non-null binder and a
                // non-null chat manager. If any of these is missing, that work is skipped.
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        ESChatManager manager = binder.service.chatManager;
                        if (manager != null) {
                            CallEventDispatcher dispatcher = manager.callDispatcher;
                            if (dispatcher != null) {
                                dispatcher.clearCachedFiles();
                            }
                            // Deletes the provisioning configuration with the flag true and then
                            // saves, so the deletion is persisted.
                            manager.configManager.deleteProvisionConfig(true);
                            manager.configManager.saveConfig();
                        }
                    }
                }
                // killMe runs even when the service was not bound and no configuration was
                // touched.
                FragmentActivity activity = (FragmentActivity) argument;
                fragment.killMe(activity, true, "resetConfig");
                return unit;
            }
            // Launches the permission request for the given permission strings, but only while the
            // fragment is visible.
            case 8: {
                String[] permissions = (String[]) argument;
                PTTButtonSettingFragment fragment = (PTTButtonSettingFragment) receiver;
                if (fragment.isVisible()) {
                    try {
                        fragment.permissionLauncher.launch(permissions);
                    } catch (ActivityNotFoundException e) {
                        Debugger.e("BLEPREF", "Fail showRequestLocationPermission launch " + e);
                    } catch (IllegalStateException e) {
                        Debugger.e("BLEPREF", "Fail showRequestLocationPermission launch " + e);
                    }
                }
                return unit;
            }
            // Same as case 0, but on PttActivity2.
            case 9: {
                PttActivity2 activity = (PttActivity2) receiver;
                String userId = (String) argument;
                activity.doReactivation(userId);
                return unit;
            }
            // Shows the controller's map fragment in the big map frame using the supplied fragment
            // manager.
            case 10: {
                RightFragmentController controller = (RightFragmentController) receiver;
                MapFragment mapFragment = controller.mapFragment;
                FragmentManager fragmentManager = (FragmentManager) argument;
                Fragment byTag = fragmentManager.findFragmentByTag("map");
                // findFragmentByTag("map") looks up the same tag that the transaction below
                // assigns. Here it is only logged.
                Debugger.i("LA", "showRightMapFragment mapFragment=" + mapFragment + " findByTag=" + byTag);

                if (mapFragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    FragmentActivity activity = controller.activity;
                    // The back stack is popped only while the activity is at least RESUMED.
                    if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        fragmentManager.popBackStack();
                    }
                    // Allows the fragment manager to reorder this transaction's operations.
                    transaction.setReorderingAllowed(true);
                    // A detached map fragment is attached again before it is placed.
                    if (mapFragment.isDetached()) {
                        transaction.attach(mapFragment);
                    }
                    // replace puts the map fragment in place of whatever occupies bigMapFrame and
                    // tags it "map".
                    transaction.replace(R.id.bigMapFrame, mapFragment, "map");
                    // commitAllowingStateLoss commits even after the activity has saved its state;
                    // in that case this change can be lost when the state is restored.
                    transaction.commitAllowingStateLoss();
                }

                // The controller's state becomes the map view state even when mapFragment was null
                // and nothing was shown.
                controller.currentState = MapViewState.instance;
                return unit;
            }
            // Deletes the recording currently held by the playback view model, clears the bursts
            // shown, refreshes the list and pops the right pane.
            case 11: {
                BasePlayBackFragment fragment = (BasePlayBackFragment) receiver;
                CallPlaybackViewModel vm = fragment.getPlayerViewModel();
                BaseCallEntry value = (BaseCallEntry) vm.playbackStateLiveData.getValue();
                // With no current playback entry, nothing is deleted and only a log line is
                // written; the cleanup below runs either way.
                if (value != null) {
                    vm.playBackUseCase.getClass();
                    // The deletion uses the entry's id and needs a bound service whose chat
                    // manager has a recent-calls adapter. Otherwise it is skipped silently.
                    if (ServiceBinder.bound) {
                        ChatServiceBinder binder = ServiceBinder.service;
                        ESChatManager manager = binder != null ? binder.service.chatManager : null;
                        TypedAdapter recordManager = manager != null ? manager.recentCallsAdapter : null;
                        if (recordManager != null) {
                            recordManager.deleteRecentCall(value.id);
                        }
                    }
                } else {
                    Debugger.i("CPBVM", "deleteCallRecording null call entry");
                }
                // postValue delivers the empty list asynchronously on the main thread, not before
                // this method returns.
                fragment.getPlayerViewModel().burstsLiveData.postValue(EmptyList.INSTANCE);
                RecyclerView.Adapter adapter = fragment.viewAdapter;
                // An uninitialized viewAdapter throws here, so the pane is not popped and the
                // argument callable does not run.
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                fragment.getOrientationManager().popRightFragment(false);
                // The argument must be a kotlin.jvm.functions.Function0. It runs last, after the local cleanup, and its
                // result is returned.
                return (kotlin.Unit) ((kotlin.jvm.functions.Function0) argument).invoke();
            }
            // Deletes the given recent call by id, clears the selection if it was the selected
            // one, then reloads the list.
            case 12: {
                BaseRecentListFragment fragment = (BaseRecentListFragment) receiver;
                RecentsListViewModel vm = fragment.getRecentsViewModel();
                BaseCallEntry entry = (BaseCallEntry) argument;
                long id = entry.id;

                ((RecentListUseCaseImpl) vm.recentUseCase).getClass();
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    ESChatManager manager = binder != null ? binder.service.chatManager : null;
                    if (manager != null) {
                        // The debug line and the deletion run only when a chat manager is
                        // reachable, and the deletion also needs the recent-calls adapter.
                        TextHelpers.debugInfoLong(id, "deleteRecentCallById ", "RLUSC");
                        TypedAdapter recordManager = manager.recentCallsAdapter;
                        if (recordManager != null) {
                            recordManager.deleteRecentCall(id);
                        }
                    }
                }

                long selectedId = fragment.getRecentsViewModel().selectedId;
                // -1 stands for no selection, so deleting the selected call leaves nothing
                // selected.
                if (entry.id == selectedId) {
                    fragment.getRecentsViewModel().setSelected(-1L);
                }

                // Logs the adapter's entry count before the refresh below.
                Debugger.i("BaseRListFrag", "viewAdapter.recents.size=" + fragment.getViewAdapter().entries.size());
                fragment.getRecentsViewModel().refreshRecents();
                return unit;
            }
            // Reads the text of the dialog's editText view and passes the Editable to the argument
            // callback.
            case 13: {
                BaseDialog baseDialog = (BaseDialog) receiver;
                Dialog dialog = baseDialog.getDialog();
                // If the dialog, its window, the view or its text is null, the callback is not
                // called.
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        View findViewById = window.findViewById(R.id.editText);
                        if (findViewById != null) {
                            Editable text = ((EditText) findViewById).getText();
                            if (text != null) {
                                ((CallbackDispatcher) argument).invoke(text);
                            }
                        }
                    }
                }
                return unit;
            }
            // Accepts the given active call through the use case's accept operation and returns
            // its result.
            case 14: {
                Debugger.i("DUC", "accept incoming alert call through yes button");
                ActiveCall activeCall = (ActiveCall) argument;
                DialogUseCase useCase = (DialogUseCase) receiver;
                return (kotlin.Unit) useCase.acceptCallOp.invoke(activeCall);
            }
            // callType 1 takes the alert message operation with no arguments; any other type
            // passes the event to the plain message operation.
            case 15: {
                CallEndedEvent event = (CallEndedEvent) receiver;
                int callType = event.callType;
                DialogUseCase useCase = (DialogUseCase) argument;
                return callType == 1 ? (kotlin.Unit) useCase.sendMessageAlertOp.invoke() : (kotlin.Unit) useCase.sendMessageOp.invoke(event);
            }
            // Unregisters the given receiver from the use case's context. On Android this throws
            // IllegalArgumentException if that receiver is not registered there.
            case 16: {
                Debugger.i("TCU", "unregisterReceiver");
                TimeChangedUseCase useCase = (TimeChangedUseCase) receiver;
                MultiActionReceiver action = (MultiActionReceiver) argument;
                useCase.context.unregisterReceiver(action);
                return unit;
            }
            // Reached by every case number not handled above. It dispatches a ScreenConfigLambda
            // built with 16 to the channel listeners, then reports the given channel item with
            // false.
            default: {
                Debugger.w("CHLUC", "toggleBlock: timeout show offline error");
                ChannelListUseCase useCase = (ChannelListUseCase) receiver;
                useCase.channelListeners.dispatch(new ScreenConfigLambda(16));
                ChannelItem2 item = (ChannelItem2) argument;
                useCase.notifyRxChange(item, false);
                return unit;
            }
        }

    }
}
