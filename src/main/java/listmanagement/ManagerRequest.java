package listmanagement;

import app.callmanager.KeysCreatedCallback;
import app.transaction.HttpTransaction2;

/**
 * One list-management web service request: the packed request body posted to the list manager's
 * URL, answered through the queue's response listener. callback is set for do-not-disturb
 * changes, whose entry is marked again when the request fails.
 */
public final class ManagerRequest extends HttpTransaction2 {
    public KeysCreatedCallback callback;

    public ManagerRequest(ContactSyncQueue manager, String body) {
        super(manager.listUrl, body, manager.responseListener);
    }

    @Override
    public final boolean isV3Protocol() {
        return true;
    }
}
