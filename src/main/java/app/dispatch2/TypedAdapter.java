/*
 * Bundles many unrelated callbacks and holders into one class, where the constructor-chosen kind
 * decides what the two untyped slots first and second hold. Kind 5 keeps a RecentsDatabase in
 * first and a lazily filled cache of recent calls in second; kind 11 pairs a TimerTask2 with a
 * TwoPulseHandler for the press-lock state's enter, processEvent and leave; other instances route
 * duty, location and DND changes, debounce events, fragment injection or a web-service reply.
 * Apart from inject and the int constructor, methods do not check kind and cast the slots
 * directly, so calling a method on the wrong kind throws ClassCastException or
 * NullPointerException.
 */
package app.dispatch2;

import app.callback.Listener;
import app.config.DeviceHardwareConfig;
import app.config.DeviceUserConfig;
import app.data.messages.RecentsDatabase;
import app.data.messages.RingtonePlayer;
import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import app.dialog.DialogHelper;
import app.injection.AppComponent;
import app.injection.FragmentInjectorRegistry;
import app.injection.PttActivityInjector;
import app.injection.TextHelpers;
import app.permission.ExpiringTimerTask;
import app.permission.PermissionComponent;
import app.sidesheet.SatelliteModeHandler;
import app.support.BaseState;
import app.telemetry.ViewUtils;


import android.content.SharedPreferences;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.JsonReader;
import android.util.SparseIntArray;


import audio.HeadsetState;
import audio.TwoPulseHandler;

import com.google.android.gms.common.GoogleApiAvailability;





import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.ChatHolder;
import com.milalia.eptt.android.common.DebounceListener;
import com.milalia.eptt.android.common.ButtonEventSource;
import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.ImagePickerFragment;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.PhoneStateHandler;
import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.android.service.ServiceStatesSharedPreferences;
import com.milalia.eptt.core.platform.PlatformCallback;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.ResponseListener;


import disposables.DisposableHandle;


import events.EventDispatcher;





import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.WeakHashMap;





import app.wrapper2.TypedWrapper;


import app.tunables.UiTunables;


public final class TypedAdapter implements PlatformCallback, DebounceListener, HeadsetState, ResponseListener, dagger.android.AndroidInjector {
    /**
     * Fixed at construction; it decides how first and second must be cast, but only inject and the
     * int constructor switch on it.
     */
    public final int kind;
    public Object first;
    public Object second;
    /** Kind 7: the telephony callback registered for the PhoneStateHandler (CellStateCallback or PhoneStateCallback). */
    public Object callback;

