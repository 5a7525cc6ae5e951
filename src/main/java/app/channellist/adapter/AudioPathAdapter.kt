/*
 * Shows a list of audio devices in a RecyclerView, one row per AudioDeviceItem, with each row
 * inflated from ConstraintImageBinding. setListData diffs the old list against the new one, copies
 * the new items into the shared items list and then dispatches the changes. moveItem and
 * moveToTopIfNeeded reorder rows by building a new list and passing it through setListData.
 * listType gives every row its view type and, during binding, decides whether the remove and
 * drag-handle icons appear. Icons are looked up in the shared drawableCache by drawable resource
 * id.
 */
package app.channellist.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.milalia.eptt.android.R
import app.ui.ClickHandler
import app.diff.MultiTypeDiffCallback
import app.binding.ConstraintImageBinding
import app.telemetry.ViewUtils
import listeners.ListenerList
import v4.AudioDeviceItem
import com.milalia.eptt.android.domain.audiopath.`AudioPathList$Type`
import com.milalia.eptt.jcommon.Debugger

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup

import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

class AudioPathAdapter(
    val dragEnabled: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = CopyOnWriteArrayList<AudioDeviceItem>()
    val handler = ListenerList<AudioPathView>()
    var listType = `AudioPathList$Type`.UNINITIALIZED

    override fun getItemCount() = items.size

    /**
     * Every row gets the same view type, the ordinal of listType, and onBindViewHolder copies that
     * ordinal into the holder to pick its branch.
     */
    override fun getItemViewType(position: Int) = listType.ordinal

    fun setListData(list: CopyOnWriteArrayList<AudioDeviceItem>, doNotify: Boolean) {
        val oldList = items
        Debugger.i(TAG, "setListData oldListSize=${oldList.size} newListSize=${list.size}")
        // The diff must be computed before clear(), because oldList and items are the same object
        // and the callback needs the old contents.
        val diffResult = DiffUtil.calculateDiff(MultiTypeDiffCallback(oldList, list))
        oldList.clear()
        oldList.addAll(list)
        diffResult.dispatchUpdatesTo(this)

        if (doNotify) {
            // Listeners are told only after the adapter has dispatched its updates, and only when
            // doNotify is true.
            handler.notify { l: Handler.Callback -> l.handleMessage(Message.obtain(null, AudioListView.LIST_WHAT)) }
        }
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        val oldList = items
        // Out-of-range indices return silently, so nothing changes and no listener is notified.
        if (fromPosition < 0 || fromPosition >= oldList.size) return
        if (toPosition < 0 || toPosition >= oldList.size) return
        @Suppress("UNCHECKED_CAST")
        val newList = oldList.clone() as CopyOnWriteArrayList<AudioDeviceItem>
        // For example, with [A,B,C], moving from 2 to 0 removes C to leave [A,B], then inserts it
        // at 0 to give [C,A,B].
        newList.add(toPosition, newList.removeAt(fromPosition))
        setListData(newList, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ConstraintImageBinding.inflate(inflater, parent, false)
        return ListItemHolder(this, binding)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val h = holder as ListItemHolder
        h.apply { position = listType.ordinal }

        val a = items[index]
        val d = a.device
        val on = d.isRemoveable && !d.available
        Debugger.i(TAG,"bind $a $on, ${h.position}")

        val adapter = h.adapter
        val b = h.binding
        if (adapter.dragEnabled) {
            b.constraintRoot.setOnClickListener(ItemClickListener2(adapter, h, 0))
        }
        val icon = b.iconCenter
        // inUse takes priority over available, so an in-use device shows activeIcon even when it
        // is unavailable; an id missing from drawableCache yields a null drawable.
        icon.setImageDrawable(drawableCache[if (d.inUse) a.activeIcon else if (d.available) a.availableIcon else a.unavailableIcon])
        icon.setOnClickListener(ItemClickListener2(adapter, h, 1))
        val label = b.titleView
        val ctx = label.context
        val typeNameStr = ctx.getString(a.labelRes())
        // A device whose name equals the phone's Build.MODEL shows only its type name.
        label.text = if (d.name != Build.MODEL) ctx.getString(R.string.audio_device_label, typeNameStr, d.name) else typeNameStr
        label.setOnClickListener(ItemClickListener2(adapter, h, 2))
        // Only ACTIVE lists show the remove button, and only for removable devices that are
        // unavailable; the drag handle shows only when dragEnabled is false.
        if (h.position == `AudioPathList$Type`.ACTIVE.ordinal) {
            val right = b.ivRemove
            if (d.isRemoveable && !d.available) {
                right.setImageDrawable(drawableCache[R.drawable.ic_baseline_remove_circle_24])
                right.setOnClickListener(ClickHandler(adapter, 6, a))
            }
            ViewUtils.setVisible(right, d.isRemoveable && !d.available)

            val left = b.ivHandle
            ViewUtils.setVisible(left, !adapter.dragEnabled)
        } else if (h.position == `AudioPathList$Type`.AVAILABLE.ordinal) {
            ViewUtils.setVisible(b.ivRemove, false)
            ViewUtils.setVisible(b.ivHandle, false)
        }
    }

    companion object {
        private const val TAG = "APWA"

        @JvmStatic
        fun moveToTopIfNeeded(ad: AudioPathAdapter, index: Int) {
            // Put item at the top
            if (index > 0 && ad.items.size > 1) {
                ad.moveItem(index, 0)
            }
        }

        /** A tapped row (its root, icon or label; ItemClickListener2) is the chosen path: moveToTopIfNeeded. */
        @JvmStatic
        fun onItemClicked(ad: AudioPathAdapter, index: Int) = moveToTopIfNeeded(ad, index)

        @JvmField
        val drawableCache = HashMap<Int, Drawable?>(14)
    }

}
