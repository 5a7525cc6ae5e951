package usecases

import app.contacts.RecentCallItem

/**
 * The recent calls list as the screens use it: read the calls newer than a time, clear the list,
 * and tell the screen that the missed-call snackbar was dismissed.
 */
interface RecentListUseCase {
    suspend fun getRecentCalls(requestTime: Long): List<RecentCallItem>

    fun deleteAllRecentCalls()

    fun dismissMissedCall()
}
