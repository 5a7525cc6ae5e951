/*
 * Enumerates the menu actions offered across screens, each pairing a menu item or view id with the
 * string resource for its title. Callers read them through getId and getTitle. Two entries give
 * their id as a plain integer literal instead of an R.id field. getEntries returns the constants
 * in declaration order, and Companion holds a single ScreenActionCompanion instance created when
 * the enum is initialised.
 */
package com.milalia.eptt.android.navigation;

import androidx.annotation.Keep;

import com.milalia.eptt.android.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import screens.ScreenActionCompanion;

/**
 * Action menu item.
 */
@Keep
public enum ScreenAction {

    /**
     * Constructor arguments run id first, then title. Declaration order here is the order
     * getEntries and values() return.
     */
    ShowActiveChannelsOnly(2131297107, R.string.action_show_active_group),
    ShowAllChannels(R.id.action_show_all_groups_button_pressed, R.string.action_show_all_groups),
    EmptyMessageList(R.id.action_empty_message_list, R.string.action_empty_message_list),
    MarkAllMessagesRead(R.id.action_mark_all_read, R.string.action_mark_message_read),
    JumpToNewMessages(2131296750, R.string.allow_jump_to_new_messages_title),
    JumpToBottom(R.id.action_jump_to_bottom, R.string.jump_to_bottom_msg_title),
    DeleteAllMessages(R.id.action_delete_all_messages, R.string.action_delete_message),
    EmptyRecentList(R.id.action_empty_recent, R.string.action_empty_recents),
    CancelEmergency(R.id.action_cancel_emergency_button_pressed, R.string.action_cancel_emergency_button_title),
    InCallMessage(R.id.action_in_call_message, R.string.action_in_call_message),
    EndCall(R.id.action_exit_in_call_screen, R.string.action_in_call_exit),
    ClearSelection(R.id.action_cancel_selection, R.string.cancel_action_title),
    EmailSupportSend(R.id.esf_submit_message, R.string.send_option_title),
    RefreshPresence(R.id.refreshPresence, R.string.presence_refresh_title),
    RemoveImageSelection(R.id.action_remove_image, R.string.text_remove_title),
    NewMessage(R.id.newMessage, R.string.action_text_new_message),
    Imei(R.id.imei, R.string.menu_default_imei),
    Activate(R.id.menu_cancel_if_already_registered, R.string.menu_default_activate),
    ClearActivationCode(R.id.clear_activation_code, R.string.action_clear_activation_code_title),
    Quit(R.id.quit, R.string.action_quit_title),
    Help(R.id.help, R.string.drawable_help_content_description),
    DeleteRecordings(R.id.deleted_recordings, R.string.delete_recording_title),
    ShowCallScreen(R.id.show_call_screen, R.string.show_call_screen_title),
    ScanBle(R.id.scan_ble, R.string.scan_ble_title),
    StopScanBle(R.id.stop_scan_ble, R.string.stop_scan_ble_title),
    BondedBleFilterActive(R.id.bonded_ble_filter, R.string.bonded_ble_filter_activate_title),
    BondedFilterDisabled(R.id.disable_bonded_ble_filter, R.string.bonded_ble_filter_deactivate_title),
    ShowBluetoothSettings(R.id.action_ble_config, R.string.bluetooth_setting_title),
    AllowPermission(R.id.action_permission_request, R.string.request_permission_title),
    ShowPermissionSettings(R.id.action_setting, R.string.permission_dialog_setting_page_btn),
    RefreshPermissions(R.id.action_check_permission, R.string.permission_check_title),
    SearchContacts(R.id.action_search, R.string.contacts_search_icon_content_description),
    ExportMessages(R.id.action_export_messages, R.string.export_message_menu_title),
    ;

    /**
     * EnumEntries is built once from values() when the enum initialises and is shared by every
     * getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ScreenActionCompanion Companion = new ScreenActionCompanion();

    /**
     * Menu item or view id that identifies the action when it is shown or selected. Nothing in the
     * enum checks that ids are distinct.
     */
    private final int id;
    /**
     * String resource id for the label. Some entries reuse strings written as content
     * descriptions, such as Help and SearchContacts.
     */
    private final int title;

    ScreenAction(int id, int title) {
        this.id = id;
        this.title = title;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return id;
    }

    public final int getTitle() {
        return title;
    }
}
