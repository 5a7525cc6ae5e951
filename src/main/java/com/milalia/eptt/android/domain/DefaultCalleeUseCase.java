/*
 * Keeps the chat manager's default callee, a contact or group entry, in step with the app and the
 * service configuration. setDefaultCallee changes the manager's callee only when the id differs
 * and tells each registered ListEntryListener; it then may post a favorite update for the callee
 * through the manager's list dispatcher. onSdkConfigurationChanged resolves the configured id and
 * type through the contact and group use cases and feeds the result to setDefaultCallee. It sets
 * calleeDisabled when that could not be done. Static helpers read the current callee, its
 * configured type and the auto-select feature key, all through ServiceBinder's static binding.
 */
package com.milalia.eptt.android.domain;

import kotlinx.coroutines.Job;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ListManagementDispatcher;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import app.core.CommonUseCase;
import app.core.ListEntryListener;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import listeners.ListenerList;
import app.util.StringUtils;
import app.core.types.UnitObject;

import java.util.ArrayList;
import java.util.Objects;

public final class DefaultCalleeUseCase implements kotlinx.coroutines.CoroutineScope {
    public final CommonUseCase common;
    public final ContactListUseCase contacts;
    public final GroupListUseCase groups;
    public final ESChatEventListener eschatEventListener;

    /**
     * While setDefaultCallee walks the items, the list is guarded by its own monitor.
     */
    public final ListenerList calleeListeners;
    /**
     * Set only by onSdkConfigurationChanged: it becomes true when capability 23 is missing and the
     * configured callee could not be found or applied.
     */
    public boolean calleeDisabled;

    public Job initJob;

