package lists;

import com.milalia.eptt.core.common.ListManagementResponse;

/**
 * Receives the outcome of list-management requests (add or delete contacts, groups and members,
 * favourites, do-not-disturb, searches): a status with its text, the result of a list edit, or a
 * page of search results.
 */
public interface ListManagementListener {
    void onResult(int status, String description);

    void onListResult(int returnStatus);

    void onSearchResults(int transactionId, int start, ListManagementResponse.LmEntry[] entries);
}
