/*
 * Holds switch lookup tables for two enums, built once in the static initializer.
 * READ_MEDIA_IMAGES of the permission ID enum maps to 1. The messaging destinations CONTACT_LIST,
 * GROUP_CHANNEL_LIST, MESSAGE_LIST, RECENT_LIST and ADHOC_CALL map to 1 through 5 in that order.
 * The arrays are indexed by ordinal(), and every other constant keeps 0 and falls to a switch's
 * default. NoSuchFieldError from a constant absent at run time is caught, leaving its slot at 0
 * instead of failing class initialization.
 */
package app.ui;

import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.util.messaging.MessagingDestination;

public abstract class PermissionMessagingEnumMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum;
    public static final int[] $SwitchMap$com$milalia$eptt$android$util$messaging$MessagingDestination;

    static {
        int[] iArr = new int[PermissionIdEnum.values().length];
        try {
            iArr[PermissionIdEnum.READ_MEDIA_IMAGES.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum = iArr;
        int[] iArr2 = new int[MessagingDestination.values().length];
        try {
            iArr2[MessagingDestination.CONTACT_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr2[MessagingDestination.GROUP_CHANNEL_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[MessagingDestination.MESSAGE_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[MessagingDestination.RECENT_LIST.ordinal()] = 4;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[MessagingDestination.ADHOC_CALL.ordinal()] = 5;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$com$milalia$eptt$android$util$messaging$MessagingDestination = iArr2;
    }
}
