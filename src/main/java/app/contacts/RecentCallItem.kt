package app.contacts

import com.milalia.eptt.android.common.BaseCallEntry

/**
 * One row of the recent calls list: the call history entry, whether it is new (its timestamp is
 * the latest refresh time), its position in the list, and the row's selected and expanded state.
 */
class RecentCallItem @JvmOverloads constructor(
    isNew: Boolean = false,
    callItem: BaseCallEntry,
    position: Int = -1,
) {
    @JvmField val isNew: Boolean = isNew
    @JvmField val entry: BaseCallEntry = callItem
    @JvmField var position: Int = position
    @JvmField var selected: Boolean = false
    @JvmField var expanded: Boolean = false

    /**
     * A group call's entry: a recents row of type 1, a GroupCallEntry (kind 1). (It read the
     * entry's callType, which the recents store's entries never carry: the list showed no group
     * call.)
     */
    val isGroupCall: Boolean get() = entry.kind == 1

    /** defaults has bit 0 set when isNew is left at false. */
    constructor(isNew: Boolean, callItem: BaseCallEntry, position: Int, defaults: Int) :
        this(if (defaults and 1 != 0) false else isNew, callItem, position)

    override fun toString(): String =
        "RecentCallItem(isNew=$isNew, entry=$entry, position=$position, selected=$selected, expanded=$expanded)"
}
