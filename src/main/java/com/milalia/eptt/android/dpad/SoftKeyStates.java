/*
 * Each constant passes its three label resource ids to the constructor in left, center, right
 * order, and the getters return them unchanged. A slot holding R.string.EMPTY is the no-label
 * case. Most states put CALL on the left key and vary the center and right labels.
 */
package com.milalia.eptt.android.dpad;

import androidx.annotation.Keep;

import com.milalia.eptt.android.R;

/**
 * Label string resources of the left, center and right soft keys for each screen state.
 */
@Keep
public enum SoftKeyStates {
    /**
     * The trailing numbers match each constant's ordinal; inserting or reordering constants shifts
     * ordinal() for every later one.
     */
    EMPTY(R.string.EMPTY, R.string.EMPTY, R.string.EMPTY), // 0
    DEFAULT(R.string.CALL, R.string.EMPTY, R.string.EMPTY),  // 1
    /**
     * SCROLL and CHAT carry identical labels, so they differ only in identity and ordinal.
     */
    SCROLL(R.string.CALL, R.string.SCROLL, R.string.END), // 2
    CHAT(R.string.CALL, R.string.SCROLL, R.string.END), // 3
    /**
     * Apart from EMPTY, this is the only state whose left slot is R.string.EMPTY instead of CALL.
     */
    ATTACHMENT(R.string.EMPTY, R.string.ATTACH, R.string.DONE), // 4
    ADD_CONTACT(R.string.CALL, R.string.ADD_CONTACT, R.string.CANCEL), // 5
    SEARCH_PRESENCE(R.string.CALL, R.string.SEARCH_CONTACT, R.string.PRESENCE), // 6
    SEARCH(R.string.CALL, R.string.SEARCH_CONTACT, R.string.EMPTY), // 7
    CLEAR_FILTER_PRESENCE(R.string.CALL, R.string.ADD_CONTACT, R.string.PRESENCE), // 8
    CLEAR_FILTER(R.string.CALL, R.string.ADD_CONTACT, R.string.EMPTY), // 9
    SHOW_ACTIVE_CHANNELS(R.string.CALL, R.string.EMPTY, R.string.ACTIVE), // 10
    SHOW_ALL_CHANNELS(R.string.CALL, R.string.EMPTY, R.string.ALL), // 11
    SEND_MESSAGE(R.string.CALL, R.string.EMPTY, R.string.SEND), // 12
    ACTIVATE(R.string.CALL, R.string.ACTIVATE, R.string.EMPTY), // 13
    EMAIL_SUPPORT(R.string.CALL, R.string.EMPTY, R.string.SCROLL), // 14
    RESUME_PLAY_BACK(R.string.CALL, R.string.EMPTY, R.string.PLAY), // 15
    PAUSE_PLAY_BACK(R.string.CALL, R.string.EMPTY, R.string.PAUSE), // 16
    IMEI_ACTIVATE(R.string.CALL, R.string.ACTIVATE, R.string.IMEI), // 17
    PERMISSIONS(R.string.CALL, R.string.ENABLE, R.string.PERMISSIONS), // 18
    PERMISSION(R.string.CALL, R.string.ADMIN_PERMISSIONS, R.string.PERMISSIONS), // 19
    PERMISSION_DENIED(R.string.CALL, R.string.EMPTY, R.string.PERMISSIONS); // 20

    /**
     * Built once from values(), in declaration order, and returned by getEntries.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int leftMenu;
    private final int centerMenu;
    private final int rightMenu;

    /**
     * Arguments come in left, center, right order, matching the three getters.
     */
    SoftKeyStates(int leftMenu, int centerMenu, int rightMenu) {
        this.leftMenu = leftMenu;
        this.centerMenu = centerMenu;
        this.rightMenu = rightMenu;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getCenterMenu() {
        return centerMenu;
    }

    public final int getLeftMenu() {
        return leftMenu;
    }

    public final int getRightMenu() {
        return rightMenu;
    }
}
