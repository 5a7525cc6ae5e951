/*
 * Filled once during class initialization, giving ordinal 0→1, 1→2, 6→3, 2→4, 3→5, 4→6 and 5→7, so
 * a switch can branch on the stored number rather than on the ordinal itself.
 */
package app.injection;

import com.milalia.eptt.android.service.ESChatBleManagerError$Type;

// Maps ESChatBleManagerError.Type ordinals to switch case numbers.
public abstract class ChatBleErrorTypeMapping {
    public static final int[] $SwitchMap$com$milalia$eptt$android$service$ESChatBleManagerError$Type;

    static {
        // Sized to the enum's constant count; any ordinal not assigned below keeps 0, which
        // matches no case.
        int[] map = new int[ESChatBleManagerError$Type.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$service$ESChatBleManagerError$Type = map;
    }
}
