package dispatch

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's screens and use cases run their work on, injected so that one
 * object decides the threads: [main] for work that touches views, [io] for disk, database and
 * network work.
 */
open class Dispatcher @Inject constructor() {
    open val main: CoroutineDispatcher
        get() = Dispatchers.Main

    open val io: CoroutineDispatcher
        get() = Dispatchers.IO
}
