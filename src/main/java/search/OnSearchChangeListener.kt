package search

import androidx.appcompat.widget.SearchView
import com.milalia.eptt.android.fragment.ChannelListFragment

/**
 * The channel list's search box: typing filters after the list search delay, a submit hides the
 * keyboard and filters at once (as the contact and group lists do).
 */
class OnSearchChangeListener(private val fragment: ChannelListFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.setFilterString(newText, 1500L)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.hideKeyboard()
        fragment.setFilterString(query, 0L)
        return true
    }
}
