/*
 * Runs one deferred step chosen by kind, with target as the receiver and payload as its argument,
 * each cast to the type that kind expects. Several kinds hand an SDK object to a single
 * ESChatEventListener, either wrapped in an event or passed straight on. Others update the chat
 * manager's stored lists, configuration or provisioning, then fan out new tasks of this same
 * class, one per registered listener, on the reporter's handler. The rest close and reopen
 * settings groups, adjust a dialog window, show a BLE error toast or point an audio player at the
 * controller's output device. A target or payload of the wrong type for its kind fails with a
 * ClassCastException when run.
 */
package com.milalia.eptt.android.service;

import android.app.Dialog;
import android.media.AudioDeviceInfo;
import android.view.View;
import android.view.Window;

import androidx.preference.Preference;

import audio.AudioController;
import audio.AudioPlayer;
import app.call.dispatch.CallEventDispatcher;
import app.events2.ListDataEvent;
import app.events2.ListManagerAvailableEvent;
import app.events2.LocationManagerAvailableEvent;
import app.events2.MessageManagerAvailableEvent;
import app.events2.SdkDeliveryEvent;
import events.MessageDelivery;
import app.messaging.state.MessageDeliveryInfo;
import app.talnedor.helpers.FragmentNavigator;
import dsl.PreferenceGroupScope;
import app.util2.ClassRegistry;
import app.injection.ChatBleErrorTypeMapping;
import app.injection.TextHelpers;

import com.polidea.rxandroidble2.RxBleDevice;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.dialog.BaseDialog;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.MessageDeliveryStatus;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Pair;

/**
 * A wrapper around an object to send as a runnable
 */
public final class GroupListNotifyTask implements Runnable {
    /**
     * Selects the branch in run. Any value without its own case takes the settings-search branch.
     */
    public final int kind;
    /**
     * Receiver of the step. Its type depends on kind: a ServiceNotifier2 for kinds 5, 6 and 29, an
     * ESChatEventListener for kinds 0 to 4, and a MessageManagerEventListener for kinds 7 and 8.
     */
    public final Object target;
    /**
     * Argument of the step, such as a list, a configuration, a delivery record or a search key. It
     * is read only inside the branch for kind.
     */
    public final Object payload;

