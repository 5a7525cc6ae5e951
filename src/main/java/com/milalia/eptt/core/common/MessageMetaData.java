package com.milalia.eptt.core.common;

import java.util.Date;

/**
 * A message as the message list gives it, without its content: id, sender and receivers, the
 * group ({@link #gid}, 0 for a direct message), type bits (2 = image), a text summary, when it
 * was sent, and its delivery counts.
 */
public class MessageMetaData extends MessageStatusMetaData {
    public MessageParticipant sender;
    public MessageParticipant[] receivers;
    public int gid;
    public String group;
    public int type;
    public String summary;
    public Date timestamp;
    public int status;
    public boolean senderNotReceiver;
}
