package com.taitradio.eptt.android.ui

import com.milalia.eptt.android.PttAppBase
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The application (named in the manifest). PttAppBase does the work: it builds the dependency
 * graph, registers the SDK listeners and starts the service. The application hands the graph's
 * injector to the activities, fragments and services that ask for it, and it is the scope of its
 * own background jobs (the time-changed events collector), which live as long as it does.
 */
class PttApp : PttAppBase(), HasAndroidInjector, CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun androidInjector(): AndroidInjector<Any> = appComponent
}
