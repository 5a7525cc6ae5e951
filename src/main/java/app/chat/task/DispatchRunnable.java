/*
 * Runnable carrying a target object, an int and a payload, whose run performs one of several
 * deliveries chosen by kind. Most kinds wrap the int and payload in an event and hand it to a
 * listener's dispatchEvent. Kind 1 swaps the Bluetooth headset proxy on an audio route manager.
 * Kind 6 handles a service error code: depending on the code it releases recording, deletes user
 * or provision configuration, rate-tracks code 47, sets or clears the server error flag, and then
 * posts one kind 7 runnable per listener, which delivers the ErrorEvent. The default kind scrolls
 * a layout manager. Target and payload are plain Objects cast per kind, so each constructor call
 * must pair the kind with matching types.
 */
package app.chat.task;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callmanager.CoreManager;
import delegates.EventDelegate;
import app.call.dispatch.CallEventDispatcher;
import app.events2.AdhocCallCanceled;
import app.events2.ErrorEvent;
import app.events2.ListErrorEvent;
import app.events2.LocationErrorEvent;
import events.LocationUpdatedEvent;
import app.events2.MessageErrorEvent;
import app.helpers.AppHelpers;
import app.util2.ClassRegistry;

import com.milalia.eptt.android.di.base.BasePlayBackFragment;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.android.sdklisteners.LocationManagerEventListener;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.service.AudioRouteManager;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.ListenerEventTask;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.android.service.ServiceNotifier;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.jcommon.Debugger;

import java.io.Serializable;

final public class DispatchRunnable implements Runnable {
    /**
     * Selects the action in run; 0 through 8 are explicit cases and any other value scrolls a
     * layout manager.
     */
    public final int kind;
    /**
     * Target object cast per kind: tab mediator, audio route manager, event listener, event
     * delegate, service notifier or layout manager.
     */
    public final Object listener;
    /**
     * Passed into the event for most kinds; it is the error code for kinds 6 and 7, a switch for
     * kind 1 and the scroll offset for the default kind.
     */
    public final int arg;
    /**
     * Payload cast per kind: a Serializable, a headset, an int array, a LocationInfo, error text,
     * or for the default kind the fragment whose pending burst index is read.
     */
    public final Object serializable;

