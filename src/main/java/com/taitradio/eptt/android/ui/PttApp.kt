package com.taitradio.eptt.android.ui

import com.milalia.eptt.android.PttAppBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The application (named in the manifest). PttAppBase does the work: it builds the dependency
 * graph, registers the SDK listeners and starts the service. The application is also the scope
 * of its own background jobs (the time-changed events collector), which live as long as it does.
 */
class PttApp : PttAppBase(), CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
}
