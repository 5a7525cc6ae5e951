/*
 * Keeps the selected TX group id in an AtomicInteger that is mirrored in the "TxChannel" default
 * shared preference. The constructor loads the id from the preference when TimerManager reports
 * the user unlocked; otherwise it registers a receiver for USER_UNLOCKED instead.
 * updateUnlockReceiver registers or unregisters that receiver according to a configuration feature
 * key, and the unlockReceiverRegistered flag stops either action from running twice.
 * setTxChannelPref always updates memory but writes the preference only while the user is
 * unlocked.
 */
package app.channel.core;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.MultiActionReceiver;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.domain.channels.CurrentTxSetupAction;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;
import app.data.messages.TimerManager;
import app.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

public final class TxChannelController {
    /**
     * Set only after a successful register and cleared only after a successful unregister, so it
     * always reflects the last call that succeeded.
     */
    public boolean unlockReceiverRegistered;
    public final Context context;
    public final ESChatEventListener eschatEventListener;
    public final AtomicInteger txChannelId;
    public final MultiActionReceiver unlockReceiver;

    public TxChannelController(Context context, ESChatEventListener eSChatEventListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eSChatEventListener, "eschatEventListener");
        this.context = context;
        this.eschatEventListener = eSChatEventListener;
        // Holds -1 until the preference or setTxChannelPref supplies a value. -1 is also what the
        // preference read returns when the key is absent.
        this.txChannelId = new AtomicInteger(-1);
        this.unlockReceiver = new MultiActionReceiver(6, this);
        TimerManager.logInfo("CHLTX", "setup unlock receiver");
        ServiceBinder serviceBinder = ServiceBinder.instance;
        ServiceBinder.registerBoundCallback(hashCode(), 0, new CurrentTxSetupAction(this));
        // When the check fails, the in-memory id stays at -1 until something later fills it.
        if (TimerManager.isUserUnlocked2(context)) {
            TimerManager.logInfo("CHLTX", "read and assign TX from pref");
            syncTxChannelFromPref();
        } else {
            TimerManager.logInfo("CHLTX", "unable to read TX gid pref because device is locked");
            registerUnlockReceiver();
        }
    }

    /** The scope the unlock events are collected in (the main thread, as the setup action launches). */
    private final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());

    public final kotlinx.coroutines.CoroutineScope getScope() {
        return scope;
    }

    /** The SDK event listener the unlock events come from (= eschatEventListener). */
    public final ESChatEventListener getSdkEventListener() {
        return eschatEventListener;
    }

    /** The device was unlocked: the TX id is read from the preference, as the unlock receiver does. */
    public final void onUnlock(com.milalia.eptt.android.domain.channels.UnlockGuardsEvent event) {
        syncTxChannelFromPref();
    }

    public final void updateUnlockReceiver(Configuration configuration) {
        TimerManager.logInfo("CHLTX", "determine to register unlock receiver fk=" + configuration.featureKeys[23] + ",registered=" + this.unlockReceiverRegistered);
        // A true key registers the receiver, which does nothing if it is already registered. A
        // false key unregisters it only when it is registered.
        if (configuration.featureKeys[23]) {
            registerUnlockReceiver();
        } else if (this.unlockReceiverRegistered) {
            TimerManager.logInfo("CHLTX", "unregister unlock receiver");
            try {
                this.context.unregisterReceiver(this.unlockReceiver);
                // The flag is cleared only after unregisterReceiver returns. A failed attempt
                // leaves it set, so a later call tries again.
                this.unlockReceiverRegistered = false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Debugger.e("CHLTX", "unable to unregister unlock receiver", e);
            }
        }
    }

    /** The last selected TX group id (in memory, synced from the "TxChannel" preference); -1 when none. */
    public final int getLastSelectedGroupId() {
        return this.txChannelId.get();
    }

    public final int getTxChannelPref() {
        // Reads the preference directly, bypassing the in-memory id, and returns -1 when the key
        // is missing.
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(this.context).getInt("TxChannel", -1);
    }

    public final void registerUnlockReceiver() {
        // The guard stops the same receiver instance from being registered twice.
        if (!this.unlockReceiverRegistered) {
            TimerManager.logInfo("CHLTX", "register unlock receiver");
            try {
                Context context2 = this.context;
                MultiActionReceiver multiActionReceiver = this.unlockReceiver;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.USER_UNLOCKED");
                androidx.core.content.ContextCompat.registerReceiver(context2, multiActionReceiver, intentFilter, 4);
                // Set only once registration has succeeded. After an IllegalStateException the
                // flag stays false, so the next call retries.
                this.unlockReceiverRegistered = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Debugger.e("CHLTX", "unable to register unlock receiver", e);
            }
        }
    }

    public final void setTxChannelPref(int gid) {
        StringUtils.infoWithInt(gid, "setTxPref ", "CHLTX");
        // Memory changes first, even when the write below is skipped because the device is locked.
        // getLastSelectedGroupId then returns the new id until the next sync reloads the stored
        // value.
        this.txChannelId.set(gid);
        Context context2 = this.context;
        if (TimerManager.isUserUnlocked2(context2)) {
            SharedPreferences defaultPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context2);
            // Read before the edit only so the log can show the old value next to the new one.
            int previousPref = defaultPreferences.getInt("TxChannel", -1);
            SharedPreferences.Editor edit = defaultPreferences.edit();
            edit.remove("TxChannel");
            edit.putInt("TxChannel", gid);
            // apply writes in the background, and after the edit the key holds gid.
            edit.apply();
            String str = null;
            ChatServiceBinder binder;
            ESChatManager chatManager;
            List groups;
            List.Entry entryById;
            // The group is resolved only to put its name in the log. It is null when the service
            // is unbound or when the binder, manager or group list is null.
            if (ServiceBinder.bound && (binder = ServiceBinder.service) != null && (chatManager = binder.service.chatManager) != null && (groups = chatManager.groups) != null) {
                entryById = groups.getEntryById(gid);
            } else {
                entryById = null;
            }
            Debugger.s("CHLTX", "storeTxChannelToPref " + (entryById != null ? entryById.getFullyQualifiedName() : str) + ",pref=" + previousPref);
            return;
        }
        Debugger.w("CHLTX", "unable to write TX gid to pref while device is locked");
    }

    public final void syncTxChannelFromPref() {
        int txChannelPref = getTxChannelPref();
        AtomicInteger atomicInteger = this.txChannelId;
        Debugger.v("CHLTX", "syncAtomicGidWithPref " + txChannelPref + " -> " + atomicInteger.get());
        // Overwrites the in-memory id with the stored value, replacing any id that was set while
        // the preference could not be written.
        atomicInteger.set(getTxChannelPref());
    }
}
