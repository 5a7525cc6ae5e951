/*
 * Creates a message context for a group and adds one participant to it in a single transaction,
 * then hands the new context id to whoever waits on this object.
 */
package app.data.messages;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.MessageParticipant;

public final class CreateGroupContext extends NamedRunnable {
    public final MessageDatabase owner;
    public final String groupName;
    public final GroupList.Entry group;
    public final MessageParticipant participant;

    public CreateGroupContext(final MessageDatabase owner, final String groupName, final GroupList.Entry group, final MessageParticipant participant) {
        super("createContextForGroup");
        this.owner = owner;
        this.groupName = groupName;
        this.group = group;
        this.participant = participant;
    }

    @Override
    public final void execute() {
        this.owner.db.beginTransaction();
        final long context = this.owner.createContext(this.groupName, this.group.getFullyQualifiedName());
        this.owner.insertParticipant(context, this.participant);
        this.owner.db.setTransactionSuccessful();
        this.owner.db.endTransaction();
        // Result is set and notifyAll called under this object's lock, so a waiting thread sees
        // the id only after the transaction has ended.
        synchronized (this) {
            this.result = context;
            this.notifyAll();
        }
    }
}
