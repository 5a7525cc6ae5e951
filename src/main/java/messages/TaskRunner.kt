package messages

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs small bookkeeping tasks of the message list off the caller's coroutine (the blocked-group
 * cache: caching a thread's group ids, then checking them once the group list arrives). One
 * worker thread, so the tasks run one after another in the order they were given.
 */
object TaskRunner {
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    fun runTask(task: () -> Unit) {
        worker.execute(task)
    }
}
