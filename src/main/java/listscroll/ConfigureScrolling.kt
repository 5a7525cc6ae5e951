package listscroll

import androidx.recyclerview.widget.RecyclerView
import viewutils.hideMiuixScrollbar

/**
 * The list setup GroupListFragment runs between the layout manager and the item decoration: the
 * tree's one scrolling setup for lists (viewutils.hideMiuixScrollbar, as the settings list uses):
 * no scroll bars drawn over the rows.
 */
fun RecyclerView.configureScrolling() {
    hideMiuixScrollbar()
}
