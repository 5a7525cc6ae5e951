/*
 * One class that serves four callback roles, each reading target and extra through its own casts.
 * As an RxJava Consumer it matches discovered BLE services to a known button, attaches listeners
 * and subscribes to notifications. As a preference click listener it runs a screen builder's
 * group-click function. As a CursorMapper it reads message rows from a cursor. As an insets
 * listener it forwards the view, the insets and a saved padding to a function. Each instance must
 * be built with the target and extra types of the role it is used in, or the casts fail.
 */
package app.channels;

import kotlin.jvm.functions.Function3;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.database.Cursor;
import android.view.View;

import androidx.preference.Preference;

import app.data.messages.CursorMapper;
import app.data.messages.MessageDatabase;


import callbacks.TaggedConsumer;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.milalia.eptt.android.common.AbstractButton;
import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.service.BleEventConsumer;
import com.milalia.eptt.android.service.ESChatBleConnectionManager;
import com.milalia.eptt.android.service.NotificationFunction;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import settingsdsl.ScreenBuilder;

import dsl.PreferenceGroupScope;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

public final class TaggedCallback implements androidx.core.view.OnApplyWindowInsetsListener, CursorMapper, io.reactivex.functions.Consumer, Preference.OnPreferenceClickListener {
    /**
     * Read only by map: 1 loads message content into an array, and any other value reads one cid
     * for a mid.
     */
    public final int tag;
    /**
     * The object the role acts on: a connection manager, a screen builder, a message database or a
     * three-argument function.
     */
    public final Object target;
    /**
     * The role's extra input: a BLE connection, a preference group scope, a message array or mid
     * string, or a saved padding.
     */
    public final Object extra;

