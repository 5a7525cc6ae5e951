package listeners

import android.view.MenuItem
import com.milalia.eptt.android.fragment.ChannelListFragment

/**
 * The channel list's search menu item: user sort can be enabled only while search is collapsed,
 * so expanding hides that item and collapsing shows it again when the list allows it ([show]).
 */
class SearchAction(private val fragment: ChannelListFragment, private val show: Boolean) :
    MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        fragment.setUserSortMenuVisible(false)
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.setUserSortMenuVisible(show)
        return true
    }
}
