package app.dispatch2;

import app.call.dispatch.AbstractCallEventDispatcher;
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
import app.util.StringUtils;

import actionmode.ActionModeHandle;
import actionmode.ActionModeWrapper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.JsonReader;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;

import appcompat.FadeListener;
import appcompat.Navigator;

import audio.HeadsetState;
import audio.MediaSessionHolder;
import audio.TwoPulseHandler;

import availability.ServiceAvailability;

import binder.RemoteProxy;

import callbacks.FailureRunnable;

import checks.Checks;

import collection.ArrayMap;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.LocationRequest;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.ChatHolder;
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

import completion.ClientCall;
import completion.CompletionSource;

import disposables.DisposableHandle;

import emoji.EmojiCallback;
import emoji.GlyphNode;
import emoji.GlyphSpan;
import emoji.SpannableWrapper;

import events.EventDispatcher;

import features.LocationFeatures;

import fonts.FontCallback;

import functions.Function2;
import functions.PairConsumer;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import keys.CompletionListener;

import location.LocationClient;
import location.LocationServiceProxy;
import location.ParcelWriter;
import location.ResultCallbackBinder;
import location.StatusCallbackBinder;

import menu.MenuItemKey;
import menu.MenuWrapper;

import predicates.ErrorFilter;

import refs.IndexedRef;

import runnables.DispatchRunnable;

import app.tunables.UiTunables;

import viewcompat.AudioPathWidgetBinding;
import viewcompat.ViewAnimator;
import viewcompat.ViewCompat;

/**
 * One class serves many roles: `kind` picks which interface methods apply and what `first` and
 * `second` hold, so every cast below is valid only for the kind its constructor set.
 */
public final class TypedAdapter implements PlatformCallback, ChatHolder, HeadsetState, ClientCall, Listener, PairConsumer, io.reactivex.CompletableObserver, CompletionListener, EmojiCallback {
    public final int kind;
    public Object first;
    public Object second;

    /**
     * The second value comes before the first in the argument list, the reverse of the field
     * order.
     */
    public TypedAdapter(int kind, Object second, Object first, boolean flag) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Both fields stay null; any method that reads them needs them set later.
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
     * Kinds 18 and 19 get fixed starting values. Every other kind gets two synchronized weak-keyed
     * maps, which failPending snapshots and onTaskComplete removes from.
     */
    public TypedAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                ServiceAvailability availability = ServiceAvailability.instance;
                this.first = new SparseIntArray();
                this.second = availability;
                return;
            case 19:
                // Every user and hardware field starts as "Unknown".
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
     * Kind 5: `first` is the database and `second` caches the recent-call array; null means it is
     * not loaded yet.
     */
    public TypedAdapter(ESChatManager esChatManager, String str, String str2, boolean z10, PlatformTunables platformTunables) {
        this.kind = 5;
        this.second = null;
        this.first = new RecentsDatabase(esChatManager.appContext, str, str2, z10, platformTunables);
    }

    public TypedAdapter(PhoneStateHandler networkStateManager) {
        this.kind = 7;
        this.first = networkStateManager;
    }

    /**
     * Kind 17: toString calls the target's getClass, so the target is checked when it is stored
     * rather than when it is printed.
     */
    public TypedAdapter(Object target) {
        this.kind = 17;
        Checks.checkNotNull(target);
        this.second = target;
        this.first = new ArrayList<>();
    }

    public TypedAdapter(String str, ViewUtils viewUtils, com.google.gson.internal.b_2 factory) {
        this.kind = 10;
        this.second = str;
        this.first = viewUtils;
    }

    /**
     * Kind 8: the handler points back to this adapter, and handlePressLock reads this adapter's
     * `second` as the busy state machine. It starts null, so no busy state change is posted until
     * it is set.
     */
    public TypedAdapter(TimerManager timerManager) {
        this.kind = 8;
        this.second = null;
        TwoPulseHandler handler = new TwoPulseHandler();
        this.first = handler;
        handler.ownerRef = new IndexedRef(25, this);
        handler.player = timerManager;
    }

    /**
     * Cancels the task created in the kind 11 constructor, the same one handlePressLock schedules.
     */
    @Override
    public void cancelPressLock() {
        ((TwoPulseHandler)this.second).player.cancel((TimerTask2)this.first);
    }

