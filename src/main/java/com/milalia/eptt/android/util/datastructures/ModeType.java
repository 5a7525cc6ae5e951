package com.milalia.eptt.android.util.datastructures;

import com.milalia.eptt.android.service.ESChatCallManager$AutoCallTesterEmailCondition;

/**
 * The active mode of the act screen's configuration, chosen by its radio buttons: the default
 * settings, the history, recording, or custom values (the only mode whose zip code is typed in).
 * The ordinal is what the screen stores under "activeModeType", so the order is fixed.
 *
 * Each mode carries the defaults AutoCallTesterViewModel.createModeConfig fills its holder with.
 * The three preset modes share one call pattern and differ in when the report e-mail goes out
 * (never, when the call history is full, when the recording storage is full); only CUSTOM shows
 * the call-pattern fields and the e-mail switch, and its call number starts unset
 * (Integer.MAX_VALUE, which the screen shows as an empty field). Times are in milliseconds.
 */
public enum ModeType {
    DEFAULT(true, false, 3, 3000, 10000, 5000, 5000, Integer.MAX_VALUE, false, false,
            ESChatCallManager$AutoCallTesterEmailCondition.NONE, false),
    HISTORY(false, false, 3, 3000, 10000, 5000, 5000, Integer.MAX_VALUE, false, false,
            ESChatCallManager$AutoCallTesterEmailCondition.CALL_HISTORY_FULL, false),
    RECORDING(false, false, 3, 3000, 10000, 5000, 5000, Integer.MAX_VALUE, false, false,
            ESChatCallManager$AutoCallTesterEmailCondition.CALL_RECORDING_STORAGE_FULL, false),
    CUSTOM(false, true, 3, 3000, 10000, 5000, 5000, Integer.MAX_VALUE, true, true,
            ESChatCallManager$AutoCallTesterEmailCondition.SPECIFIED_CALL_NUMBER, false);

    private final boolean activeDefault;
    private final boolean displayConfigFields;
    private final int voiceBurstPerCallDefault;
    private final int floorIdleDurationDefault;
    private final int delayBetweenCallsDefault;
    private final int floorGrantedDurationDefault;
    private final int startDelayDefault;
    private final int emailAfterCallNumDefault;
    private final boolean emailAfterCallEnabledDefault;
    private final boolean displayEmailFieldDefault;
    private final ESChatCallManager$AutoCallTesterEmailCondition emailConditionDefault;
    private final boolean switchOn;

    ModeType(boolean activeDefault, boolean displayConfigFields, int voiceBurstPerCallDefault,
             int floorIdleDurationDefault, int delayBetweenCallsDefault, int floorGrantedDurationDefault,
             int startDelayDefault, int emailAfterCallNumDefault, boolean emailAfterCallEnabledDefault,
             boolean displayEmailFieldDefault, ESChatCallManager$AutoCallTesterEmailCondition emailConditionDefault,
             boolean switchOn) {
        this.activeDefault = activeDefault;
        this.displayConfigFields = displayConfigFields;
        this.voiceBurstPerCallDefault = voiceBurstPerCallDefault;
        this.floorIdleDurationDefault = floorIdleDurationDefault;
        this.delayBetweenCallsDefault = delayBetweenCallsDefault;
        this.floorGrantedDurationDefault = floorGrantedDurationDefault;
        this.startDelayDefault = startDelayDefault;
        this.emailAfterCallNumDefault = emailAfterCallNumDefault;
        this.emailAfterCallEnabledDefault = emailAfterCallEnabledDefault;
        this.displayEmailFieldDefault = displayEmailFieldDefault;
        this.emailConditionDefault = emailConditionDefault;
        this.switchOn = switchOn;
    }

    /** DEFAULT is the mode the view model starts in. */
    public boolean isActiveDefault() {
        return activeDefault;
    }

    public boolean getDisplayConfigFields() {
        return displayConfigFields;
    }

    public int getVoiceBurstPerCallDefault() {
        return voiceBurstPerCallDefault;
    }

    public int getFloorIdleDurationDefault() {
        return floorIdleDurationDefault;
    }

    public int getDelayBetweenCallsDefault() {
        return delayBetweenCallsDefault;
    }

    public int getFloorGrantedDurationDefault() {
        return floorGrantedDurationDefault;
    }

    public int getStartDelayDefault() {
        return startDelayDefault;
    }

    public int getEmailAfterCallNumDefault() {
        return emailAfterCallNumDefault;
    }

    public boolean getEmailAfterCallEnabledDefault() {
        return emailAfterCallEnabledDefault;
    }

    public boolean getDisplayEmailFieldDefault() {
        return displayEmailFieldDefault;
    }

    public ESChatCallManager$AutoCallTesterEmailCondition getEmailConditionDefault() {
        return emailConditionDefault;
    }

    public boolean getSwitchOn() {
        return switchOn;
    }
}
