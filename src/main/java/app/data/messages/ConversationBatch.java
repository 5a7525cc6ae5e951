package app.data.messages;

import java.util.ArrayList;

/**
 * Holds one conversation id with its collected messages and their count.
 */
public final class ConversationBatch {
    public long conversationId;
    public ArrayList items;
    public int count;
}
