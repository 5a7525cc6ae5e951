/*
 * Maps each permission or device-setting id the app handles to data fixed at construction, plus
 * one mutable flag. The permission machine reads that data through the getters:
 * PermissionStateEnum.AWAIT_USER_RESPONSE passes getPermissions() to the system dialog when the
 * type is PERMISSION and the array is non-null, and otherwise opens the settings screen for the
 * id. The supported flag is the only field that changes after the class loads, and each constant's
 * flag is shared by every thread that reads it.
 */
package com.milalia.eptt.android.permissions;

import com.milalia.eptt.android.R;

/**
 * The permissions and device settings the app checks and asks for. Each id has a label, the scope
 * in which it is checked (NECESSARY before sign-in, PROVISIONED once registered, CONTEXTUAL when a
 * screen needs it), whether it is a runtime permission or a device setting, and the Android
 * permissions behind it (null for a setting). The declaration order is the order in which
 * checkAllPermissions queues the ids.
 */
public enum PermissionIdEnum {
    WINDOW_OVERLAY(R.string.permission_window_overlay, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.FEATURE, null),
    /**
     * The runtime permission and the notification setting are separate ids, so each is queued and
     * answered on its own; this one carries the Android permission, and the next is a FEATURE with
     * no array.
     */
    POST_NOTIFICATIONS_PERMISSION(R.string.permission_post_notifications_permission, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.POST_NOTIFICATIONS"}),
    POST_NOTIFICATIONS(R.string.permission_post_notifications, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.FEATURE, null),
    /**
     * IMEI and PHONE name the same Android permission but remain distinct ids with their own
     * labels.
     */
    IMEI(R.string.permission_imei, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.READ_PHONE_STATE"}),
    PHONE(R.string.permission_phone, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.READ_PHONE_STATE"}),
    IGNORE_BATTERY_OPTIMIZATIONS(R.string.permission_ignore_battery_optimizations, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.FEATURE, null),
    SCHEDULE_EXACT_ALARM(R.string.permission_schedule_exact_alarm, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.FEATURE, null),
    /**
     * Asks for the same Android permission as RECORD_AUDIO; the two ids differ only in their
     * label.
     */
    RECORD_AUDIO(R.string.permission_record_audio, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.RECORD_AUDIO"}),
    RECORD_AUDIO_BG(R.string.permission_record_audio_bg, PermissionScopeEnum.NECESSARY, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.RECORD_AUDIO"}),
    LOCATION_SERVICE(R.string.permission_location_service, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.FEATURE, null),
    LOCATION_SERVICE_BLE_SCAN(R.string.permission_location_service_ble_scan, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.FEATURE, null),
    LOCATION(R.string.permission_location, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.ACCESS_COARSE_LOCATION"}),
    /**
     * Lists coarse location as well, so one requestPermissions call passes both to the system
     * dialog, copied into a list in the given order.
     */
    LOCATION_FINE(R.string.permission_location_fine, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}),
    BG_LOCATION(R.string.permission_bg_location, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.ACCESS_BACKGROUND_LOCATION"}),
    DATA_SAVER(R.string.permission_data_saver, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.FEATURE, null),
    BLUETOOTH(R.string.permission_bluetooth, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}),
    BLUETOOTH_SERVICE(R.string.permission_bluetooth_service, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.FEATURE, null),
    READ_MEDIA_IMAGES(R.string.permission_read_media_images, PermissionScopeEnum.CONTEXTUAL, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.READ_MEDIA_IMAGES"}),
    /**
     * Both permissions go to the system in a single request, unlike READ_MEDIA_IMAGES above, which
     * asks for one.
     */
    MANAGE_MEDIA_IMAGES(R.string.permission_manage_media_images, PermissionScopeEnum.CONTEXTUAL, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}),
    WRITE_EXTERNAL_STORAGE(R.string.permission_write_external_storage, PermissionScopeEnum.CONTEXTUAL, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}),
    /**
     * Declared last although PROVISIONED, so under the declaration-order rule it is queued after
     * every other id checked in the same pass.
     */
    CONTACTS(R.string.permission_contacts, PermissionScopeEnum.PROVISIONED, PermissionTypeEnum.PERMISSION, new String[] {"android.permission.GET_ACCOUNTS"});

    private final int nameResId;
    private final PermissionScopeEnum scope;
    private final PermissionTypeEnum type;
    /**
     * Null for every FEATURE id and non-null for every PERMISSION id;
     * PermissionStateEnum.getPermissions turns a null array into an empty one.
     */
    private final String[] permissions;
    /** Whether the device offers this setting at all; cleared when a check finds it missing. */
    private volatile boolean supported = true;

    PermissionIdEnum(int nameResId, PermissionScopeEnum scope, PermissionTypeEnum type, String[] permissions) {
        this.nameResId = nameResId;
        this.scope = scope;
        this.type = type;
        this.permissions = permissions;
    }

    public final int getNameResId() {
        return nameResId;
    }

    public final PermissionScopeEnum getScope() {
        return scope;
    }

    public final PermissionTypeEnum getType() {
        return type;
    }

    /**
     * Returns the constant's own array rather than a copy, so callers must not write into it: a
     * change would be seen by every later request for this id.
     */
    public final String[] getPermissions() {
        return permissions;
    }

    public final boolean getSupported() {
        return supported;
    }

    /**
     * The volatile write makes the new value visible to reads on other threads; the flag stays as
     * set until set again, since each constant exists once per process.
     */
    public final void setSupported(boolean supported) {
        this.supported = supported;
    }
}
