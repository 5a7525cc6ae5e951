/*
 * Lets the user reorder and remove rows of the fragment's audio path list through ItemTouchHelper,
 * and writes each change into the fragment's viewAdapter.
 */
package app.touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.talnedor.helpers.TimeoutTask
import v4.AudioDeviceItem
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Drag flags 3 combine UP and DOWN, and swipe flags 0 give no swipe directions by default.
 */
class AudioPathSwipeCallback(val fragment: AudioPathWidgetFragment) : ItemTouchHelper.SimpleCallback(3, 0) {
    /**
     * TouchHandler reposts this task one second after each finger lift on the fragment.
     */
    val swipeHelper: TimeoutTask = TimeoutTask(2, fragment)

    /** The directions rows may be dragged in (3 = up and down, 0 = none): the callback's default drag flags. */
    var dragDirs: Int = 3
        set(value) {
            field = value
            setDefaultDragDirs(value)
        }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition

        // Returning false when the positions match tells ItemTouchHelper that no move happened.
        return if (from != to) {
            fragment.viewAdapter.moveItem(from, to)
            recyclerView.setFocusable(false)
            true
        } else {
            false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition

        // Update data first.
        val viewAdapter = fragment.viewAdapter
        if (position in viewAdapter.items.indices) {
            @Suppress("UNCHECKED_CAST")
            val newContacts = viewAdapter.items.clone() as CopyOnWriteArrayList<AudioDeviceItem>
            newContacts.removeAt(position)
            viewAdapter.setListData(newContacts, true)
        }

        // Now update the UI.
        val apwList = fragment.apwList
        val adapter = apwList?.adapter
        // Removes one row starting at the swiped position.
        adapter?.notifyItemRangeRemoved(position, 1)
    }
}