    /**
     * Always kind 0, so run hands arg and the payload to the mediator's view pager, which must
     * implement ServiceCallback.
     */
    public DispatchRunnable(TabLayoutMediator tabLayoutMediator, int arg, Serializable serializable) {
        this.kind = 0;
        this.listener = tabLayoutMediator;
        this.arg = arg;
        this.serializable = serializable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TabLayoutMediator tabLayoutMediator = (TabLayoutMediator) this.listener;
                ((ServiceCallback) tabLayoutMediator.viewPager).onEvent(this.arg, (Serializable) this.serializable);
                return;
            case 1:
                AudioRouteManager audioRouteManager = (AudioRouteManager) this.listener;
                // Only arg 1 installs a headset; any other value leaves the manager untouched.
                if (this.arg == 1) {
                    // The previous proxy is closed before the field is overwritten, so it is not
                    // left open once its only reference here is replaced.
                    if (audioRouteManager.bluetoothAdapter != null && audioRouteManager.headset != null) {
                        Debugger.w("ESCVoice", "Release old headset proxy");
                        audioRouteManager.bluetoothAdapter.closeProfileProxy(1, audioRouteManager.headset);
                    }
                    Debugger.i("ESCVoice", "set bluetoothHeadset");
                    audioRouteManager.headset = (BluetoothHeadset) this.serializable;
                    // A null payload clears the headset without starting the Bluetooth button
                    // connect.
                    if (audioRouteManager.headset != null) {
                        audioRouteManager.service.doBluetoothButtonConnect();
                    }
                }
                return;
            case 2:
                CallManagerEventListener callManagerEventListener = (CallManagerEventListener) this.listener;
                // The payload must be an int array; it and arg become the AdhocCallCanceled event.
                callManagerEventListener.dispatchEvent(new AdhocCallCanceled((int[]) this.serializable, this.arg));
                return;
            case 3:
                EventDelegate eventDelegate = (EventDelegate) this.listener;
                LocationInfo locationInfo = (LocationInfo) this.serializable;
                // Besides arg and the location, the event carries the delegate's active call.
                LocationUpdatedEvent locationUpdateEvent = new LocationUpdatedEvent(eventDelegate.activeCall, this.arg, locationInfo);
                eventDelegate.callEventListener.dispatchEvent(locationUpdateEvent);
                return;
            case 4:
                ListManagerEventListener listManagerEventListener = (ListManagerEventListener) this.listener;
                listManagerEventListener.dispatchEvent(new ListErrorEvent(this.arg, (String) this.serializable));
                return;
            case 5:
                LocationManagerEventListener locationManagerEventListener = (LocationManagerEventListener) this.listener;
                locationManagerEventListener.dispatchEvent(new LocationErrorEvent(this.arg, (String) this.serializable));
                return;
            case 6:
                ServiceNotifier2 serviceNotifier2 = (ServiceNotifier2) this.listener;
                int errorCode = this.arg;
                String errorText = (String) this.serializable;
                // Code 2 reports invalid software through the notifier when the service exists,
                // then still continues to the server error flag and listener dispatch below.
                if (errorCode == 2) {
                    ESChatManager eSChatManager2 = serviceNotifier2.context;
                    ESChatService eSChatService2 = eSChatManager2.service;
                    if (eSChatService2 != null) {
                        ServiceNotifier serviceNotifier = eSChatService2.notifier;
                        if (serviceNotifier != null) {
                            serviceNotifier.softwareInvalid();
                        }
                        eSChatManager2.notifyStateChanged();
                    }
                } else if (errorCode != 0 && errorCode != 20 && errorCode != 59 && errorCode != 38 && errorCode != 39 && errorCode != 40 && errorCode != 41 && errorCode != 42 && errorCode != 43 && errorCode != 44 && errorCode != 45 && errorCode != 46 && errorCode != 50 && errorCode != 51 && errorCode != 57 && (errorCode != 9 || serviceNotifier2.context.getConfiguration() != null)) {
                    // Code 47 is handled entirely here and returns early, so it never touches the
                    // server error flag or reaches the listeners.
                    if (errorCode == 47) {
                        // Nothing is tracked while initialized is false, including after the burst
                        // limit below has cleared it.
                        if (serviceNotifier2.initialized) {
                            long now = System.currentTimeMillis();
                            boolean foundRecent = false;
                            // Drop delay events older than one minute
                            while (!foundRecent && !serviceNotifier2.pendingList.isEmpty()) {
                                if (now - (Long) serviceNotifier2.pendingList.get(0) > 60000L) {
                                    serviceNotifier2.pendingList.remove(0);
                                    continue;
                                }
                                foundRecent = true;
                            }
                            serviceNotifier2.pendingList.add(Long.valueOf(now));
                            int size = serviceNotifier2.pendingList.size();
                            // An eleventh event inside the window trips the limit: tracking stops
                            // and the list is cleared, while ten or fewer only log the count.
                            if (size > 10) {
                                serviceNotifier2.initialized = false;
                                serviceNotifier2.pendingList.clear();
                                ClassRegistry listenerRegistry = serviceNotifier2.listeners;
                                boolean isEmpty;
                                // The registry's emptiness is read under its lock; the listener
                                // array itself is taken afterwards.
                                synchronized (listenerRegistry) {
                                    isEmpty = listenerRegistry.items.isEmpty();
                                }
                                if (!isEmpty) {
                                    // Each listener gets a ListenerEventTask of kind 2 posted to
                                    // the notifier's handler instead of being called inline.
                                    for (ESChatEventListener eSChatEventListener : (ESChatEventListener[]) serviceNotifier2.listeners.toArray(new ESChatEventListener[0])) {
                                        serviceNotifier2.handler.post(new ListenerEventTask(eSChatEventListener, 2));
                                    }
                                } else {
                                    // With no listeners, active is set and the activity class
                                    // named by the uiMainClass metadata is started, if it loads.
                                    serviceNotifier2.active = true;
                                    Class uiClass = AppHelpers.loadUiClass(serviceNotifier2.service, "uiMainClass");
                                    if (uiClass != null) {
                                        Debugger.i("MO", "error: fg " + uiClass);
                                        Intent intent = new Intent(serviceNotifier2.service, uiClass);
                                        intent.setFlags(268435456);
                                        serviceNotifier2.service.startActivity(intent);
                                    }
                                }
                            } else {
                                Debugger.i("MO", "Got " + serviceNotifier2.pendingList.size() + " processing delay events in past 60000ms");
                            }
                        }
                        return;
                    }
                } else {
                    ESChatManager eSChatManager3 = serviceNotifier2.context;
                    RecordingCallPlayer recordingCallPlayer = eSChatManager3.recorder;
                    // Recording cleanup runs only when a recorder exists: it is released and
                    // dropped, and the core's provision handle and call observer are cleared.
                    if (recordingCallPlayer != null) {
                        recordingCallPlayer.releaseRecording();
                        eSChatManager3.recorder = null;
                        CoreManager coreManager = eSChatManager3.core;
                        coreManager.provisionHandle = null;
                        coreManager.callManager.setCallObserver(null);
                    }
                    Configuration configuration = serviceNotifier2.context.getConfiguration();
                    // With an OAuth configuration, codes 0, 20, 45 and 57 delete the whole user
                    // config, clear cached files and stop the core; the other listed codes delete
                    // only the provision config. For example, 45 with OAuth deletes everything, 45
                    // without it deletes the provision config, and 20 without it deletes nothing.
                    if (configuration != null && configuration.oauthConfig != null && (errorCode == 0 || errorCode == 20 || errorCode == 45 || errorCode == 57)) {
                        Debugger.w("MO", "delete user config on auth, unstrusted, user not found");
                        CallEventDispatcher callEventDispatcher = eSChatManager3.callDispatcher;
                        if (callEventDispatcher != null) {
                            callEventDispatcher.clearCachedFiles();
                        }
                        eSChatManager3.configManager.deleteConfig();
                        eSChatManager3.stopCore();
                    } else if (errorCode == 0 || errorCode == 59 || errorCode == 50 || errorCode == 51 || errorCode == 38 || errorCode == 39 || errorCode == 40 || errorCode == 41 || errorCode == 42 || errorCode == 43 || errorCode == 44 || errorCode == 45 || errorCode == 46 || errorCode == 57) {
                        Debugger.w("MO", "delete provision config");
                        eSChatManager3.configManager.deleteProvisionConfig(false);
                    }
                }
                // Codes 5, 17, 29, 33 and 34 clear the server error flag; every other code
                // reaching here sets it.
                if (errorCode == 5 || errorCode == 17 || errorCode == 34 || errorCode == 29 || errorCode == 33) {
                    serviceNotifier2.context.setServerError(false);
                } else {
                    serviceNotifier2.context.setServerError(true);
                }
                // The listeners are copied to an array and each gets its own kind 7 runnable
                // posted to the handler, which turns the code and text into an ErrorEvent.
                for (ESChatEventListener eSChatEventListener2 : (ESChatEventListener[]) serviceNotifier2.listeners.toArray(new ESChatEventListener[0])) {
                    serviceNotifier2.handler.post(new DispatchRunnable(eSChatEventListener2, errorCode, errorText, 7));
                }
                return;
            case 7:
                ESChatEventListener eSChatEventListener3 = (ESChatEventListener) this.listener;
                eSChatEventListener3.dispatchEvent(new ErrorEvent(this.arg, (String) this.serializable));
                return;
            case 8:
                MessageManagerEventListener messageManagerEventListener = (MessageManagerEventListener) this.listener;
                messageManagerEventListener.dispatchEvent(new MessageErrorEvent(this.arg, (String) this.serializable));
                return;
            default:
                // For the default kind the payload is the fragment and the target the layout
                // manager; the fragment's pending burst index is scrolled to with arg as the pixel
                // offset.
                BasePlayBackFragment basePlayBackFragment = (BasePlayBackFragment) this.serializable;
                int burstIndex = basePlayBackFragment.pendingBurstIndex;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.listener;
                linearLayoutManager.scrollToPositionWithOffset(burstIndex, this.arg);
                return;
        }
    }

    /**
     * Takes arg before the payload; the next constructor takes them in the other order, and both
     * store the same four fields.
     */
    public DispatchRunnable(Object listener, int arg, Object serializable, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.arg = arg;
        this.serializable = serializable;
    }

    public DispatchRunnable(Object listener, Object serializable, int arg, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.serializable = serializable;
        this.arg = arg;
    }
}