    /**
     * The parameter order is target, kind, payload. The fan-out code below calls it as (listener,
     * kind, value) to match.
     */
    public GroupListNotifyTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 0 to 13 and 29 have their own cases. Every other kind takes the default branch, which
        // treats target as a SettingsFragment and payload as a search key.
        // Kinds 11 and 12 were library lambdas R8 merged in (GroupListNotifyTaskLibraryParts).
        switch (kind) {
            // Every expanded group is first gathered into a separate list and only then closed.
            // The loop over fragment.groups therefore finishes before any openGroup call runs.
            default: {
                SettingsFragment fragment = (SettingsFragment) target;
                HashSet groups = fragment.groups;
                ArrayList expandedGroups = new ArrayList<>();
                for (Object group : groups) {
                    if (((PreferenceGroupScope) group).expanded) {
                        expandedGroups.add(group);
                    }
                }
                for (PreferenceGroupScope scope : (ArrayList<PreferenceGroupScope>) expandedGroups) {
                    Preference preference = scope.preference;
                    Debugger.i("SF", "close group " + (preference != null ? preference.getTitle() : null));
                    fragment.openGroup(scope, false);
                }
                // The payload string is looked up in the fragment's search index, whose Pair holds
                // the group to open and the preference key to scroll to. With no match, all groups
                // stay closed and nothing is selected.
                Pair pair = (Pair) fragment.searchIndex.get((String) payload);
                if (pair != null) {
                    PreferenceGroupScope scope = (PreferenceGroupScope) pair.getFirst();
                    String key = (String) pair.getSecond();
                    Preference preference = scope.preference;
                    Debugger.i("SF", "selection under " + (preference != null ? preference.getTitle() : null));
                    // The matching group is reopened before the scroll is requested for its key.
                    fragment.openGroup(scope, true);
                    // Defer the selection until the list exists
                    // Only one deferred selection is kept. A later one replaces an earlier one
                    // that has not run yet.
                    fragment.scrollToPreference(key);
                }
                return;
            }
            case 13: {
                // Window flags change only when the dialog exists and has a window. The payload
                // view is invalidated in either case.
                Dialog dialog = ((BaseDialog) target).dialog;
                Window window = null;
                if (dialog != null) {
                    window = dialog.getWindow();
                }
                if (window != null) {
                    window.setFlags(32, 32);
                    window.clearFlags(2);
                }
                ((View) payload).invalidate();
                return;
            }
            case 10: {
                android.support.v4.media.session.s_2 holder = (android.support.v4.media.session.s_2) target;
                RxBleDevice device = (RxBleDevice) holder.b;
                String name;
                if (device != null) {
                    name = device.getName();
                } else {
                    name = "";
                }
                // A null error type gives index -1, which falls to the default message. Otherwise
                // the mapping table turns the enum ordinal into one of the cases 1 to 7.
                ESChatBleManagerError$Type errorType = (ESChatBleManagerError$Type) holder.d;
                int index = errorType == null ? -1
                        : ChatBleErrorTypeMapping.$SwitchMap$com$milalia$eptt$android$service$ESChatBleManagerError$Type[errorType.ordinal()];
                PttActivity2 activity = (PttActivity2) payload;
                String message;
                // Cases 4 to 7 pass the device name as a format argument. With no device that
                // argument is the empty string.
                switch (index) {
                    case 1:
                        message = activity.getString(2131886299);
                        break;
                    case 2:
                        message = activity.getString(2131886309);
                        break;
                    case 3:
                        message = activity.getString(2131886298);
                        break;
                    case 4:
                        message = activity.getString(2131886300, name);
                        break;
                    case 5:
                        message = activity.getString(2131886302, name);
                        break;
                    case 6:
                        message = activity.getString(2131886305, name);
                        break;
                    case 7:
                        message = activity.getString(2131886307, name);
                        break;
                    default:
                        message = activity.getString(2131887423);
                        break;
                }
                FragmentNavigator.showToastIfStarted(activity, message, 1);
                return;
            }
            case 9: {
                AudioController controller = (AudioController) target;
                // Without allowOutputAudioPathConfiguration in the controller's tunables, the
                // player's preferred device is left unchanged.
                if (controller.tunables.allowOutputAudioPathConfiguration) {
                    AudioDeviceInfo preferredInput = controller.outputDevice;
                    ((AudioPlayer) payload).setPreferredDevice(preferredInput);
                }
                return;
            }
            case 8: {
                MessageManagerEventListener listener = (MessageManagerEventListener) target;
                listener.getClass();
                MessageDeliveryStatus status = (MessageDeliveryStatus) payload;
                // The delivery status reaches the one listener in target wrapped in an
                // SdkDeliveryEvent.
                listener.dispatchEvent(new SdkDeliveryEvent(status));
                return;
            }
            case 7: {
                MessageDeliveryInfo data = (MessageDeliveryInfo) payload;
                long id = data.contextId;
                MessageManagerEventListener listener = (MessageManagerEventListener) target;
                listener.getClass();
                // The context id, message id and the total, received and opened counts are copied
                // into a MessageDelivery event.
                listener.dispatchEvent(new MessageDelivery(id, data.mid, data.total, data.received, data.opened));
                return;
            }
            case 29: {
                // The stored user configuration goes to every registered listener as kind 2.
                ServiceNotifier2 reporter = (ServiceNotifier2) target;
                Configuration configuration = (Configuration) payload;
                // The service keeps it as its configuration (what getConfiguration answers, e.g.
                // for the messaging feature check), to be saved once the session is up
                // (saveConfigIfDirty at session state 4).
                ConfigManager store = reporter.context.configManager;
                synchronized (store) {
                    store.config = configuration;
                    store.dirty = true;
                }
                // and applies it, as it applies a configuration loaded from its file (the audio's
                // sound profiles among it).
                reporter.context.updateConfig(configuration);
                // The registry is copied to an array under its lock, and posting happens after the
                // lock is released. Listeners added or removed later do not change this round.
                Object[] listeners;
                synchronized (reporter.listeners) {
                    listeners = reporter.listeners.toList().toArray();
                }
                for (Object listener : listeners) {
                    // Each posted task runs kind 2, which calls applyConfiguration on that
                    // listener.
                    reporter.handler.post(new GroupListNotifyTask(listener, 2, configuration));
                }
                return;
            }
            case 6: {
                ServiceNotifier2 reporter = (ServiceNotifier2) target;
                List list = (List) payload;
                reporter.getClass();
                // Type 0 is stored as contacts, type 1 as groups, and any other value as group
                // members. received is the stored field read back, so listeners get what the
                // manager now holds.
                int type = list.type;
                List received;
                if (type == 0) {
                    Debugger.i("MO", "Got Contact List");
                    reporter.context.contacts = (ContactList) list.clone();
                    received = reporter.context.contacts;
                } else if (type == 1) {
                    Debugger.i("MO", "Got Group List");
                    ESChatManager manager = reporter.context;
                    manager.groups = (GroupList) list.clone();
                    // The debouncer runs after the group list is replaced and before any listener
                    // is told.
                    manager.debouncer.applyDebounce();
                    received = reporter.context.groups;
                } else {
                    reporter.context.groupMembers = (GroupMemberList) list.clone();
                    GroupMemberList members = reporter.context.groupMembers;
                    received = members;
                    Debugger.s("MO",
                            new StringBuilder("Got Group Presence List: ")
                            .append(received != null
                                    ? TextHelpers.buildWith(new StringBuilder().append(received.name).append("("), members.id, ")")
                                    : "null").toString());
                }
                // When the stored list is null, only a warning is logged and no listener is
                // notified.
                if (received != null) {
                    ClassRegistry listeners = reporter.listeners;
                    ESChatEventListener[] empty = new ESChatEventListener[0];
                    Object[] snapshot;
                    synchronized (listeners) {
                        snapshot = listeners.toList().toArray(empty);
                    }
                    for (ESChatEventListener listener : (ESChatEventListener[]) snapshot) {
                        // Each listener gets a kind 0 task, which wraps the list in a
                        // ListDataEvent.
                        reporter.handler.post(new GroupListNotifyTask(listener, 0, received));
                    }
                } else {
                    Debugger.w("MO", "null list in listData");
                }
                return;
            }
            case 5: {
                ServiceNotifier2 reporter = (ServiceNotifier2) target;
                Configuration.ProvisionInfo provisionInfo = (Configuration.ProvisionInfo) payload;
                Configuration configuration = reporter.context.getConfiguration();
                // A stored configuration whose config URL differs from the provisioned one is
                // deleted. The call dispatcher's cached files are cleared too when a dispatcher
                // exists. With no stored configuration, nothing is deleted.
                if (configuration != null && !provisionInfo.configUrl.equals(configuration.configUrl)) {
                    Debugger.w("MO", "provisionConfig.configUrl does not match config.configUrl. Delete config.");
                    Debugger.s("MO", "provisionConfig.configUrl=" + provisionInfo.configUrl);
                    Debugger.s("MO", "config.configUrl=" + configuration.configUrl);
                    reporter.context.configManager.deleteConfig();
                    CallEventDispatcher dispatcher = reporter.context.callDispatcher;
                    if (dispatcher != null) {
                        dispatcher.clearCachedFiles();
                    }
                }
                ESChatManager manager = reporter.context;
                // The provision info is written to provision.enc only when the core session state
                // is not 10. In state 10 it is kept in memory and provisionConverted is set to
                // true. A successful write clears that flag, and a failed write leaves it as it
                // was.
                boolean save = manager.getCoreSessionState() != 10;
                ConfigManager configManager = manager.configManager;
                // The provision fields change under the config manager's lock, the same lock kind
                // 29 holds while replacing the configuration.
                synchronized (configManager) {
                    PlatformLog.setFilter(31);
                    configManager.provisionInfo = provisionInfo;
                    if (save) {
                        Debugger.i("CH", "saveProvisionConfig");
                        if (configManager.writeConfigFile("provision.enc",
                                configManager.jsonParser.getConfigurationParser().asJsonString(configManager.provisionInfo),
                                "config_key_json_provision")) {
                            configManager.provisionConverted = false;
                        }
                    } else {
                        configManager.provisionConverted = true;
                    }
                }
                return;
            }
            // Kinds 4, 3 and 1 each wrap the payload in the matching availability event and hand
            // it to the one listener in target.
            case 4: {
                ESChatEventListener listener = (ESChatEventListener) target;
                listener.getClass();
                ListManagementDispatcher action = (ListManagementDispatcher) payload;
                listener.dispatchEvent(new ListManagerAvailableEvent(action));
                return;
            }
            case 3: {
                ESChatEventListener listener = (ESChatEventListener) target;
                listener.getClass();
                MessageCache cache = (MessageCache) payload;
                listener.dispatchEvent(new MessageManagerAvailableEvent(cache));
                return;
            }
            case 2: {
                ESChatEventListener listener = (ESChatEventListener) target;
                listener.getClass();
                Configuration configuration = (Configuration) payload;
                // The configuration is not wrapped in an event and goes straight to
                // applyConfiguration. Kind 29 posts this kind for each listener.
                listener.applyConfiguration(configuration);
                return;
            }
            case 1: {
                ESChatEventListener listener = (ESChatEventListener) target;
                listener.getClass();
                MediaSessionBinder data = (MediaSessionBinder) payload;
                listener.dispatchEvent(new LocationManagerAvailableEvent(data));
                return;
            }
            case 0: {
                ESChatEventListener listener = (ESChatEventListener) target;
                listener.getClass();
                List list = (List) payload;
                // A NullPointerException from building or dispatching the ListDataEvent is logged,
                // not thrown, so it does not escape run.
                try {
                    listener.dispatchEvent(new ListDataEvent(list));
                } catch (NullPointerException e) {
                    Debugger.e("EVL", "Failed to send new list", e);
                }
                return;
            }
        }
    }
}
