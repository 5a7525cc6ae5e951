package buttons;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milalia.eptt.android.common.ButtonReceiverBase;
import com.milalia.eptt.android.common.ButtonWatcher;
import com.milalia.eptt.android.common.ChatHolder;
import com.milalia.eptt.android.common.DeviceAdminButtonReceiver;
import com.milalia.eptt.android.common.EmergencyListener;
import com.milalia.eptt.android.common.KeyEventReceiver;
import com.milalia.eptt.android.common.zebra.ZebraButtonReceiver;
import com.milalia.eptt.jcommon.Debugger;

import java.util.HashSet;

/**
 * Registers the service's hardware button receivers: the generic PTT/SOS intents and the vendor
 * receivers that match this device, the device-admin hard key reports, and the app's local
 * intents (which the manifest receivers forward vendor keys to). Each receiver reports to the
 * service's PTT and emergency listeners, through the ButtonWatcher when it asks for debouncing.
 * ESChatService.onDestroy unregisters them through these fields.
 */
public final class ButtonReceiverManager {
    private static final String TAG = "SBRM";

    public final Context service;
    public ButtonWatcher buttonWatcher;
    public HashSet<ButtonReceiverBase> deviceAdminReceivers;
    public HashSet<ButtonReceiverBase> genericReceivers;
    public KeyEventReceiver localReceiver;

    public ButtonReceiverManager(Context service) {
        this.service = service;
    }

    public void registerReceivers(ChatHolder pttListener, EmergencyListener emergencyListener) {
        Debugger.i(TAG, "registerReceivers");
        buttonWatcher = new ButtonWatcher(pttListener, emergencyListener);
        genericReceivers = new HashSet<>();
        deviceAdminReceivers = new HashSet<>();

        ButtonReceiverBase[] generic = {new KeyEventReceiver(KeyEventReceiver.INTENTS_GEN), new ZebraButtonReceiver()};
        for (ButtonReceiverBase receiver : generic) {
            if (register(receiver, pttListener, emergencyListener)) {
                genericReceivers.add(receiver);
            }
        }
        DeviceAdminButtonReceiver deviceAdmin = new DeviceAdminButtonReceiver();
        if (register(deviceAdmin, pttListener, emergencyListener)) {
            deviceAdminReceivers.add(deviceAdmin);
        }

        localReceiver = new KeyEventReceiver(KeyEventReceiver.INTENTS_LOCAL);
        attach(localReceiver, pttListener, emergencyListener);
        LocalBroadcastManager.getInstance(service).registerReceiver(localReceiver, localReceiver.getIntentFilter());
    }

    private boolean register(ButtonReceiverBase receiver, ChatHolder pttListener, EmergencyListener emergencyListener) {
        if (!receiver.isManufacturerMatch()) {
            return false;
        }
        attach(receiver, pttListener, emergencyListener);
        Debugger.i(TAG, "register " + receiver.getClass().getSimpleName());
        // The button intents come from other apps and the system, so the receivers are exported.
        ContextCompat.registerReceiver(service, receiver, receiver.getIntentFilter(), ContextCompat.RECEIVER_EXPORTED);
        return true;
    }

    private void attach(ButtonReceiverBase receiver, ChatHolder pttListener, EmergencyListener emergencyListener) {
        boolean debounce = receiver.debounceEvents();
        if (receiver.hasPttButton()) {
            receiver.registerPttListener(debounce ? buttonWatcher : pttListener);
        }
        if (receiver.hasEmergencyButton()) {
            receiver.registerEmergencyListener(debounce ? buttonWatcher : emergencyListener);
        }
    }
}
