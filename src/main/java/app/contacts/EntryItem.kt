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
    /** Shown greyed out: the row does not match the filter text, or its group can't start a call. */
    @JvmField var dimmed: Boolean = false

    /** Left out of the adapter's visible rows. */
    @JvmField var isHidden: Boolean = false

    /** The header row above an expanded group's member rows (the group list's divider). */
    val isDivider: Boolean get() = expanded

    /** A member row of an expanded group: a result of the server-side group search. */
    val isSearchResult: Boolean get() = isGroupExpansion

    override fun toString(): String =
        "EntryItem(entry=$entry, expanded=$expanded, isGroupExpansion=$isGroupExpansion)"
}
