package viewutils

import androidx.recyclerview.widget.RecyclerView

/**
 * Turns the list's scroll bars off, so that no scroll bar is drawn over the settings list (MIUI's
 * miuix theme draws its own one on lists that keep theirs on).
 */
fun RecyclerView.hideMiuixScrollbar() {
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
}
