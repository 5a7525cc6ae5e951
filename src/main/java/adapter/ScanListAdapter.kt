/*
 * Shows each found BLE device as a row with its name and connection state name. A tap logs the
 * name, hands the device to the listener's callback, then runs the row-click handler with this
 * adapter as receiver; either hook may be unset.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import com.milalia.eptt.android.R
import com.milalia.eptt.jcommon.Debugger

/** The PTT button screen's list of found BLE devices (rows: ble_scan_result_item). */
class ScanListAdapter : RecyclerView.Adapter<ScanListAdapter.Holder>() {
    /**
     * Assigning a new array does not notify the view by itself.
     */
    var items: Array<ScanListItem> = arrayOf()

    var listener: ScanListItemListener? = null

    /** What a picked row does besides the listener (the settings screen's DeviceRowClickHandler: connect the device). */
    private var onRowClicked: (ScanListAdapter.(ScanListItem) -> Any?)? = null

    fun setOnRowClickedListener(onRowClicked: ScanListAdapter.(ScanListItem) -> Any?) {
        this.onRowClicked = onRowClicked
    }

    class Holder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.ble_scan_result_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * The tap handler keeps this item, so a tap acts on the device bound here, even if items
         * changes without a rebind.
         */
        val item = items[position]
        holder.binding.titleView.text = item.name
        holder.binding.subtitleView.text = item.connectionState.name
        holder.itemView.setOnClickListener {
            Debugger.i("BLEA", "${item.name} clicked")
            listener?.callback?.invoke(item.device)
            onRowClicked?.invoke(this, item)
        }
    }

    override fun getItemCount(): Int = items.size
}
