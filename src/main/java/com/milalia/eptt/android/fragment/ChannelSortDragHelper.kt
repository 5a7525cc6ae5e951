package com.milalia.eptt.android.fragment

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The drag helper of the channel list's user sort mode: attaches the sort callback's ItemTouchHelper
 * to a list, or detaches it when given null (FragmentEventHandler swaps it with the normal helper).
 */
class ChannelSortDragHelper(callback: ItemTouchHelper.Callback) {
    private val touchHelper = ItemTouchHelper(callback)

    fun attach(recyclerView: RecyclerView?) {
        touchHelper.attachToRecyclerView(recyclerView)
    }
}
