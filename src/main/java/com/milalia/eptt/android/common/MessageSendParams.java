package com.milalia.eptt.android.common;

/**
 * A message the compose screen sends: its content and the conversation (context thread) it goes to.
 */
public class MessageSendParams extends MessageContent {
    public long contextId;
}
