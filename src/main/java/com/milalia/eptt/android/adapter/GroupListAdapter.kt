/*
 * Backs a RecyclerView list of group entries, turning each EntryItem into a divider, search-result
 * or group-entry holder, and keeps one selected group plus an attached flag. setFilteredList
 * replaces the rows and dispatches a DiffUtil result. selectGroup and setCsmAttached change that
 * state and rebind every row with notifyDataSetChanged. Detaching also asks each observer to clear
 * its selection through the fragment's view model. Holders are given the adapter itself.
 */
package com.milalia.eptt.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.channellist.adapter.ContextMenuHolder
import app.channellist.adapter.GroupEntryHolder
import app.channellist.adapter.GroupListScope
import app.channellist.adapter.GroupSearchHolder
import app.channellist.adapter.PlaceholderHolder
import com.milalia.eptt.android.fragment.GroupListFragment
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import app.contacts.EntryItem
import app.binding.ConstraintContainerBinding
import app.binding.ItemCardBindingBase
import app.binding.ToolbarActionBinding
import app.diff.EntryDiffCallback
import app.groups.GroupMemberUtil
import listeners.ListenerList
import app.tunables.UiTunables

class GroupListAdapter(@JvmField val fragment: GroupListFragment, @JvmField val grpMemberUtil: GroupMemberUtil, @JvmField val helper: UiTunables) : RecyclerView.Adapter<ContextMenuHolder>() {

    /**
     * In this class it is assigned only through setSelectedGroup, which also rebinds all rows.
     */
    @JvmField var selectedGroup: GroupList.Entry? = null
    @JvmField
    internal val observers: ListenerList<GroupListScope> = ListenerList()
    @JvmField
    val listeners: ListenerList<GroupListFragment> = ListenerList()
    /**
     * setFilteredList overwrites this from the fragment without notifying observers or clearing
     * the selection.
     */
    @JvmField var csmAttached = false
    @JvmField internal val items = ArrayList<EntryItem>()
    @JvmField val selectedItems = ArrayList<Any>()

    @Keep
    enum class ViewType {
        DIVIDER,
        SEARCH_RESULT,
        GROUP_ENTRY
    }

    override fun getItemCount() = items.size

    /**
     * Divider is tested before search result, so an item flagged as both shows as a divider; any
     * other item gets the CONTACT_ENTRY ordinal of ContactListAdapter$ViewType.
     */
    override fun getItemViewType(position: Int) = when {
        items[position].isDivider -> ViewType.DIVIDER.ordinal
        items[position].isSearchResult -> ViewType.SEARCH_RESULT.ordinal
        else -> `ContactListAdapter$ViewType`.CONTACT_ENTRY.ordinal
    }

    override fun onBindViewHolder(holder: ContextMenuHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContextMenuHolder {
        // The view type is compared with the ContactListAdapter$ViewType ordinals; any value other
        // than its DIVIDER or SEARCH_RESULT builds a GroupEntryHolder.
        val viewHolder: ContextMenuHolder = if (viewType == `ContactListAdapter$ViewType`.DIVIDER.ordinal) {
            PlaceholderHolder(
                this, ConstraintContainerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else if (viewType == `ContactListAdapter$ViewType`.SEARCH_RESULT.ordinal) {
            GroupSearchHolder(
                this, ToolbarActionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            GroupEntryHolder(
                this,
                ItemCardBindingBase.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
        return viewHolder
    }

    fun selectGroup(group: GroupList.Entry) {
        // Matches by channel number and stores the list's own entry, not the argument; with no
        // match the selection stays as it was.
        val entry = items.firstOrNull { group.channelNumber == it.entry.channelNumber }
        entry?.entry?.let {
            Debugger.s(TAG, "select group " + it.channelNumber)
            Debugger.s(
                TAG,
                "select group id=" + group.id +
                        " name=" + group.name +
                        " chanNum=" + group.channelNumber
            )
            setSelectedGroup(it)
        }
        // Runs whether or not a match was found, so the list is always marked attached and
        // rebound.
        setCsmAttached(true)
    }

    fun setCsmAttached(attached: Boolean) {
        Debugger.s(TAG, "csmAttached " + attached)
        csmAttached = attached
        if (!attached) {
            observers.notify { (it as GroupListFragment).mainViewModel.clearSelection(1) }
            setSelectedGroup(null)
        }
        notifyDataSetChanged()
    }

    suspend fun setFilteredList(list: List<EntryItem>) {
        // The diff compares the old items with the unfiltered new list, before items is replaced.
        val result = DiffUtil.calculateDiff(EntryDiffCallback(items, list))
        items.removeAll(items)
        items.addAll(list.filterNot { it.isHidden })
        result.dispatchUpdatesTo(this)
        // Assigned directly, so no observer call or extra notifyDataSetChanged happens here.
        csmAttached = fragment.channelSelectorAvailable()
    }

    fun setSelectedGroup(g: GroupList.Entry?) {
        notifyDataSetChanged()
        selectedGroup = g
    }

    companion object {

        private const val TAG = "GLA"
    }
}
