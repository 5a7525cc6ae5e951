package com.milalia.eptt.android.common;

import com.milalia.eptt.core.common.MessageMetaData;

public final class Message2 extends MessageMetaData {
    /**
     * Fields start null or false until assigned.
     */
    public ConversationKey conversationKey;
    public String sender;
    public String text;
    public boolean read;
}
