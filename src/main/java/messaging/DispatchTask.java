/*
 * Recomputes the pending-list flag of the MessagingManager wrapped in owner. Every kind value
 * takes the same branch, and a target of any other type throws ClassCastException.
 */
package messaging;

import tasks.Task;
import app.wrapper2.TypedWrapper;

public final class DispatchTask extends Task {
    public final int kind;
    public final TypedWrapper owner;

    public DispatchTask(TypedWrapper target, int kind) {
        this.kind = kind;
        owner = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((MessagingManager)owner.target).refreshPendingFlags();
                break;
            default:
                ((MessagingManager)owner.target).refreshPendingFlags();
        }
    }
}
