package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers that view models and use cases run on, handed in by the dependency
 * graph so that one place decides them: main for UI work, io for files and the database,
 * default for computation. coroutineDispatcher is the one a view model's own scope runs on.
 */
class Dispatcher {
    val main: CoroutineDispatcher
        get() = Dispatchers.Main

    val io: CoroutineDispatcher
        get() = Dispatchers.IO

    val default: CoroutineDispatcher
        get() = Dispatchers.Default

    val coroutineDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
}
