package com.milalia.eptt.core.common;

import java.util.Date;

/** Who received and opened a sent message, and when. */
public class MessageDeliveryStatus {

    public static class RecipientInfo {
        public int uid;
        public boolean received;
        public Date receivedTimestamp;
        public boolean opened;
        public Date openedTimestamp;
    }

    public int mid;
    public RecipientInfo[] receivers;
}
