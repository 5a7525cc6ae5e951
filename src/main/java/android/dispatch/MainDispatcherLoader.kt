/*
 * Reflectively calls Handler.createAsync on the main looper when the object initializes and wraps
 * the result as a coroutine dispatcher, discarding both the result and any failure.
 */
package android.dispatch

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainDispatcherLoader {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        runCatching { createHandlerAsync(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    fun createHandlerAsync(looper: Looper): Handler {
        val clazz = Handler::class.java
        val clazz2 = Looper::class.java
        // createAsync is looked up by name and invoked statically with a null receiver; any
        // reflection error is swallowed by runCatching in init.
        val method = clazz.getDeclaredMethod("createAsync", clazz2)
        val invoke = method.invoke(null, looper)
        return invoke as Handler
    }
}
