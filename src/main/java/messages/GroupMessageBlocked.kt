package messages

import app.injection.ServiceBinder
import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.jcommon.Debugger
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "GMBLK"

/**
 * Keeps the message list's map of group threads (group id -> blocked, 1, or not, 0): the group
 * threads are cached from the threads' newest rows, and their blocked state is checked again when
 * a group list arrives. A group is blocked for messaging when it is not in the group list, may not
 * be initiated, or the core reports a nonzero receive status for it (as GroupMessagePolicy).
 */
class GroupMessageBlocked {

    /** Caches the group of every group thread among [threads] (its newest rows) with its blocked state. */
    fun cacheGroupCxtIds(threads: Array<Message2>, groupContextIds: ConcurrentHashMap<Int, Int>) {
        threads.forEach { message ->
            val gid = message.key.gid
            // Only group threads (gid > -1) are cached.
            if (gid > -1) {
                groupContextIds[gid] = if (rxStatus(gid) != 0) 1 else 0
            }
        }
        Debugger.i(TAG, "cacheGroupCxtIds groups=${groupContextIds.size}")
    }

    /** Checks the cached groups against the group list: each one's blocked state is set anew. */
    fun updateBlockedGroups(groupListUseCase: GroupListUseCase, groupContextIds: ConcurrentHashMap<Int, Int>) {
        groupContextIds.keys.forEach { gid ->
            val canInitiate = groupListUseCase.getGroupEntryByGid(gid)?.canInitiate ?: false
            val blocked = !canInitiate || rxStatus(gid) != 0
            groupContextIds[gid] = if (blocked) 1 else 0
            Debugger.i(TAG, "updateBlockedGroups gid=$gid blocked=$blocked")
        }
    }

    /** The core's receive status of the group; 0 (not blocked) when the service is not bound. */
    private fun rxStatus(gid: Int): Int =
        if (ServiceBinder.bound) {
            ServiceBinder.service?.service?.chatManager?.messageCache?.getGroupRxStatus(gid) ?: 0
        } else {
            0
        }
}
