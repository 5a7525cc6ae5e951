/*
 * A queued task that, by id, either calls onFileStored on a GroupStore's current state (id 0) or,
 * for any other id, calls expired() on a PlatformService target.
 */
package app.listcontrol;

import tasks.Task;
import com.milalia.eptt.core.platform.PlatformService;

public final class ServiceCallTask extends Task {
    public final int id;
    public final Object next;

    public ServiceCallTask(int id, Object target) {
        this.id = id;
        this.next = target;
    }

    @Override // app.tasks.Task
    public final void run() {
        switch (this.id) {
            case 0:
                GroupStore groupStore = (GroupStore) this.next;
                groupStore.currentState.onFileStored();
                return;
            default:
                ((PlatformService) this.next).expired();
                return;
        }
    }
}
