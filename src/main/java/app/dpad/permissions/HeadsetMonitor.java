package app.dpad.permissions;

import app.actions.ActionGroup;
import app.injection.ServiceBinder;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatBleConnectionManager;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;

/**
 * Reads headset state through the bound chat service. Every lookup falls back to "absent" whenever
 * a link in the chain is missing.
 */
public final class HeadsetMonitor {
    public boolean ready = true;
    public final ActionGroup actionGroup = com.bumptech.glide.c_2.b(new PttButtonActionBuilder(this, 0));

    /**
     * A null type counts as not 4.
     */
    public static boolean isHeadsetType4() {
        Integer headsetType = getHeadsetType();
        return headsetType != null && headsetType.intValue() == 4;
    }

    /**
     * Returns null if the service is unbound or if any step (binder, core manager, configuration,
     * sound profile or type parameter) is null. Callers must treat null as "no type".
     */
    public static Integer getHeadsetType() {
        Integer num = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                if (eSChatManager != null) {
                    Configuration configuration = eSChatManager.getConfiguration();
                    if (configuration != null) {
                        Configuration.SoundProfile soundProfile = configuration.headsetSoundProfile;
                        if (soundProfile != null) {
                            Configuration.IntParameter intParameter = soundProfile.headsetType;
                            if (intParameter != null) {
                                num = intParameter.use;
                            }
                        }
                    }
                }
            }
        }
        return num;
    }

    /**
     * True only while the BLE button manager exists and is scanning. It is false when unbound or
     * when any link in the chain is null.
     */
    public static boolean isAudioOutputActive() {
        Boolean bool = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                if (eSChatManager != null) {
                    ESChatBleConnectionManager eSChatBleConnectionManager = eSChatManager.bleButton;
                    boolean z = false;
                    if (eSChatBleConnectionManager != null && eSChatBleConnectionManager.isScanning()) {
                        z = true;
                    }
                    bool = Boolean.valueOf(z);
                }
            }
        }
        return bool != null ? bool.booleanValue() : false;
    }
}
