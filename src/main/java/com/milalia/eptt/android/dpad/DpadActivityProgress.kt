package com.milalia.eptt.android.dpad

import androidx.lifecycle.asFlow
import app.core.IdleState
import app.core.InProgressState
import com.milalia.eptt.android.viewmodel.InitViewModel
import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.data.messages.TimerManager.logInfo
import usecase.ActivityProgressState

/**
 * The activity's busy state for its progress bar, read from the init view model: in progress while
 * the core initialises, creates its keystore or activates; idle in every other state.
 */
class ActivityProgressUseCase(initViewModel: InitViewModel) {

    val activityProgressFlow: Flow<ActivityProgressState> = initViewModel.state.asFlow()
        .map { holder ->
            when (holder?.state) {
                InitViewModelInitStateState.INITIALIZING,
                InitViewModelInitStateState.CREATING_KEYSTORE,
                InitViewModelInitStateState.ACTIVATING -> InProgressState.IN_PROGRESS
                else -> IdleState.IDLE
            }
        }
        .distinctUntilChanged()
}

/** The progress use case of this activity, over its init view model. */
internal val DpadPttActivity2.activityProgressUseCase: ActivityProgressUseCase
    get() = ActivityProgressUseCase(actionViewModel)

/**
 * The init flow's "show main" signal (PttActivity2 collects the same flow): while the permission
 * screen is up and not yet dismissed it is only logged, otherwise the main screen is shown.
 */
internal fun DpadPttActivity2.handleInitState(state: Any?) {
    if (navigation.isLastSeenScreen(com.milalia.eptt.android.navigation.ESChatScreen.Permission)
        && !navigation.permissionScreenDismissed) {
        logInfo("DPTT", "skip showMainEventFlow: permission screen shown state=$state")
    } else {
        showMainScreen()
    }
}