    public DefaultCalleeUseCase(CommonUseCase common, ContactListUseCase contacts, GroupListUseCase groups, ESChatEventListener eschatEventListener) {
        this.common = common;
        this.contacts = contacts;
        this.groups = groups;
        this.eschatEventListener = eschatEventListener;
        calleeListeners = new ListenerList();
        // The field starts null, so each instance launches its init coroutine once, as the last
        // constructor step after all final fields are set; on Dispatchers.Default it may begin
        // before construction ends.
        if (initJob == null) {
            initJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DefaultCalleeUseCase$init$1(this, null));
        }
    }

    /**
     * Returns Unit when the service is bound and has a manager, whether or not the callee changed
     * or a favorite was posted, and returns null otherwise; onSdkConfigurationChanged reads null
     * as failure.
     */
    public final UnitObject setDefaultCallee(List.Entry callee) {
        UnitObject unitObject = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                ESChatManager manager = service.service.chatManager;
                if (manager != null) {
                    List.Entry current = manager.getDefaultCallee();

                    Debugger.i("DCUC", "set defaultCallee id: " + (current != null ? current.id : -1) + " -> " + (callee != null ? callee.id : -1));
                    // Only the ids are compared, with null standing for no callee. Example:
                    // current id 12 and new id 12 skip the update and the listeners, while current
                    // 12 and new null clear the callee and notify listeners with null.
                    if (!Objects.equals(current != null ? Integer.valueOf(current.id) : null, callee != null ? Integer.valueOf(callee.id) : null)) {
                        Debugger.i("DCUC", (callee != null ? "Set" : "Clear") + " defaultCallee: isContact=" + (callee instanceof ContactList.Entry) + ",id=" + (callee != null ? Integer.valueOf(callee.id) : null));
                        manager.setDefaultCallee(callee);

                        String name = callee != null ? callee.getFullyQualifiedName() : null;

                        ListenerList listenerList = calleeListeners;
                        Debugger.s("DCUC", "send default callee indication set to " + name + " " + listenerList.items.size());
                        // Listeners run inside the list's monitor, and each receives the new
                        // callee, which is null when the callee is cleared.
                        synchronized (listenerList) {
                            for (ListEntryListener listener : (ArrayList<ListEntryListener>) listenerList.items) {
                                listener.onEntrySelected(callee);
                            }
                        }
                    }
                    // Marks the new callee as favorite, skipped for groups when capability 23 is set
                    // and, without that capability, while the call state reports active
                    favorites:
                    {
                        // Trace: a group with capability 23 skips the whole block. A contact with
                        // capability 23 goes straight to the favorite step without the call-state
                        // check. Without capability 23, both kinds reach the call-state check
                        // below.
                        if (!(callee instanceof GroupList.Entry) || !common.hasCapability(23)) {
                            if (!common.hasCapability(23)) {
                                Object callActive = null;
                                if (ServiceBinder.bound) {
                                    ChatServiceBinder activeService = ServiceBinder.service;
                                    if (activeService != null) {
                                        ESChatManager activeManager = activeService.service.chatManager;
                                        if (activeManager != null) {
                                            callActive = activeManager.busyStateMachine.active;
                                        }
                                    }
                                }
                                // Comparing with Boolean.TRUE makes a null state, from an unbound
                                // service or a missing manager, count as no active call.
                                if (Objects.equals(callActive, Boolean.TRUE)) {
                                    break favorites;
                                }
                            }
                            // A cleared callee posts no favorite update, and entries already
                            // marked favorite are left alone.
                            if (callee != null) {
                                if (callee instanceof ContactList.Entry && !((ContactList.Entry) callee).favorite) {
                                    ContactList.Entry contact = (ContactList.Entry) callee;
                                    if (ServiceBinder.bound) {
                                        ChatServiceBinder favoriteService = ServiceBinder.service;
                                        if (favoriteService != null) {
                                            ESChatManager favoriteManager = favoriteService.service.chatManager;
                                            if (favoriteManager != null) {
                                                TextHelpers.logDebugString("setFavorite contact name=", contact.username, "DCUC");
                                                ListManagementDispatcher listManagement = favoriteManager.listDispatcher;
                                                if (listManagement != null) {
                                                    listManagement.postContactUpdate(contact, true);
                                                }
                                            }
                                        }
                                    }
                                } else if (callee instanceof GroupList.Entry) {
                                    GroupList.Entry group = (GroupList.Entry) callee;
                                    // Capability 23 also holds back group updates here, matching
                                    // the entry test of the block.
                                    if (!group.favorite && !common.hasCapability(23) && ServiceBinder.bound) {
                                        ChatServiceBinder favoriteService = ServiceBinder.service;
                                        if (favoriteService != null) {
                                            ESChatManager favoriteManager = favoriteService.service.chatManager;
                                            if (favoriteManager != null) {
                                                TextHelpers.logDebugString("setFavorite group name=", group.name, "DCUC");
                                                ListManagementDispatcher listManagement = favoriteManager.listDispatcher;
                                                if (listManagement != null) {
                                                    listManagement.postGroupUpdate(group, true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached whenever a manager was found, including when the id was unchanged or
                    // the favorite step was skipped.
                    unitObject = UnitObject.INSTANCE;
                }
            }
        }
        return unitObject;
    }


    /**
     * Narrows getDefaultCallee to a contact; a group or no callee gives null.
     */
    public static ContactList.Entry getDefaultContact() {
        List.Entry callee = getDefaultCallee();
        if (callee instanceof ContactList.Entry) {
            return (ContactList.Entry) callee;
        }
        return null;
    }

    /**
     * Narrows getDefaultCallee to a group; a contact or no callee gives null.
     */
    public static GroupList.Entry getDefaultGroup() {
        List.Entry callee = getDefaultCallee();
        if (callee instanceof GroupList.Entry) {
            return (GroupList.Entry) callee;
        }
        return null;
    }

    public static int getDefaultCalleeType() {
        Integer calleeType = null;

        if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                ESChatManager manager = service.service.chatManager;
                if (manager != null) {
                    Configuration configuration = manager.getConfiguration();
                    Configuration.IntParameter defaultCalleeType;
                    int use;
                    // The result is -1 when the service is unbound or when the manager,
                    // configuration or defaultCalleeType parameter is missing. Otherwise it is
                    // that parameter's use value, which onSdkConfigurationChanged reads as 0 for a
                    // contact and 1 for a group.
                    if (configuration != null && (defaultCalleeType = configuration.defaultCalleeType) != null) {
                        use = defaultCalleeType.use;
                    } else {
                        use = -1;
                    }
                    calleeType = use;
                }
            }
        }
        return calleeType != null ? calleeType : -1;
    }

    public static List.Entry getDefaultCallee() {
        ChatServiceBinder service = ServiceBinder.service;
        List.Entry caller = null;

        if (ServiceBinder.bound) {
            if (service == null) {
                return null;
            }
            ESChatManager manager = service.service.chatManager;
            if (manager != null) {
                caller = manager.getDefaultCallee();
                // Every read is logged at verbose level, with -1 logged when there is no callee.
                StringUtils.verboseWithInt(caller != null ? caller.id : -1, "get defaultCallee.id=", "DCUC");
            }
        }
        return caller;
    }

    public static boolean hasDefaultCallee() {
        return getDefaultCallee() != null;
    }

    /**
     * Whether the default callee drives TX selection: feature key 25 (FK_DEFAULT_CALLEE_AUTO_SELECT,
     * which CallEventSink also checks). False when the service is unbound or has no manager.
     */
    public static boolean isDefaultCalleeEnabled() {
        if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                ESChatManager manager = service.service.chatManager;
                if (manager != null) {
                    Boolean set = manager.featureAdapter.isFeatureKeySet(com.milalia.eptt.core.common.FeatureKey.FK_DEFAULT_CALLEE_AUTO_SELECT);
                    // A null answer from isFeatureKeySet counts as not set.
                    return set != null && set;
                }
            }
        }
        return false;
    }

    /**
     * A null configuration changes nothing and leaves the current callee in place.
     */
    public final void onSdkConfigurationChanged(Configuration configuration) {
        boolean hasConfiguration = configuration != null;
        Configuration.IntParameter calleeIdParameter = configuration != null ? configuration.defaultCalleeId : null;
        Configuration.IntParameter calleeTypeParameter = configuration != null ? configuration.defaultCalleeType : null;
        Debugger.i("DCUC", "onSdkConfigurationChanged configuration=" + hasConfiguration + " defaultCalleeId=" + calleeIdParameter + " defaultCalleeType=" + calleeTypeParameter);
        if (configuration != null) {
            Configuration.IntParameter defaultCalleeId = configuration.defaultCalleeId;
            Integer calleeId = defaultCalleeId != null ? Integer.valueOf(defaultCalleeId.use) : null;
            // A missing or non-positive id clears the callee. Example: a use value of 0 or -3
            // takes the else branch and calls setDefaultCallee(null).
            if (calleeId != null && calleeId.intValue() > 0) {
                int calleeType = configuration.defaultCalleeType.use;

                // Type 0 resolves through the contact use case by user id, and type 1 through the
                // group use case by group id; any other type leaves both the callee and
                // calleeDisabled untouched. Example: id 42 with type 1 looks up group 42. If that
                // group is missing or the service is unbound, calleeDisabled becomes true without
                // capability 23 and false with it.
                switch (calleeType) {
                    case 0:
                        // This first lookup only feeds the log line below.
                        ContactList.Entry contact = contacts.getContactEntry(calleeId.intValue());
                        Debugger.s("DCUC", "onSdkConfigurationChanged set contact id=" + calleeId + " contact=" + contact);

                        ContactList.Entry entryByUid = contacts.getContactEntry(calleeId);
                        // A null return from setDefaultCallee means the service or its manager
                        // could not be reached.
                        if (entryByUid == null || setDefaultCallee(entryByUid) == null) {
                            calleeDisabled = !common.hasCapability(23);
                        }
                        break;
                    case 1:
                        GroupList.Entry group = groups.getGroupEntryByGid(calleeId);
                        if (group == null || setDefaultCallee(group) == null) {
                            calleeDisabled = !common.hasCapability(23);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Debugger.i("DCUC", "onSdkConfigurationChanged set null id=" + calleeId);
                setDefaultCallee(null);
            }
        }
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Coroutines of this scope run on the Default dispatcher under a SupervisorJob made on
        // each call, so one failing child does not cancel its siblings under that job.
        return kotlinx.coroutines.Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }

    /** The listeners told of a new default callee (ListEntryListener.onEntrySelected), under the name the callee selector reads. */
    public final ListenerList getChangeListeners() {
        return calleeListeners;
    }
}
