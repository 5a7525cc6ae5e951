/*
 * Registers, removes and looks up listeners on the chat manager of the bound chat service, sending
 * each kind to its own collection. Core event listeners go to the notifier, call observers to the
 * call event sink, channel selection targets to the selection manager, list management observers
 * to the list dispatcher's handler, and message listeners to the message cache's dispatcher. Each
 * static method first follows ServiceBinder.bound, ServiceBinder.service and its chat manager, and
 * quietly does nothing, or returns false, if any link is missing. Adding skips listeners already
 * present. Some additions also hand pending state to the new listener, and the instance methods
 * forward to the static ones.
 */
package app.core;

import app.events2.AmrBurstCompleteEvent;
import app.events2.AmrCancelEvent;
import app.events2.AmrDeliveryStartEvent;
import app.events2.AmrRecordCompleteEvent;
import app.events2.AmrRecordStartEvent;
import app.events2.PausedEvent;
import app.injection.ServiceBinder;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.android.service.AppComponent;
import com.milalia.eptt.android.service.ChannelSelectorTarget;
import com.milalia.eptt.android.service.ChannelSelectionManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.android.service.ListManagementDispatcher;
import com.milalia.eptt.android.service.ListManagementObserver;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.android.service.ServiceBase2;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.jcommon.Debugger;
import cursor.SyncCursor;
import events.EventDispatcher;
import listeners.ListenerList;
import app.util2.ClassRegistry;
import listsync.ListSyncSession;

public final class ListenerRegistry {

