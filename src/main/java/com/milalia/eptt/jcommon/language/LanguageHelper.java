package com.milalia.eptt.jcommon.language;

/**
 * Group-name limits for the create-group screen. CreateGroupFragment.setByteLengthFilter caps the
 * typed name by characters (getGroupLenMax) and, for utf8 configurations, also by UTF-8 bytes
 * (getGroupNameByteMaxLimit), since multi-byte characters reach the byte cap first. Nothing else
 * in the tree states the server's limits: 32 characters / 64 bytes (two bytes a character, so a
 * name of plain Latin text is bounded by characters and one of CJK text by bytes).
 */
public final class LanguageHelper {
    public static final int GROUP_NAME_MAX_CHARS = 32;
    public static final int GROUP_NAME_MAX_BYTES = 64;

    private LanguageHelper() {
    }

    public static int getGroupLenMax() {
        return GROUP_NAME_MAX_CHARS;
    }

    public static int getGroupNameByteMaxLimit() {
        return GROUP_NAME_MAX_BYTES;
    }
}
