/*
 * Receives database errors for a GroupStore, logs them, and posts a DbErrorTask with id 0, so the
 * store's current state handles the error later from its task queue rather than inside this
 * callback.
 */
package app.listcontrol;

import com.milalia.eptt.core.platform.PlatformLog;

public final class DbObserver {
    public final GroupStore controller;

    public DbObserver(GroupStore groupStore) {
        this.controller = groupStore;
    }

    public void onError(int err, String message) {
        PlatformLog.debug3(2, "LC.DbObserver.error: ", String.valueOf(err), ": ", message);
        GroupStore groupStore = this.controller;
        groupStore.taskQueue.post(new DbErrorTask(groupStore, err, message, 0));
    }
}