    /**
     * arg1 is always 1 and replies come back through `messenger`. A RemoteException propagates
     * when the target handler no longer exists.
     */
    public void sendMessage(int n, Bundle bundle, Messenger messenger) throws RemoteException {
        Message object = Message.obtain();
        object.what = n;
        object.arg1 = 1;
        object.setData(bundle);
        object.replyTo = messenger;
        ((Messenger)this.first).send((Message)object);
    }

    /**
     * Removing the source from the owner's map keeps failPending from failing a task that already
     * completed.
     */
    @Override
    public void onTaskComplete(MediaSessionHolder mediaSessionHolder) {
        ((Map)((TypedAdapter)this.second).second).remove((CompletionSource)this.first);
    }

    @Override
    public boolean handleGlyph(CharSequence charSequence, int n, int n2, GlyphNode glyphNode) {
        // Nodes with flag bit 4 get no span, but the method still returns true.
        if ((glyphNode.flags & 4) > 0) {
            return true;
        }
        // The wrapper is made only for the first glyph that needs a span, so getSpannableText
        // returns null when none did. Text that is not Spannable is copied into a SpannableString.
        if (this.first == null) {
            this.first = new SpannableWrapper(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((com.google.gson.internal.b_2)this.second).getClass();
        // 33 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ((SpannableWrapper)this.first).setSpan(new GlyphSpan(glyphNode), n, n2, 33);
        return true;
    }

    /**
     * Stored as "key=value" strings, in the order toString prints them.
     */
    public void appendParam(String str, Object obj) {
        ((ArrayList)this.first).add(str + "=" + obj);
    }

    /**
     * Only a code equal to the idle state's code moves the handler back to idle; any other code in
     * the lockout window is ignored.
     */
    @Override
    public void processEvent(int n) {
          TwoPulseHandler twoPulseHandler = (TwoPulseHandler)this.second;
          if (n == twoPulseHandler.idleState.code) {
              Debugger.w("WHP.PRESSLOCK", "Got the same code in the lockout window. We could be off and this could have been a release. Do it.");
              twoPulseHandler.changeState(twoPulseHandler.idleState);
          } else {
              Debugger.i("WHP.PRESSLOCK", "processEvent - dropped");
          }
    }

    /**
     * Deletes the recents row and its participant rows while holding the database lock, so the two
     * deletes are not interleaved with other database users.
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
                  // The counter increments before the compare, so the 51st delete after a reset
                  // starts one vacuum thread. It resets at once, so later deletes do not start
                  // more.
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

    @Override
    public void applyDebounce() {
        ((ESChatManager)((EventDispatcher)this.second).manager).debouncer.setDebounceEvents(((ButtonEventSource)this.first).debounceEvents());
    }

    @Override
    public void sendDebounceEvents() {
        ((ESChatManager)((EventDispatcher)this.second).manager).applyDebounceEvents(((ButtonEventSource)this.first).debounceEvents());
    }

    /**
     * Duty on is stored as location mode 1 and duty off as 3, distinct from the 2 that
     * onLocationStateChanged stores for location off.
     */
    public void onDutyModeChanged(int n) {
           PlatformLog.event("SERVICE_STATE DUTY_MODE=%s", new Object[]{n == 1 ? "ON" : "OFF"});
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
     * The field, the states copy and the stored preference are updated together. The key is scoped
     * by the activation-code hash, and apply() writes it in the background.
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
     * Entries are matched by timestamp. A cached entry is returned only if its participants are
     * loaded; otherwise the database copy replaces it in the same slot. Without a cache the
     * database is read and nothing is cached.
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
                        // -1 marks "not cached", so the loaded entry is returned but not stored.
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
            return ((RecentsDatabase)this.first).getRecentCall(l);
        }
    }

    /**
     * Loads once and returns the same shared array until deleteRecentCall clears it, so callers
     * also see slots replaced by getRecentCall. A null load is logged as 0.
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
     * The callback is notified first. The popup, fade and action-mode field are then cleared
     * before insets and the back callback are refreshed.
     */
    public void finishActionMode(ActionModeHandle actionModeHandle) {
           AbstractCallEventDispatcher abstractCallEventDispatcher = (AbstractCallEventDispatcher)this.first;
           ActionModeWrapper actionModeWrapper = abstractCallEventDispatcher.getActionModeWrapper(actionModeHandle);
           ((ActionMode.Callback)abstractCallEventDispatcher.callback).onDestroyActionMode(actionModeWrapper);
           Navigator navigator = (Navigator)this.second;
        // Drops a pending popup show so the popup cannot appear after the mode has ended.
        if (navigator.actionModePopup != null) {
            navigator.window.getDecorView().removeCallbacks(navigator.showActionModePopup);
        }
        // fade the action mode view out
        if (navigator.actionModeView != null) {
            ViewAnimator fadeAnim = navigator.fadeAnim;
            if (fadeAnim != null) {
                // A running fade is cancelled so two animations do not both drive alpha.
                fadeAnim.cancel();
            }
            ViewAnimator animator = ViewCompat.animate(navigator.actionModeView);
            animator.alpha(0.0F);
            navigator.fadeAnim = animator;
            animator.setListener(new FadeListener(2, this));
        }
        navigator.actionMode = null;
        ViewGroup viewGroup = navigator.subDecor;
        WeakHashMap animators = ViewCompat.viewAnimators;
        AudioPathWidgetBinding.requestApplyInsets(viewGroup);
        // Runs after actionMode is cleared, so the back callback sees no active mode.
        navigator.refreshBackCallback();
    }

    public boolean onPrepareActionMode(ActionModeHandle actionModeHandle, MenuItemKey menuKey) {
           ViewGroup subDecor = ((Navigator)this.second).subDecor;
        WeakHashMap animators = ViewCompat.viewAnimators;
        AudioPathWidgetBinding.requestApplyInsets(subDecor);
        AbstractCallEventDispatcher abstractCallEventDispatcher = (AbstractCallEventDispatcher)this.first;
        ActionModeWrapper actionModeWrapper = abstractCallEventDispatcher.getActionModeWrapper(actionModeHandle);
        ArrayMap menus = (ArrayMap)abstractCallEventDispatcher.menus;
        // wrap the menu once and reuse the wrapper afterwards
        Menu menu = (Menu)menus.getOrDefault(menuKey, null);
        if (menu == null) {
            menu = new MenuWrapper((Context)abstractCallEventDispatcher.context, menuKey);
            menus.put(menuKey, menu);
        }
        return ((ActionMode.Callback)abstractCallEventDispatcher.callback).onPrepareActionMode(actionModeWrapper, menu);
    }

    /**
     * resultCode 0 means success. Both outcomes are posted, so the callback always runs on the
     * handler's thread.
     */
    public void onTypefaceResult(FontResult result) {
        int resultCode = result.resultCode;
        Handler handler = (Handler)this.second;
        FontCallback callback = (FontCallback)this.first;
        if (resultCode == 0) {
            handler.post(new DispatchRunnable(2, callback, result.typeface, false));
        } else {
            handler.post(new FailureRunnable(callback, resultCode, 1));
        }
    }

    public TypedAdapter(PermissionComponent permissionComponent) {
        this.kind = 22;
        this.second = permissionComponent;
        this.first = new ExpiringTimerTask(this, 0, permissionComponent);
    }

    /**
     * Kind 11: `first` is the task that handlePressLock schedules and cancelPressLock cancels.
     */
    public TypedAdapter(TwoPulseHandler twoPulseHandler) {
        this.kind = 11;
        this.second = twoPulseHandler;
        this.first = new TimerTask2(10, this);
    }

    /**
     * Kind 21 maps each item to a key through `second` and a value through `first`; a duplicate
     * key overwrites the earlier value. Other kinds request location updates for the pending
     * intent over the binder.
     */
    @Override
    public void accept(Object object, Object object2) {
        switch (this.kind) {
            case 21:
                ((Map)object).put(((Function2)this.second).apply(object2), ((Function2)this.first).apply(object2));
                break;
            default:
                CompletionSource completionSource = (CompletionSource)object2;
                LocationClient client = (LocationClient)object;
                boolean hasFeature = client.hasFeature(LocationFeatures.requestUpdates);
                PendingIntent pendingIntent = (PendingIntent)this.first;
                LocationRequest request = (LocationRequest)this.second;
                // The form sent depends on whether the service reports the request-updates
                // feature. Each form has its own callback binder and transaction code.
                if (hasFeature) {
                    RemoteProxy proxy = (LocationServiceProxy)client.getService();
                    zzee zzee1 = new zzee(3, null, null, pendingIntent, null);
                    StatusCallbackBinder callback = new StatusCallbackBinder(completionSource);
                    // The interface token must be written first, then the arguments in the order
                    // the remote side reads them.
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(proxy.descriptor);
                    ParcelWriter.writeTyped(parcel, zzee1);
                    ParcelWriter.writeTyped(parcel, request);
                    parcel.writeStrongBinder(callback);
                    proxy.transact(parcel, 88);
                } else {
                    RemoteProxy proxy = (LocationServiceProxy)client.getService();
                    zzeg zzeg1 = new zzeg(request, null, false, false, false, false, Long.MAX_VALUE);
                    ResultCallbackBinder callback = new ResultCallbackBinder(completionSource);
                    int hashCode = pendingIntent.hashCode();
                    // The capacity is 14 for "PendingIntent@" plus the digits, e.g. hash 12345
                    // gives 19, the exact length; a minus sign is counted by the same valueOf.
                    String tag = new StringBuilder(String.valueOf(hashCode).length() + 14).append("PendingIntent@").append(hashCode).toString();
                    zzei zzei1 = new zzei(1, zzeg1, null, null, pendingIntent, callback, tag);
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(proxy.descriptor);
                    ParcelWriter.writeTyped(parcel, zzei1);
                    proxy.transact(parcel, 59);
                }
                break;
        }
    }

    /**
     * A null token is rejected before any field is set.
     */
    public TypedAdapter(ESChatService eSChatService, MediaSessionCompat.Token token) {
        this.kind = 3;
        if (token != null) {
            this.second = Collections.synchronizedSet(new HashSet());
            this.first = new android.support.v4.media.session.h_2(eSChatService, token);
        } else {
            throw new IllegalArgumentException("sessionToken must not be null");
        }
    }

    /**
     * Both kinds fill the same fragment fields; they differ only in where the injector comes from.
     */
    @Override
    public void inject(Object object) {
        switch (this.kind) {
            case 15:
                AppComponent appComponent = (AppComponent)this.first;
                PttActivityInjector pttActivityInjector = (PttActivityInjector)this.second;
                ImagePickerFragment fragment = (ImagePickerFragment)object;
                fragment.injector = pttActivityInjector.createInjectorMap();
                fragment.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
                fragment.dialogFactory = (DialogHelper)appComponent.dialogHelperProvider.get();
                fragment.permissionQueueUseCase = (PermissionQueueUseCase)appComponent.permissionQueueUseCaseProvider.get();
                break;
            default:
                AppComponent appComponent2 = (AppComponent)this.first;
                FragmentInjectorRegistry fragmentInjectorRegistry = (FragmentInjectorRegistry)this.second;
                ImagePickerFragment fragment2 = (ImagePickerFragment)object;
                fragment2.injector = fragmentInjectorRegistry.createFactory();
                fragment2.uiTunables = (UiTunables)appComponent2.uiTunablesProvider.get();
                fragment2.dialogFactory = (DialogHelper)appComponent2.dialogHelperProvider.get();
                fragment2.permissionQueueUseCase = (PermissionQueueUseCase)appComponent2.permissionQueueUseCaseProvider.get();
                break;
        }
    }

    /**
     * Kind 4 prints "Bounds{lower=a upper=b}". For kind 17, a target of class Foo with params
     * "a=1" and "b=2" prints "Foo{a=1, b=2}", and no params prints "Foo{}".
     */
    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 4:
                StringBuilder builder = new StringBuilder();
                builder.append("Bounds{lower=");
                builder.append(this.first);
                builder.append(" upper=");
                builder.append(this.second);
                builder.append("}");
                return builder.toString();
            case 17:
                StringBuilder builder2 = new StringBuilder(100);
                builder2.append(this.second.getClass().getSimpleName());
                builder2.append('{');
                int size = ((ArrayList) this.first).size();
                for (int i = 0; i < size; i++) {
                    builder2.append((String) ((ArrayList) this.first).get(i));
                    if (i < size - 1) {
                        builder2.append(", ");
                    }
                }
                builder2.append('}');
                return builder2.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public String getName() {
        return "PressLock";
    }

    /**
     * Kind 23 forwards to `second`; every other kind forwards to `first`.
     */
    @Override
    public void onComplete() {
        switch (this.kind) {
            case 23:
                ((io.reactivex.CompletableObserver) this.second).onComplete();
                break;
            default:
                ((io.reactivex.CompletableObserver) this.first).onComplete();
                break;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 23:
                ((io.reactivex.CompletableObserver) this.second).onError(th);
                break;
            default:
                // the error is turned into completion; a missing filter fails with both errors
                io.reactivex.CompletableObserver mainObserver = (io.reactivex.CompletableObserver) this.first;
                try {
                    ((ErrorFilter)this.second).getClass();
                } catch (Throwable ex) {
                    BaseState.throwIfFatal(ex);

                    mainObserver.onError(new CompositeException(th, ex));
                    return;
                }

                mainObserver.onComplete();
                break;
        }


    }

    /**
     * Kind 23 keeps the handle in the reference held by `first` instead of forwarding it.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposableHandle) {
        switch (this.kind) {
            case 23:
                DisposableHelper.setOnce((AtomicReference) this.first, disposableHandle);
                break;
            default:
                ((io.reactivex.CompletableObserver) this.first).onSubscribe(disposableHandle);
                break;
        }


    }

    /**
     * Any error from the web service turns satellite mode off and records link state 0 with the
     * current time.
     */
    @Override
    public void onThalesError(int i10, int httpCode, String str) {
        Debugger.i("MLH", "Error talking to Thales webervice: error=" + i10 + ", code=" + httpCode);
        ((SatelliteModeHandler)this.first).onSatelliteModeChanged(false);
        BaseState.linkCheckTime = System.currentTimeMillis();
        BaseState.linkState = 0;
        ((NetworkProbe)this.second).getClass();
    }

    @Override
    public Object getSpannableText() {

        return ((SpannableWrapper) this.first);
    }

    /**
     * Scans the top-level object for "modelName" and stops at the first one. The link counts as
     * present only if that value contains "LINK", and a parse error before a match leaves it
     * absent.
     */
    @Override
    public void onModelAnswer(byte[] bArr) {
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
        // The check time is refreshed on every miss but on a hit only when the state goes from 0
        // to 1, so while the link holds it keeps the time the link first appeared.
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

    /**
     * Kind 28 holds an editor and other kinds hold the preferences themselves; `second` is the
     * key. Mode 0 keeps the file private to the app.
     */
    public TypedAdapter(int kind, android.content.Context context, String str) {
        this.kind = kind;
        switch (kind) {
            case 28:
                this.second = str;
                this.first = context.getApplicationContext().getSharedPreferences("secret-eschat-prefs", 0).edit();
                break;
            default:
                this.second = str;
                this.first = context.getApplicationContext().getSharedPreferences("secret-eschat-prefs", 0);
                break;
        }
    }

    /**
     * For non-28 kinds only. A missing value gives FileNotFoundException; a non-string value or
     * bad hex gives CharConversionException.
     */
    public byte[] readKeyset()
            throws java.io.CharConversionException, java.io.FileNotFoundException {
        String key = (String) this.second;
        try {
            SharedPreferences sharedPreferences = (android.content.SharedPreferences) this.first;
            String string = sharedPreferences.getString(key, null);
            if (string == null) {
                throw new java.io.FileNotFoundException(
                        "can't read keyset; the pref value " + key + " does not exist");
            }
            return BaseState.hexToBytes(string);
        } catch (ClassCastException | IllegalArgumentException e) {
            throw new java.io.CharConversionException(
                    StringUtils.concatThreeStrings("can't read keyset; the pref value ", key,
                            " is not a valid hex string"));
        }
    }

    /**
     * Each map is copied under its own lock and iterated without holding it. With z10 true every
     * pending source is failed, otherwise only entries whose value is true. Entries are not
     * removed here.
     */
    public void failPending(boolean z10, Status status) {
        HashMap hashMap;
        synchronized ((Map) this.first) {
            hashMap = new HashMap((Map) this.first);
        }
        HashMap hashMap2;
        synchronized ((Map) this.second) {
            hashMap2 = new HashMap<>((Map) this.second);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (z10 || ((Boolean) entry.getValue()).booleanValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        // Each selected source fails with an ApiException carrying `status`.
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (z10 || ((Boolean) entry2.getValue()).booleanValue()) {
                ((CompletionSource) entry2.getKey()).setError(new ApiException(status));
            }
        }


    }

    /**
     * Marks the button pressed and, if the owner has a state machine, posts a busy state change.
     * It then schedules this adapter's task with a delay of 550, which cancelPressLock can cancel.
     */
    @Override
    public void handlePressLock() {
        Debugger.i("WHP.PRESSLOCK", "enter");
        TwoPulseHandler handler = (TwoPulseHandler)this.second;
        handler.buttonPressed = true;
        PttBusyStateMachine pttBusyStateMachine = (PttBusyStateMachine) ((TypedAdapter) handler.ownerRef.target).second;
        if (pttBusyStateMachine != null) {
            pttBusyStateMachine.postStateChange(4, false, true, false);
        }
        handler.player.schedule((TimerTask2) this.first, 550L);
    }

}
