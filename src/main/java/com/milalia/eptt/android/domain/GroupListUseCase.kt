/*
 * Connects the UI to the bound service's chat manager for group work: looking up groups and
 * display names, refreshing group data, marking favorites, and turning group add and update
 * notices into tasks on the list manager's task queue. Every path first checks ServiceBinder.bound
 * and then walks a chain of nullable service objects. If the service is unbound or any link is
 * missing, the call does nothing or returns null. The companion functions are static for Java
 * callers and need no instance, and the stored dispatcher is used only for the channel-selector
 * check.
 */
package com.milalia.eptt.android.domain

import app.injection.ServiceBinder
import app.core.Marker
import app.util.StringUtils
import listmanagement.DeleteGroupTask
import sync.UpdateGroupTask
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import kotlinx.coroutines.withContext

class GroupListUseCase(private val threadDispatcher: Dispatcher) : Marker {
    companion object {
        /**
         * If the group has type 6 and its uid matches the current default callee, the default
         * callee is cleared first. Then, only for a group the chat manager reports as existing by
         * id and name, a DeleteGroupTask built for this entry is enqueued.
         */
        @JvmStatic
        fun notifyGroupAdded(group: GroupList.Entry) {
            if (ServiceBinder.bound) {
                ServiceBinder.service?.let { binder ->
                    binder.service.chatManager?.let { chatManager ->
                        if (group.groupType == 6) {
                            chatManager.getDefaultCallee()?.let { defaultCallee ->
                                if (group.uid == defaultCallee.id) {
                                    chatManager.setDefaultCallee(null)
                                }
                            }
                        }
                        if (chatManager.groupExists(group.id, group.name)) {
                            val listManagementDispatcher = chatManager.listDispatcher
                            listManagementDispatcher?.let {
                                // Without a sync queue, message 17 is posted instead
                                it.service.core.listManager?.let { queue ->
                                    val task = DeleteGroupTask(queue, group)
                                    queue.taskQueue.enqueue(task)
                                } ?: it.handler.onResult(17, null)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Has the same bound and existence guards and the same fallback as notifyGroupAdded, but
         * enqueues an UpdateGroupTask and leaves the default callee alone.
         */
        @JvmStatic
        fun notifyGroupUpdated(group: GroupList.Entry) {
            if (ServiceBinder.bound) {
                ServiceBinder.service?.let { binder ->
                    binder.service.chatManager?.let { chatManager ->
                        if (chatManager.groupExists(group.id, group.name)) {
                            val listManagementDispatcher = chatManager.listDispatcher
                            listManagementDispatcher?.let {
                                it.service.core.listManager?.let { queue ->
                                    val task = UpdateGroupTask(queue, group)
                                    queue.taskQueue.enqueue(task)
                                } ?: it.handler.onResult(17, null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs channelSelectorAvailable on the dispatcher's io context, so the suspending caller's
     * thread is not blocked by the check.
     */
    suspend fun isChannelSelectorAvailable(): Boolean =
        withContext(threadDispatcher.io) {
            channelSelectorAvailable()
        }

    /**
     * Returns null when the service is unbound, when the chat manager or its group list is
     * missing, or when no entry has this gid.
     */
    fun getGroupEntryByGid(gid: Int): GroupList.Entry? {
        var groupEntry: GroupList.Entry? = null
        if (ServiceBinder.bound) {
            ServiceBinder.service?.let { binder ->
                binder.service.chatManager?.let { chatManager ->
                    groupEntry = chatManager.groups?.getEntryByGid(gid)
                }
            }
        }
        return groupEntry
    }

    /**
     * Uses the group's name, plus a suffix built from "::" and the external alias when that alias
     * is non-empty; a null or empty alias adds nothing. An unknown gid or an unbound service falls
     * back to the gid in decimal, so 42 yields "42".
     */
    fun getGroupDisplayName(gid: Int): String = getGroupEntryByGid(gid)?.let { groupEntry ->
        var suffix = ""
        if (!groupEntry.externalAlias.isNullOrEmpty()) {
            suffix = StringUtils.concatStrings("::", groupEntry.externalAlias)
        }
        StringUtils.plainConcat(groupEntry.getName(), suffix)
    } ?: gid.toString()

    /** The group with this gid, or null (getGroupEntryByGid); the recents rows and menus read it so. */
    fun getGroup(gid: Int): GroupList.Entry? = getGroupEntryByGid(gid)

    /**
     * The group data is refreshed from the core's group store (feature-server events): member
     * lists of groups no longer in the group list are dropped; the log says whether the group list
     * itself is still to be fetched.
     */
    fun refreshGroupData() {
        if (ServiceBinder.bound) {
            // Any null link in this safe-call chain skips the refresh silently, with no log line.
            ServiceBinder.service?.service?.chatManager?.core?.listController?.let { store ->
                val fetchPending = store.refreshGroups()
                Debugger.i("GLUC", "refreshGroupData fetchPending=$fetchPending")
            }
        }
    }

    /**
     * Returns the chat manager's group list, or null under the same conditions as
     * getGroupEntryByGid.
     */
    fun getGroupList(): GroupList? {
        var groupList: GroupList? = null
        if (ServiceBinder.bound) {
            ServiceBinder.service?.let { binder ->
                binder.service.chatManager?.let { chatManager ->
                    groupList = chatManager.groups
                }
            }
        }
        return groupList
    }

    /**
     * A favorite change is posted only for a group the chat manager reports as existing, through
     * listDispatcher.postGroupUpdate. The change is logged before the dispatcher is checked, so
     * when the dispatcher is missing it is logged but never posted.
     */
    fun setFavorite(groupEntry: GroupList.Entry, isFavorite: Boolean) {
        if (ServiceBinder.bound) {
            ServiceBinder.service?.let { binder ->
                binder.service.chatManager?.let { chatManager ->
                    if (chatManager.groupExists(groupEntry.id, groupEntry.name)) {
                        Debugger.s("GLUC", "setFavoriteGroup name=${groupEntry.name}, state=$isFavorite")
                        chatManager.listDispatcher?.let {
                            it.postGroupUpdate(groupEntry, isFavorite)
                        }
                    }
                }
            }
        }
    }
}
