/*
 * Immutable record of one outgoing message, holding a message id or a MessageType, the sequence,
 * the transaction id and a group id, and logging each creation. The constructors without a gid set
 * it to -1, and those without a type leave type null. The typed constructor always uses message id
 * 49, the same id the service-states reply is sent with.
 */
package app.rp.state;

import com.milalia.eptt.core.platform.PlatformLog;
import model.MessageType;

public final class Transaction {
    public final int msgId;
    public final MessageType type;
    public final int seq;
    public final int tid;
    public final int gid;

    // Constructor variant 1: basic
    public Transaction(int msgId, int seq, int tid) {
        PlatformLog.debug5(8, "IP: new Transaction for msgid=", msgId, ", seq=", seq, ", tid=", tid);
        this.msgId = msgId;
        this.type = null;
        this.seq = seq;
        this.tid = tid;
        this.gid = -1;
    }

    // Constructor variant 2: with gid
    public Transaction(int msgId, int seq, int tid, int gid) {
        PlatformLog.debug7(8, "IP: new Transaction for msgid=", msgId, ", seq=", seq, ", tid=", tid, ", gid=", gid);
        this.msgId = msgId;
        this.type = null;
        this.seq = seq;
        this.tid = tid;
        this.gid = gid;
    }

    // Constructor variant 3: typed message
    public Transaction(MessageType type, int seq, int tid) {
        PlatformLog.debug5(8, "IP: new Transaction for type=", type, ", seq=", seq, ", tid=", tid);
        this.msgId = 49;
        this.type = type;
        this.seq = seq;
        this.tid = tid;
        this.gid = -1;
    }
}
