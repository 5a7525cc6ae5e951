/*
 * Emits tab navigation events and refreshes the messaging tab icon. navigationEvent launches on
 * the main dispatcher to push the current TabNavigation.event into a shared flow, and
 * setMessagingIcon runs the view pager update on io.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger
import dispatch.task.DispatcherProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecase.MessageUseCase
import usecase.TabNavigation
import viewpager.ViewPageManager

class TabFragmentUseCase(
    private val dispatcher: DispatcherProvider,
    private val messageUseCase: MessageUseCase,
    private val viewPageManager: ViewPageManager
) : CoroutineScope {

    /**
     * Evaluated on each launch, so every coroutine gets a fresh SupervisorJob and none share a
     * parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + dispatcher.main

    val tabFragNavigationFlow = MutableSharedFlow<String>()

    fun navigationEvent() {
        Debugger.i("TABFRGUSC", "navigationEvent event=${TabNavigation.event}")
        launch {
            // With the default MutableSharedFlow settings, an event emitted while nothing collects
            // is dropped.
            tabFragNavigationFlow.emit(TabNavigation.event)
        }
    }

    suspend fun setMessagingIcon() = withContext(dispatcher.io) {
        with(messageUseCase) {
            viewPageManager.setMessagingIcon()
        }
    }
}
