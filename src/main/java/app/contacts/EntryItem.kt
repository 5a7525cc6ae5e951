package app.contacts

import com.milalia.eptt.core.common.GroupList

/**
 * One row of the group list: a group entry; expanded marks a group shown with its members
 * below it, isGroupExpansion marks a member row of such an expanded group.
 */
class EntryItem @JvmOverloads constructor(
    @JvmField val entry: GroupList.Entry,
    @JvmField val expanded: Boolean = false,
    @JvmField val isGroupExpansion: Boolean = false,
) {
    override fun toString(): String =
        "EntryItem(entry=$entry, expanded=$expanded, isGroupExpansion=$isGroupExpansion)"
}