    /**
     * The listener types are tried in order and only the first match is searched. For example, an
     * object that is both an ESChatEventListener and an AppComponent is looked for only in the
     * notifier.
     */
    public static boolean isRegistered(Object listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        Boolean bool = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                if (eSChatManager != null) {
                    boolean contains;
                    if (listener instanceof ESChatEventListener) {
                        contains = eSChatManager.notifier.listeners.contains((ESChatEventListener) listener);
                    } else if (listener instanceof AppComponent) {
                        contains = eSChatManager.callManager.callEventSink.listeners.contains((AppComponent) listener);
                    } else if (listener instanceof ChannelSelectorTarget) {
                        contains = eSChatManager.channelSelectionManager.listeners.contains((ChannelSelectorTarget) listener);
                    } else if (listener instanceof ServiceBase2) {
                        ListManagementDispatcher listManagementDispatcher = eSChatManager.listDispatcher;
                        // A missing list dispatcher counts as not registered instead of failing.
                        contains = listManagementDispatcher == null ? false : listManagementDispatcher.handler.observers.contains((ServiceBase2) listener);
                    } else if (listener instanceof MessageManagerEventListener) {
                        MessageCache messageCache = eSChatManager.messageCache;
                        // The dispatcher's listeners field is cast to ClassRegistry for the
                        // lookup, the same cast used when adding and removing message listeners.
                        contains = messageCache == null ? false : ((ClassRegistry) messageCache.dispatcher.listeners).contains((MessageManagerEventListener) listener);
                    } else {
                        contains = false;
                    }
                    bool = Boolean.valueOf(contains);
                }
            }
        }
        // bool stays null when the service chain is incomplete, and that case returns false.
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    /**
     * Adds a call observer once. Only when it was not already present, it replays pending flags as
     * events in a fixed order: record start, record complete, delivery start, burst complete,
     * cancel. If the listener was already registered, nothing is replayed.
     */
    public static void processPendingAmrEvents(AppComponent listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        if (!ServiceBinder.bound) {
            return;
        }
        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
        if (chatServiceBinder == null) {
            return;
        }
        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
        if (eSChatManager == null) {
            return;
        }
        if (!eSChatManager.callManager.callEventSink.listeners.contains(listener)) {
            CallEventDispatcher dispatcher = eSChatManager.callManager.callEventSink;
            dispatcher.listeners.add(listener);
            // Each flag is cleared before its event goes out, so a pending event reaches only the
            // first listener added after the flag was set. Replay needs the listener to also be a
            // CallManagerEventListener, or the cast throws ClassCastException.
            if (dispatcher.adhocActive) {
                Debugger.i("CMO", "process amrEmergencyRecordStartPending");
                dispatcher.adhocActive = false;
                ((CallManagerEventListener) listener).dispatchEvent(AmrRecordStartEvent.INSTANCE);
            }
            boolean pttActive = dispatcher.pttActive;
            // The emergency call is read from the call control as each event is built, so the
            // events carry whatever call is current at that moment.
            EmergencyCallManager emergencyCallManager = dispatcher.callControl;
            if (pttActive) {
                Debugger.i("CMO", "process amrEmergencyRecordCompletePending");
                dispatcher.pttActive = false;
                ActiveCall emergencyCall = emergencyCallManager.emergencyCall;
                ((CallManagerEventListener) listener).dispatchEvent(new AmrRecordCompleteEvent(emergencyCall));
            }
            if (dispatcher.emergencyActive) {
                Debugger.i("CMO", "process amrEmergencyDeliveryStartPending");
                dispatcher.emergencyActive = false;
                ActiveCall emergencyCall = emergencyCallManager.emergencyCall;
                CallManagerEventListener callManagerEventListener = (CallManagerEventListener) listener;
                // For this event a null emergency call throws here instead of being sent on.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergencyCall, "call");
                callManagerEventListener.dispatchEvent(new AmrDeliveryStartEvent(emergencyCall));
            }
            if (dispatcher.recordingActive) {
                Debugger.i("CMO", "process amrEmergencyBurstCompletePending");
                dispatcher.recordingActive = false;
                ActiveCall emergencyCall = emergencyCallManager.emergencyCall;
                ((CallManagerEventListener) listener).dispatchEvent(new AmrBurstCompleteEvent(emergencyCall));
            }
            if (dispatcher.suspendedNotified) {
                Debugger.i("CMO", "process amrEmergencyCancelPending");
                dispatcher.suspendedNotified = false;
                ActiveCall emergencyCall = emergencyCallManager.emergencyCall;
                ((CallManagerEventListener) listener).dispatchEvent(new AmrCancelEvent(emergencyCall));
            }
        }
    }

    public static void addStateListener(ChannelSelectorTarget listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        if (!ServiceBinder.bound) {
            return;
        }
        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
        if (chatServiceBinder == null) {
            return;
        }
        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
        if (eSChatManager == null) {
            return;
        }
        ChannelSelectionManager channelSelectionManager = eSChatManager.channelSelectionManager;
        // Checking before adding keeps a single entry even when this is called many times with the
        // same target.
        if (!channelSelectionManager.listeners.contains(listener)) {
            eSChatManager.channelSelectionManager.listeners.add(listener);
        }
    }

    public static void addListener(ESChatEventListener listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        if (!ServiceBinder.bound) {
            return;
        }
        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
        if (chatServiceBinder == null) {
            return;
        }
        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
        // A listener that is already present returns before any side effect. So the paused replay
        // and the ready check below run only on first registration.
        if (eSChatManager == null || eSChatManager.notifier.listeners.contains(listener)) {
            return;
        }
        ServiceNotifier2 serviceNotifier2 = eSChatManager.notifier;
        Debugger.v("MO", "addListener: " + listener);
        // An exception from the add is swallowed, and the paused replay and ready check still run.
        try {
            serviceNotifier2.listeners.add(listener);
        } catch (Exception unused) {
        }
        // A pending paused state goes to this one listener and is then cleared, so later listeners
        // do not get it.
        if (serviceNotifier2.active) {
            serviceNotifier2.active = false;
            listener.dispatchEvent(PausedEvent.INSTANCE);
        }
        // only the first registered listener gets the ready check
        if (eSChatManager.notifier.listeners.toList().size() == 1) {
            ESChatService eSChatService = eSChatManager.chatService;
            boolean z = eSChatService != null;
            boolean z2 = eSChatService != null && eSChatService.isCoreReady();
            Debugger.w("ESCMan", "checkReady checkService=" + z + " ready=" + eSChatManager.ready + " serviceReady=" + z2);
            // ready() is called when the manager is ready and either there is no chat service or
            // its core is ready. For example, ready=true with a service whose core is not ready
            // skips the call.
            if (eSChatManager.ready) {
                if (!z || z2) {
                    listener.ready();
                }
            }
        }
    }

    public static void addListManagerListener(ServiceBase2 serviceBase2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceBase2, "listener");
        if (!ServiceBinder.bound) {
            return;
        }
        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
        if (chatServiceBinder == null) {
            return;
        }
        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
        if (eSChatManager == null) {
            return;
        }
        // Without a list dispatcher there is no handler to register with, so the call is dropped
        // without error.
        ListManagementDispatcher listManagementDispatcher = eSChatManager.listDispatcher;
        if (listManagementDispatcher == null) {
            return;
        }
        ListManagementObserver listManagementObserver = listManagementDispatcher.handler;
        Debugger.i("LUCASE", "registerListManagerListener has=" + listManagementObserver.observers.contains(serviceBase2) + " listener=" + serviceBase2);
        if (!listManagementObserver.observers.contains(serviceBase2)) {
            Debugger.v("LMO", "addListener: " + serviceBase2);
            // the first observer binds the handler
            if (listManagementObserver.observers.add(serviceBase2) == 1) {
                listManagementDispatcher.bindListManagementHandler();
            }
        }
    }

    public static void addMessageListener(MessageManagerEventListener listener) {
        ESChatManager eSChatManager;
        MessageCache messageCache;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        // The assignments inside the condition bind eSChatManager and messageCache as the chain is
        // checked from left to right. Each is used only after its null test passes, and the
        // listener is added only if it is absent.
        if (ServiceBinder.bound && ServiceBinder.service != null && (eSChatManager = ServiceBinder.service.service.chatManager) != null && (messageCache = eSChatManager.messageCache) != null && !((ClassRegistry) messageCache.dispatcher.listeners).contains(listener)) {
            EventDispatcher eventDispatcher = messageCache.dispatcher;
            Debugger.v("MMO", "addListener: " + listener);
            ((ClassRegistry) eventDispatcher.listeners).add(listener);
        }
    }

    public static void removeAmrListener(AppComponent listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        if (ServiceBinder.bound && ServiceBinder.service != null) {
            ESChatManager eSChatManager = ServiceBinder.service.service.chatManager;
            if (eSChatManager == null) {
                return;
            }
            // Only removes the observer. Pending AMR flags on the dispatcher are left as they are.
            if (eSChatManager.callManager.callEventSink.listeners.contains(listener)) {
                eSChatManager.callManager.callEventSink.listeners.remove(listener);
            }
        }
    }

    public static void removeStateListener(ChannelSelectorTarget listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        if (ServiceBinder.bound && ServiceBinder.service != null) {
            ESChatManager eSChatManager = ServiceBinder.service.service.chatManager;
            if (eSChatManager == null) {
                return;
            }
            // Checking membership first means an unknown target does nothing.
            if (eSChatManager.channelSelectionManager.listeners.contains(listener)) {
                eSChatManager.channelSelectionManager.listeners.remove(listener);
            }
        }
    }

    public static void removeListener(ESChatEventListener listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        if (ServiceBinder.bound && ServiceBinder.service != null) {
            ESChatManager eSChatManager = ServiceBinder.service.service.chatManager;
            if (eSChatManager == null) {
                return;
            }
            // The removal is logged only when the listener was actually registered.
            if (eSChatManager.notifier.listeners.contains(listener)) {
                ServiceNotifier2 serviceNotifier2 = eSChatManager.notifier;
                Debugger.i("MO", "removeListener: " + listener);
                serviceNotifier2.listeners.remove(listener);
            }
        }
    }

    public static void removeListManagerListener(ServiceBase2 serviceBase2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceBase2, "listener");
        if (ServiceBinder.bound && ServiceBinder.service != null) {
            ESChatManager eSChatManager = ServiceBinder.service.service.chatManager;
            if (eSChatManager == null) {
                return;
            }
            ListManagementDispatcher listManagementDispatcher = eSChatManager.listDispatcher;
            if (listManagementDispatcher == null) {
                return;
            }
            ListManagementObserver listManagementObserver = listManagementDispatcher.handler;
            Debugger.i("LUCASE", "unregisterListManagerListener has=" + listManagementObserver.observers.contains(serviceBase2) + " listener=" + serviceBase2);
            // The cursor is reset only when the observer was present and remove reports success.
            // Removing an observer never unbinds the handler here.
            if (listManagementObserver.observers.contains(serviceBase2) && listManagementObserver.observers.remove(serviceBase2)) {
                // rewind the list sync cursor
                ListSyncSession session = listManagementDispatcher.syncClient.session;
                // A missing session or a missing cursor leaves nothing to rewind.
                if (session != null) {
                    SyncCursor cursor = session.cursor;
                    if (cursor != null) {
                        // Sets the session cursor's position back to its start value.
                        cursor.position = cursor.start;
                    }
                }
            }
        }
    }

    public static void removeMessageListener(MessageManagerEventListener listener) {
        ESChatManager eSChatManager;
        MessageCache messageCache;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        if (ServiceBinder.bound && ServiceBinder.service != null && (eSChatManager = ServiceBinder.service.service.chatManager) != null && (messageCache = eSChatManager.messageCache) != null) {
            if (((ClassRegistry) messageCache.dispatcher.listeners).contains(listener)) {
                EventDispatcher eventDispatcher = messageCache.dispatcher;
                Debugger.i("MMO", "removeListener: " + listener);
                ((ClassRegistry) eventDispatcher.listeners).remove(listener);
            }
            // This log line is written whenever the service chain resolves, whether or not the
            // listener was registered.
            Debugger.i("LUCASE", "unregisterMessageListener : un-reg message listener");
        }
    }

    // Instance side, as the screens inject the registry (MessageComposeFragment's listenerUseCase
    // registers its listener by type and removes it with the same type in onDestroyView).

    public void addCoreListener(ESChatEventListener listener) {
        // Each instance method forwards to the matching static method, so the same binding checks
        // and duplicate handling apply.
        addListener(listener);
    }

    public void removeCoreListener(ESChatEventListener listener) {
        removeListener(listener);
    }

    public void addMessagingListener(MessageManagerEventListener listener) {
        addMessageListener(listener);
    }

    public void removeMessagingListener(MessageManagerEventListener listener) {
        removeMessageListener(listener);
    }

    public void addServiceMessageListener(ServiceBase2 listener) {
        addListManagerListener(listener);
    }

    public void removeServiceMessageListener(ServiceBase2 listener) {
        removeListManagerListener(listener);
    }

    public void addServiceStateListener(ChannelSelectorTarget listener) {
        addStateListener(listener);
    }

    public void removeServiceStateListener(ChannelSelectorTarget listener) {
        removeStateListener(listener);
    }

    /** The call manager's observers (AppComponent) are the service event listeners registered here. */
    public void addServiceEventListener(com.milalia.eptt.android.service.ServiceEventListener listener) {
        // A listener that is not an AppComponent is ignored. For an AppComponent, adding goes
        // through processPendingAmrEvents, so registering also replays any pending AMR events.
        if (listener instanceof AppComponent) {
            processPendingAmrEvents((AppComponent) listener);
        }
    }

    public void removeServiceEventListener(com.milalia.eptt.android.service.ServiceEventListener listener) {
        // Only AppComponent listeners are removed; any other listener is ignored without error.
        if (listener instanceof AppComponent) {
            removeAmrListener((AppComponent) listener);
        }
    }
}