    /**
     * The flag is ignored; note that second comes before first in the parameter list.
     */
    public TypedAdapter(int kind, Object second, Object first, boolean flag) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * The flag is ignored and both slots stay null until set from outside.
     */
    public TypedAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    public TypedAdapter(Object object, int kind, Object object2) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
    }

    /**
     * Kind 18 pairs an empty SparseIntArray with the Google Play services availability singleton,
     * kind 19 starts with "Unknown" device configs, and every other kind gets two synchronized
     * weak-keyed maps whose entries disappear once their keys are no longer strongly reachable.
     */
    public TypedAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                this.first = new SparseIntArray();
                this.second = availability;
                return;
            case 19:
                this.first = new DeviceUserConfig("Unknown", "Unknown", "Unknown", "Unknown", "Unknown");
                this.second = new DeviceHardwareConfig("Unknown", "Unknown");
                return;
            default:
                this.first = Collections.synchronizedMap(new WeakHashMap());
                this.second = Collections.synchronizedMap(new WeakHashMap());
                return;
        }
    }

    /**
     * Kind 5: a null second means no recent-call cache has been loaded yet; getRecentCalls fills
     * it and deleteRecentCall clears it.
     */
    public TypedAdapter(ESChatManager esChatManager, String str, String str2, boolean z10, PlatformTunables platformTunables) {
        this.kind = 5;
        this.second = null;
        this.first = new RecentsDatabase(esChatManager.context, str, str2, z10, platformTunables);
    }

    public TypedAdapter(PhoneStateHandler networkStateManager) {
        this.kind = 7;
        this.first = networkStateManager;
    }

    /**
     * Kind 8: the handler gets a back-reference to this adapter through TypedWrapper(25, this), so
     * enter() reaches this object's second through handler.ownerRef; while second stays null,
     * enter skips the busy-state post.
     */
    public TypedAdapter(TimerManager timerManager) {
        this.kind = 8;
        this.second = null;
        TwoPulseHandler handler = new TwoPulseHandler();
        this.first = handler;
        handler.ownerRef = new TypedWrapper(25, this);
        handler.player = timerManager;
    }

    /**
     * Cancels the same TimerTask2 that enter() scheduled, using the TwoPulseHandler in second.
     */
    @Override
    public void leave() {
        ((TwoPulseHandler)this.second).player.cancelTimer((TimerTask2)this.first);
    }

    @Override
    public void processEvent(int n) {
          // Only a key code equal to the idle state's code returns the handler to idle; any other
          // code is logged and ignored.
          TwoPulseHandler twoPulseHandler = (TwoPulseHandler)this.second;
          if (n == twoPulseHandler.idleState.keyCode) {
              Debugger.w("WHP.PRESSLOCK", "Got the same code in the lockout window. We could be off and this could have been a release. Do it.");
              twoPulseHandler.changeState(twoPulseHandler.idleState);
          } else {
              Debugger.i("WHP.PRESSLOCK", "processEvent - dropped");
          }
    }

    /**
     * Deletes the entry and its participants by the same id, holding the database's monitor so
     * both deletes and the counter update happen together.
     */
    public void deleteRecentCall(long l) {
        TextHelpers.debugInfoLong(l, "deleteAllRecentCall id=", "ESCRM");
          RecentsDatabase recentsDatabase = (RecentsDatabase)this.first;
          synchronized (recentsDatabase) {
              String[] selectionArg = new String[]{Long.toString(l)};
              recentsDatabase.database.delete("recents", "_id=?", selectionArg);
              recentsDatabase.database.delete("participants", "rid=?", selectionArg);
              // compact the database in the background once enough rows were deleted
              if (++recentsDatabase.vacuumCounter > 50) {
                  recentsDatabase.vacuumCounter = 0;
                  RingtonePlayer ringtonePlayer = new RingtonePlayer(0, recentsDatabase);
                  ringtonePlayer.setName("RdbVacuum");
                  ringtonePlayer.start();
              }
          }
          // drop the cached list so it is reloaded on the next request
          synchronized (this) {
              this.second = null;
          }
    }

    /**
     * Reads the current debounce events from the ButtonEventSource in first and hands them to the
     * debouncer of the ESChatManager reached through the EventDispatcher in second.
     */
    @Override
    public void applyDebounce() {
        ((ESChatManager)((EventDispatcher)this.second).manager).debouncer.setDebounceEvents(((ButtonEventSource)this.first).debounceEvents());
    }

    /**
     * Same source as applyDebounce, but passes the events to the manager's applyDebounceEvents
     * instead of setting them on its debouncer directly.
     */
    @Override
    public void sendDebounceEvents() {
        ((ESChatManager)((EventDispatcher)this.second).manager).applyDebounceEvents(((ButtonEventSource)this.first).debounceEvents());
    }

    public void onDutyModeChanged(int n) {
           PlatformLog.event("SERVICE_STATE DUTY_MODE=%s", new Object[]{n == 1 ? "ON" : "OFF"});
           // Duty on maps to location mode 1, anything else to 3; onLocationStateChanged writes
           // the same setting with 1 or 2, so whichever call comes last wins.
           int n2 = n == 1 ? 1 : 3;
           ServiceStatesSharedPreferences servicestatesSharedpreferences = (ServiceStatesSharedPreferences)this.second;
           servicestatesSharedpreferences.setLocationMode(n2);
           ((ESChatManager)this.first).updateServiceStatesIfNeeded(true);
    }

    public void onLocationStateChanged(int n) {
        PlatformLog.event("SERVICE_STATE LOCATION=%s", new Object[]{n == 1 ? "ON" : "OFF"});
           int n2 = n == 1 ? 1 : 2;
           ServiceStatesSharedPreferences servicestatesSharedpreferences = (ServiceStatesSharedPreferences)this.second;
           servicestatesSharedpreferences.setLocationMode(n2);
           ((ESChatManager)this.first).updateServiceStatesIfNeeded(true);
    }

    /**
     * DND is kept in three places that must agree: the dnd field, states.dnd as 1 or 0, and a
     * preference keyed by "userDnd" plus the activation code hash, written with apply() so it is
     * saved asynchronously.
     */
    public void onDndChanged(int n) {
           PlatformLog.event("SERVICE_STATE DND=%s", new Object[]{n == 1 ? "ON" : "OFF"});
           boolean bl = n == 1;
           ServiceStatesSharedPreferences servicestatesSharedpreferences = (ServiceStatesSharedPreferences)this.second;
           servicestatesSharedpreferences.dnd = bl;
           servicestatesSharedpreferences.states.dnd = bl ? 1 : 0;
           android.content.SharedPreferences.Editor editor = servicestatesSharedpreferences.prefs.edit();
           editor.putBoolean(ServiceStatesSharedPreferences.buildKey("userDnd", servicestatesSharedpreferences.getActivationCodeHash()), bl);
           editor.apply();
           ((ESChatManager)this.first).updateServiceStatesIfNeeded(true);
    }

    /**
     * Entries are matched by timestamp against the requested id. A cached entry is returned only
     * when its participants are loaded; otherwise the call is reloaded from the database and, if
     * it was found in the cache, written back into that slot.
     */
    public BaseCallEntry getRecentCall(long l) {
        synchronized (this) {
            if (this.second != null) {
                int n = 0;
                BaseCallEntry baseCallEntry;
                // look the entry up in the cached list first
                while (true) {
                    BaseCallEntry[] cached = (BaseCallEntry[])this.second;
                    if (n >= cached.length) {
                        baseCallEntry = null;
                        n = -1;
                        break;
                    }
                    baseCallEntry = cached[n];
                    if (baseCallEntry.timestamp == l) {
                        break;
                    }
                    n++;
                }
                if (baseCallEntry != null && baseCallEntry.participants != null) {
                    return baseCallEntry;
                }
                BaseCallEntry loaded = ((RecentsDatabase)this.first).getRecentCall(l);
                if (n >= 0) {
                    ((BaseCallEntry[])this.second)[n] = loaded;
                }
                return loaded;
            }
            // Without a cache the database is read directly and the result is not cached.
            return ((RecentsDatabase)this.first).getRecentCall(l);
        }
    }

    /**
     * Loads the whole list on first use and keeps it until deleteRecentCall clears it; if the
     * database returns null, second stays null, the log reports 0 and the next call tries again.
     */
    public synchronized BaseCallEntry[] getRecentCalls() {
           if (this.second == null) {
               this.second = ((RecentsDatabase)this.first).getRecentCalls2();
           }
           StringBuilder stringBuilder = new StringBuilder("Got ");
           Object object = this.second;
           object = object != null ? ((BaseCallEntry[])object).length : 0;
           Debugger.i("ESCRM", stringBuilder.append(object).append(" recent call datas").toString());
           return (BaseCallEntry[])this.second;
    }

    /**
     * Kind 22: the ExpiringTimerTask gets this adapter and the permission component it also stores
     * in second.
     */
    public TypedAdapter(PermissionComponent permissionComponent) {
        this.kind = 22;
        this.second = permissionComponent;
        this.first = new ExpiringTimerTask(this, 0, permissionComponent);
    }

    /**
     * Kind 11: the TimerTask2 built here is the one enter() schedules and leave() cancels.
     */
    public TypedAdapter(TwoPulseHandler twoPulseHandler) {
        this.kind = 11;
        this.second = twoPulseHandler;
        this.first = new TimerTask2(10, this);
    }

    @Override
    public void inject(Object object) {
        // Kind 15 builds the fragment's injector from a PttActivityInjector map; every other kind
        // uses a FragmentInjectorRegistry factory, and both set the same three fields from fresh
        // AppComponent provider values.
        switch (this.kind) {
            case 15:
                AppComponent appComponent = (AppComponent)this.first;
                PttActivityInjector pttActivityInjector = (PttActivityInjector)this.second;
                ImagePickerFragment fragment = (ImagePickerFragment)object;
                fragment.dispatchingAndroidInjector = pttActivityInjector.createInjectorMap();
                fragment.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
                fragment.dialogFactory = (DialogHelper)appComponent.dialogHelperProvider.get();
                fragment.permissionQueueUseCase = (PermissionQueueUseCase)appComponent.permissionQueueUseCaseProvider.get();
                break;
            default:
                AppComponent appComponent2 = (AppComponent)this.first;
                FragmentInjectorRegistry fragmentInjectorRegistry = (FragmentInjectorRegistry)this.second;
                ImagePickerFragment fragment2 = (ImagePickerFragment)object;
                fragment2.dispatchingAndroidInjector = fragmentInjectorRegistry.createFactory();
                fragment2.uiTunables = (UiTunables)appComponent2.uiTunablesProvider.get();
                fragment2.dialogFactory = (DialogHelper)appComponent2.dialogHelperProvider.get();
                fragment2.permissionQueueUseCase = (PermissionQueueUseCase)appComponent2.permissionQueueUseCaseProvider.get();
                break;
        }
    }

    @Override
    public String getName() {
        // Constant for every kind; it names the press-lock state in logs.
        return "PressLock";
    }

    /**
     * Kind 1 listens to an HTTP transaction (PhoneStateHandler.fetchSystemInfo), which reports
     * errors through onError; a socket error is only logged.
     */
    @Override
    public void onSocketError(String str) {
        Debugger.w("MLH", "Socket error talking to Thales webservice: " + str);
    }

    /**
     * Any error is treated as no satellite link: the handler is told the mode is off and the link
     * state is reset to 0 with a fresh check time.
     */
    @Override
    public void onError(int i10, int httpCode, String str) {
        Debugger.i("MLH", "Error talking to Thales webervice: error=" + i10 + ", code=" + httpCode);
        ((SatelliteModeHandler)this.first).onSatelliteModeChanged(false);
        BaseState.linkCheckTime = System.currentTimeMillis();
        BaseState.linkState = 0;
        ((NetworkProbe)this.second).getClass();
    }

    /**
     * Scans only the top-level JSON object and stops at the first "modelName" whose value contains
     * "LINK"; all other values are skipped. For example, a reply with "id" then a "modelName"
     * containing "LINK" skips the id and ends with z10 true. A parse exception is logged and z10
     * keeps its last value.
     */
    @Override
    public void onData(byte[] bArr) {
        boolean z10 = false;
        Debugger.i("MLH", "Got answer: " + new String(bArr));
        try {
            JsonReader jsonReader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(bArr), StandardCharsets.UTF_8));
            jsonReader.beginObject();
            z10 = false;
            while (!z10 && jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("modelName")) {
                    String nextString = jsonReader.nextString();
                    Debugger.i("MLH", "Got model: " + nextString);
                    z10 = nextString.contains("LINK");
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.close();
        } catch (Exception e) {
            Debugger.e("MLH", "Exception talking to Thales webservice", e);
        }
        // A miss refreshes the check time and sets state 0 every time; a hit moves the state to 1
        // and stamps the time only on the change from 0, so repeated hits keep the time of the
        // first detection.
        if (!z10) {
            BaseState.linkCheckTime = System.currentTimeMillis();
            BaseState.linkState = 0;
        } else if (BaseState.linkState == 0) {
            BaseState.linkCheckTime = System.currentTimeMillis();
            BaseState.linkState = 1;
        }
        ((SatelliteModeHandler)this.first).onSatelliteModeChanged(z10);
        ((NetworkProbe)this.second).getClass();
    }

    @Override
    public void enter() {
        Debugger.i("WHP.PRESSLOCK", "enter");
        // Marks the button as pressed before anything else, so the pressed flag is already set
        // when the busy-state change is posted.
        TwoPulseHandler handler = (TwoPulseHandler)this.second;
        handler.buttonPressed = true;
        // The PttBusyStateMachine is the second slot of the adapter that owns the handler, reached
        // through ownerRef.target.
        PttBusyStateMachine pttBusyStateMachine = (PttBusyStateMachine) ((TypedAdapter) handler.ownerRef.target).second;
        if (pttBusyStateMachine != null) {
            pttBusyStateMachine.postStateChange(4, false, true, false);
        }
        // Starts a 550 ms timer with the task from first; leave() cancels that same task.
        handler.player.scheduleTimer((TimerTask2) this.first, 550L);
    }

}
