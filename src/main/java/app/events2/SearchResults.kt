/*
 * List manager event for one page of search results, comparing the entry array by content in
 * equals and hashCode.
 */
package app.events2

import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent
import com.milalia.eptt.core.common.ListManagementResponse

data class SearchResults(
    public val totalResults: Int,
    public val page: Int,
    public val entries: Array<ListManagementResponse.LmEntry>?,
) : ListManagerEvent(null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchResults

        if (totalResults != other.totalResults) return false
        if (page != other.page) return false
        // The nullable contentEquals treats two null arrays as equal and a null against a non-null
        // array as unequal.
        if (!entries.contentEquals(other.entries)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalResults
        result = 31 * result + page
        // A null array contributes 0.
        result = 31 * result + entries.contentHashCode()
        return result
    }
}
