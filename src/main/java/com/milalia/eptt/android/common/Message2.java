package com.milalia.eptt.android.common;

import com.milalia.eptt.core.common.MessageMetaData;

public final class Message2 extends MessageMetaData {
    /**
     * Fields start null or false until assigned.
     */
    public ConversationKey key;
    public String text;
    public boolean read;
    public String imagePath;
    public boolean contentPending;
    public boolean fetching;
    public String extra;
    public String extraLabel;
    public boolean hidden;

    /** The thread the message belongs to (its conversation key). */
    public ConversationKey getThread() {
        return key;
    }

    /** The message's conversation key (its header: group id, members, cid), as the message list reads it. */
    public ConversationKey getHeader() {
        return key;
    }

    /** The extra data under the name the message repo's metadata update reads (= getVoiceURLData()). */
    public String getMetadata() {
        return extra;
    }

    /** The extra data's label under the name the message repo's metadata update reads (= getEmergencyInfo()). */
    public String getExtraMetadata() {
        return extraLabel;
    }

    /** The message's extra data (what its content brings beside the text, e.g. its image; null until then). */
    public String getVoiceURLData() {
        return extra;
    }

    /** The label of the extra data (the emergency info shown with it; null until loaded). */
    public String getEmergencyInfo() {
        return extraLabel;
    }

    /** The message's status code (its stored status; see messaging.MessStatus). */
    public int getStatusCode() {
        return status;
    }
}
