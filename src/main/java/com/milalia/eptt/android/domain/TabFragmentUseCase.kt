/*
 * Serves the tab host: it emits navigation events into a shared flow, rebuilds the tab fragment
 * states on the io dispatcher, and updates the messaging tab icon from the unopened message count.
 */
package com.milalia.eptt.android.domain

import core.NavigationEvent
import app.core.StateProbe
import app.util.StringUtils
import com.milalia.eptt.android.managers.ViewPagerManager
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class TabFragmentUseCase(
    private val dispatcher: Dispatcher,
    private val messageUseCase: StateProbe,
    private val viewPageManager: ViewPagerManager,
    val navigationFlow: MutableSharedFlow<NavigationEvent>
) {
    suspend fun emitNavigationEvent() {
        navigationFlow.emit(NavigationEvent)
    }

    /** Builds the tabs from the configuration and posts them to the attached view model. */
    suspend fun fetchTabConfig() = withContext(dispatcher.io) {
        viewPageManager.refreshFragmentStates(true)
    }

    /**
     * messageUseCase must be a MessageUseCaseImpl, or the cast throws ClassCastException. The
     * count is read on io, then the icon is set on the caller's context: a count of 3 shows the
     * new-messages icon and 0 clears it.
     */
    suspend fun updateMessagingIcon(): Int = (messageUseCase as MessageUseCaseImpl).run {
        Debugger.i("MESSUSECASE", "getMessageCountFor : getting the total message count")
        val newMessCount = withContext(dispatcher.io) {
            getUnopenedMessages()
        }

        StringUtils.infoWithInt(newMessCount, "setMessagingIcon newMessCount=", "TABFRGUSC")
        val hasNewMessages = newMessCount > 0
        viewPageManager.updateMessageIcon(hasNewMessages)

        return@run newMessCount
    }
}
