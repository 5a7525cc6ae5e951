package com.milalia.eptt.android.service;

/**
 * The condition categories for which to send automated email.
 */
public enum ESChatCallManager$AutoCallTesterEmailCondition {
    /**
     * Reordering these constants changes ordinal values used by switches or storage.
     */
    NONE, CALL_RECORDING_STORAGE_FULL, CALL_HISTORY_FULL, SPECIFIED_CALL_NUMBER
}
