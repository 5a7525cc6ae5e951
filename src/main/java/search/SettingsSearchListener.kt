package search

import android.app.SearchManager
import android.database.MatrixCursor
import android.provider.BaseColumns
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cursoradapter.widget.CursorAdapter
import com.milalia.eptt.android.service.GroupListNotifyTask
import com.milalia.eptt.android.settings.SettingsFragment
import com.milalia.eptt.jcommon.Debugger

/**
 * The settings screen's search. As the query listener it offers, as suggestions, the search
 * entries ("title (group)") of the fragment's searchIndex that contain the typed text, ignoring
 * case. As the suggestion listener it closes the search and has the fragment open the chosen
 * entry's group and select the entry (GroupListNotifyTask's settings search step).
 */
class SettingsSearchListener private constructor(
    private val searchView: SearchView,
    private val adapter: CursorAdapter?,
    private val toolbar: Toolbar?,
    private val fragment: SettingsFragment,
) : SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

    constructor(searchView: SearchView, adapter: CursorAdapter, fragment: SettingsFragment) :
        this(searchView, adapter, null, fragment)

    constructor(searchView: SearchView, toolbar: Toolbar, fragment: SettingsFragment) :
        this(searchView, null, toolbar, fragment)

    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        val cursor = MatrixCursor(arrayOf(BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1))
        if (!newText.isNullOrEmpty()) {
            fragment.searchIndex.keys.filter { it.contains(newText, ignoreCase = true) }.sorted()
                .forEachIndexed { i, key -> cursor.addRow(arrayOf<Any>(i, key)) }
        }
        adapter?.changeCursor(cursor)
        return true
    }

    override fun onSuggestionSelect(position: Int): Boolean = false

    override fun onSuggestionClick(position: Int): Boolean {
        val cursor = searchView.suggestionsAdapter?.cursor ?: return false
        if (!cursor.moveToPosition(position)) {
            return false
        }
        val key = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1))
        Debugger.i("SF", "search selection $key")
        searchView.setQuery(key, false)
        toolbar?.collapseActionView()
        fragment.mainHandler.post(GroupListNotifyTask(fragment, 14, key))
        return true
    }
}
