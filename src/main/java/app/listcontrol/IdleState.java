/*
 * The list controller's idle state (id 0), which starts one list operation at a time. Each entry
 * point records the target in the store's currentType and currentId, switches to the matching busy
 * state and then starts the work. A fetch is queued as a transaction (state 3), a read runs on a
 * new DbReadTask thread (state 1), and a write runs on a new DbWriteTask thread (state 2). List
 * type 0 is contacts, 1 is groups, and any other type is a group's member list.
 */
package app.listcontrol;

import app.call.dispatch.CallEventDispatcher;
import app.injection.TextHelpers;
import app.data.messages.DbWriteTask;
import app.gms.GmsFailure;
import app.storage.DbReadTask;
import app.support.BaseState;
import app.transaction.Transaction;
import app.util.StringUtils;
import app.wrapper2.ListFetchTransaction;
import app.wrapper2.ListRequester;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.ListRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import com.milalia.eptt.jcommon.Debugger;

public final class IdleState extends BaseState {
    public final GroupStore store;

    public IdleState(GroupStore groupStore) {
        this.store = groupStore;
    }

    @Override // app.support.BaseState
    public final int getStateId() {
        return 0;
    }

    @Override // app.support.BaseState
    public final boolean onFetchList(int type, int id) {
        PlatformLog.debug3(8, "LC: IdleState fetchList: ", type, ":", id);
        GroupStore groupStore = this.store;
        groupStore.currentType = type;
        // Only member lists keep the caller's id; contacts and groups use their type as currentId,
        // so fetchList(1, 7) sets currentType 1 and currentId 1.
        if (type != 0 && type != 1) {
            groupStore.currentId = id;
        } else {
            groupStore.currentId = type;
        }
        // The state and current ids are set before the transaction is queued, so the fetching
        // state can match the returned list against them.
        groupStore.setState(3);
        Integer num = Integer.valueOf(type);
        Integer num2 = Integer.valueOf(id);
        ListRequester listRequester = groupStore.listClient;
        PlatformLog.debug5(8, "LS3: getList: ", num, ":", num2, ", lsv=", listRequester.serverVersion);
        // The request carries list id 0 for contacts and groups and the caller's id for member
        // lists, together with the requester's serverVersion.
        int listId = 0;
        String listName;
        if (type == 0) {
            listName = "contacts";
        } else if (type == 1) {
            listName = "groups";
        } else {
            listId = id;
            listName = "members";
        }
        WebserviceRequest webserviceRequest = new WebserviceRequest(new ListRequest(listName, listId, listRequester.serverVersion),
                Helpers.toHexString(listRequester.session.nonceSource.getTransactionNonce()));
        String packedRequest = listRequester.packer.packWebserviceRequest(webserviceRequest);
        Transaction listFetchTransaction = new ListFetchTransaction(listRequester, packedRequest);
        // The transaction id is offset from the list type, so type 3 gives 12291.
        listFetchTransaction.transactionId = type + 12288;
        listRequester.transactions.addTransaction(listFetchTransaction);
        return true;
    }

    @Override // app.support.BaseState
    public final boolean onLoadList(int type, int id) {
        PlatformLog.debug3(8, "LC: IdleState loadList: ", type, ":", id);
        GroupStore groupStore = this.store;
        groupStore.currentType = type;
        if (type != 0 && type != 1) {
            groupStore.currentId = id;
        } else {
            groupStore.currentId = type;
        }
        groupStore.setState(1);
        String fileName = TextHelpers.buildWith(new StringBuilder(), type == 0 ? "contacts" : type == 1 ? "groups" : TextHelpers.concatIntString(id, "members-"), ".txt");
        CallEventDispatcher callEventDispatcher = groupStore.dispatcher;
        // A non-null host marks a read already in progress. A GmsFailure then runs on its own
        // thread and no new read starts, yet the method still returns true and the state stays 1.
        if (((DbReadTask) callEventDispatcher.host) != null) {
            Debugger.i("RDB", "DB: Busy: " + ((DbReadTask) callEventDispatcher.host));
            new Thread(new GmsFailure(10, callEventDispatcher)).start();
        } else {
            callEventDispatcher.host = new DbReadTask(callEventDispatcher, callEventDispatcher, fileName, 1);
            new Thread((DbReadTask) callEventDispatcher.host).start();
        }
        return true;
    }

    @Override // app.support.BaseState
    public final boolean onStoreList(List list) {
        GroupStore groupStore = this.store;
        groupStore.getClass();
        int memberListId = list instanceof GroupMemberList ? ((GroupMemberList) list).id : 0;
        int type = list.type;
        String listName = type == 0 ? "contacts" : type == 1 ? "groups" : TextHelpers.concatIntString(memberListId, "members-");
        // currentType comes from the list itself, and member lists use their own id as currentId.
        groupStore.currentType = list.type;
        PlatformLog.debug4(8, "LC: IdleState storeList: ", listName, "(", Integer.valueOf(groupStore.currentType), ")");
        if (list instanceof GroupMemberList) {
            groupStore.currentId = ((GroupMemberList) list).id;
        } else {
            groupStore.currentId = list.type;
        }
        groupStore.setState(2);
        String packListFile = groupStore.codec.packListFile(list);
        PlatformLog.debug1(32, "LC: packed list data: ", packListFile);
        // Both a null packing result and a write already in progress (listeners non-null) fall
        // through to the failure path. It logs the pack failure, sets dirtyState 2, returns to
        // state 0 and reports false.
        if (packListFile != null) {
            String fileName = StringUtils.plainConcat(listName, ".txt");
            byte[] bytes = packListFile.getBytes();
            CallEventDispatcher callEventDispatcher = groupStore.dispatcher;
            if (((DbWriteTask) callEventDispatcher.listeners) == null) {
                callEventDispatcher.listeners = new DbWriteTask(callEventDispatcher, callEventDispatcher, fileName, bytes);
                new Thread((DbWriteTask) callEventDispatcher.listeners).start();
                return true;
            }
            Debugger.i("RDB", "DB: Busy: " + ((DbWriteTask) callEventDispatcher.listeners));
        }
        PlatformLog.debug0(1, "LC: Failed to packList");
        list.dirtyState = 2;
        groupStore.currentType = -1;
        groupStore.currentId = -1;
        groupStore.setState(0);
        return false;
    }
}
