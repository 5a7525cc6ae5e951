package com.milalia.eptt.core.common;

/**
 * A messaging web-service reply (JSON, the field names are the JSON names): a page of message
 * headers, one message's content, delivery statuses or one message's recipients, by request.
 */
public class MessageManagerResponse {

    /** A message header in a message list. */
    public static class MetaData {
        public int mid;
        public int fromUid;
        public String from;
        public String fromFirst;
        public String fromLast;
        public String fromCustomer;
        public boolean senderNotReceiver;
        public int toGid;
        public String toGroup;
        /** Epoch seconds. */
        public long timestamp;
        public int status;
        public String summary;
        public int total;
        public int received;
        public int opened;
        public MessageParticipant[] receivers;
        public MessageContent[] content;
    }

    /** One recipient's delivery; times in epoch milliseconds. */
    public static class RecipientInfo {
        public int uid;
        public boolean received;
        public long receivedTimestamp;
        public boolean opened;
        public long openedTimestamp;
    }

    public int total;
    public int unopened;
    public boolean hasMore;
    public MetaData[] messages;
    public int mid;
    public MessageContent[] content;
    public MessageStatusMetaData[] statuses;
    public RecipientInfo[] receivers;
}