    public TaggedCallback(Object target, int tag, Object extra) {
        this.tag = tag;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void accept(Object value) {
        // A null services value skips the search and ends in the bleButton == null branch.
        RxBleDeviceServices services = (RxBleDeviceServices) value;
        ESChatBleConnectionManager manager = (ESChatBleConnectionManager) target;

        // find the first discovered service that belongs to a known BLE button
        AbstractButton bleButton = null;
        if (services != null) {
            Iterator<BluetoothGattService> iterator = services.getBluetoothGattServices().iterator();
            BluetoothGattService service = null;
            HashMap buttons = null;
            boolean found = false;
            // Stops at the first service whose UUID is a key of buttonsByUuid; later matching
            // services are ignored.
            while (iterator.hasNext()) {
                service = iterator.next();
                Debugger.s("ESCBLE", "Discovered service " + service.getUuid());
                buttons = manager.buttonsByUuid;
                if (buttons.containsKey(service.getUuid())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                bleButton = (AbstractButton) buttons.get(service.getUuid());
                if (bleButton != null) {
                    // Adds each characteristic whose UUID the button lists among its service
                    // UUIDs. The set keeps entries from earlier calls, and duplicates collapse.
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        if (bleButton.getServiceUuids().contains(characteristic.getUuid())) {
                            bleButton.discoveredUuids.add(characteristic.getUuid());
                        }
                    }
                }
                Debugger.i("ESCBLE", "getBleButton " + bleButton);
            } else {
                Debugger.i("ESCBLE", "getBleButton null");
            }
        }

        if (bleButton == null) {
            Debugger.w("ESCBLE", "registerButtonListener bleButton=null");
        } else {
            Debugger.i("ESCBLE", "registerButtonListeners ".concat(bleButton.getDeviceName()));
            // The PTT listener is always attached; the emergency and secondary listeners are
            // attached only when the button reports having those buttons.
            bleButton.pttListener = manager.pttListener;
            if (bleButton.hasEmergencyButton()) {
                bleButton.emergencyListener = manager.emergencyListener;
            }
            if (bleButton.hasSecondaryButton()) {
                bleButton.secondaryListener = manager.secondaryListener;
            }
            Debugger.i("ESCBLE", "registerButtonListeners " + bleButton);
            if (bleButton.getServiceUuids() != null) {
                // The previous subscription is disposed first, so each manager keeps only one set
                // of notification streams and an earlier discovery stops delivering events.
                io.reactivex.disposables.Disposable disposable = manager.pttNotificationSubscription;
                if (disposable != null) {
                    disposable.dispose();
                    manager.pttNotificationSubscription = null;
                }
                HashSet discovered = bleButton.discoveredUuids;
                Debugger.i("ESCBLE", "registerButtonListeners discovered=" + discovered.size());
                io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();
                for (UUID uuid : (HashSet<UUID>) discovered) {
                    Debugger.i("ESCBLE", "register notification for " + uuid);
                    // Each discovered characteristic gets its own notification stream over the
                    // given connection. All streams go into one CompositeDisposable so the next
                    // discovery can stop them together.
                    subscriptions.add(((RxBleConnection) extra).setupNotification(uuid)
                            .doOnNext(new BleEventConsumer(manager, 3))
                            .flatMap(new NotificationFunction(1))
                            .subscribe(new TaggedConsumer(12, bleButton), new BleEventConsumer(manager, 4)));
                }
                // Stored even when no UUID was discovered; in that case it is an empty container.
                manager.pttNotificationSubscription = subscriptions;
            } else {
                Debugger.i("ESCBLE",
                        "button notification setup failed because no valid characteristic was found to register with.");
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((kotlin.jvm.functions.Function1) ((ScreenBuilder) target).getOnGroupClick()).invoke((PreferenceGroupScope) extra);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public Object map(Cursor cursor) {
        switch (tag) {
            case 1: {
                // Fills the given messages in place from rows that hold the mid in column 1, the
                // text in column 2 and the image path in column 3.
                Message2[] res = (Message2[]) extra;
                MessageDatabase mdb = (MessageDatabase) target;
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            Debugger.v("MDB", "Got content for " + cursor.getCount() + " messages");
                            while (cursor.moveToNext()) {
                                long mid = cursor.getLong(1);
                                boolean found = false;
                                // Stops at the first message with that mid, so when two messages
                                // share a mid only the first one gets the content.
                                for (int i = 0; i < res.length && !found; i++) {
                                    if (res[i].mid == mid) {
                                        res[i].text = cursor.getString(2);
                                        res[i].imagePath = cursor.getString(3);
                                        res[i].contentPending = false;
                                        Debugger.v("MDB",
                                                "Got content for mid=" + mid
                                                + ", textExists=" + (res[i].text != null)
                                                + ", text=" + PlatformLog.beSensitive(res[i].text));
                                        found = true;
                                    }
                                }
                                if (!found) {
                                    Debugger.w("MDB", "Did not find mid=" + mid + " in messages while loading content");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Debugger.i("MDB", "Fail loadContentIntoMessages: " + e);
                        try {
                            cursor.close();
                        } catch (Exception ee) {
                        }
                        // Nulling the cursor keeps the finally block from closing it a second
                        // time.
                        cursor = null;
                        mdb.db.reset();
                        // FALSE reports the failure; the finally block still runs before the
                        // method returns.
                        return Boolean.FALSE;
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception ee) {
                            }
                        }
                    }
                }
                // TRUE is also returned for a null or empty cursor, since nothing failed.
                return Boolean.TRUE;
            }
            default: {
                MessageDatabase mdb = (MessageDatabase) target;
                // Stays -1 when the cursor is null or empty, or when reading it throws.
                long cid = -1L;
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            // Only the first row is read; its column 0 is the returned value.
                            cursor.moveToNext();
                            cid = cursor.getLong(0);
                        }
                    } catch (Exception e) {
                        Debugger.i("MDB", "Fail getMessage: " + e);
                        try {
                            cursor.close();
                        } catch (Exception ee) {
                        }
                        cursor = null;
                        // Unlike tag 1, a failure here is not reported apart from the log; the
                        // caller just gets the default -1.
                        mdb.db.reset();
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception ee) {
                            }
                        }
                    }
                }
                Debugger.i("MDB", "getCidForMid=" + (String) extra + ", cid=" + cid);
                // Returned boxed as a Long.
                return cid;
            }
        }
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
        ((Function3) target).invoke(v, insets, (ViewPaddingState) extra);
        // Returns the insets unchanged, without consuming them, so child views still receive them.
        return insets;
    }
}
