/*
 * Click handler for an image row that turns the adapter position into an index into items, toggles
 * that index in selectedPositions (or opens the camera when its URI is not available) and reports
 * the new selection count through onAddClick.
 */
package com.milalia.eptt.android.adapter

import android.view.View
import app.messaging.state.DateFormatter

class ImageAdapterOnBindViewHolder1(private val adapter: ImageAdapter) :
    Function2<View, Int, Unit> {
    override fun invoke(view: View, intValue: Int) {
        // For example, position 3 with header and placeholder shown and no footer gives index 1.
        val index = intValue - (if (adapter.showFooter) 1 else 0) - (if (adapter.showHeader) 1 else 0) - (if (adapter.showPlaceholder) 1 else 0)
        if (adapter.selectedPositions.contains(index)) {
            view.visibility = View.GONE
            adapter.selectedPositions.remove(index)
        } else {
            val uri = adapter.items[index]
            if (!DateFormatter.hasUri(adapter.context, uri)) {
                adapter.onCameraClick()
            } else {
                view.visibility = View.VISIBLE
                adapter.selectedPositions.add(index)
            }
        }
        adapter.onAddClick(adapter.selectedPositions.size)
    }
}
