package com.milalia.eptt.android.common;

/**
 * The real-time text message sent into the conversation of a call that just ended.
 */
public class RttMessage extends MessageSendParams {
    public RttMessage(long contextId, String text, String image) {
        this.contextId = contextId;
        this.text = text;
        this.image = image;
    }
}
