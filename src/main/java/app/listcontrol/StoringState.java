package app.listcontrol;

import app.support.BaseState;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;

/**
 * State 2: the current list is being written to its file. The list counts as stored (dirtyState
 * 0) once the write task reports back; a failed write leaves it at 2.
 */
public final class StoringState extends BaseState {
    public final GroupStore store;

    public StoringState(GroupStore groupStore) {
        this.store = groupStore;
    }

    @Override // app.support.BaseState
    public final int getStateId() {
        return 2;
    }

    @Override // app.support.BaseState
    public final void onFileStored() {
        GroupStore groupStore = this.store;
        PlatformLog.debug3(8, "LC: StoreState stored: ", Integer.valueOf(groupStore.currentType), ":", Integer.valueOf(groupStore.currentId));
        List list = groupStore.getList(groupStore.currentType, groupStore.currentId);
        if (list != null) {
            list.dirtyState = 0;
        }
        groupStore.currentType = -1;
        groupStore.currentId = -1;
        groupStore.setState(0);
        groupStore.processNext();
    }

    @Override // app.support.BaseState
    public final void onDatabaseError(int error, String message) {
        GroupStore groupStore = this.store;
        PlatformLog.debug3(1, "LC: StoreState Error: ", Integer.valueOf(error), ": ", message);
        List list = groupStore.getList(groupStore.currentType, groupStore.currentId);
        if (list != null) {
            list.dirtyState = 2;
        }
        groupStore.currentType = -1;
        groupStore.currentId = -1;
        groupStore.setState(0);
        groupStore.processNext();
    }
}
