/*
 * Holds the state shared by the extension functions in this package: injected listeners, event
 * sources and group objects, plus the tx mutex, job slots and dwell pair. Coroutines these
 * functions launch, such as each group list sync in init, run in the injected scope's context.
 * cleanup takes txMutex and returns when not initialized; otherwise it cancels and nulls each job
 * slot and unregisters the listeners.
 */
package com.milalia.eptt.android.domain.channels

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.milalia.eptt.android.R
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.sdklisteners.EschatEventListener
import com.milalia.eptt.core.common.GroupList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class ChannelListUseCase : KoinComponent, CoroutineScope {

    internal val viewStateManager: ChannelViewStateManager by inject()

    internal val callEventListener: CallEventListener by inject()

    internal val defaultCalleeUseCase: CalleeUseCase by inject()

    internal val eschatEventListener: EschatEventListener by inject()

    internal val sdkEventListener: SdkEventListener by inject()

    internal val callEventSource: CallEventSource by inject()

    internal val groups: GroupListUseCase by inject()

    internal val focusedActiveChannel: FocusedActiveChannel by inject()

    private val defaultCoroutineScope: CoroutineScope by inject()

    override val coroutineContext: CoroutineContext
        get() = defaultCoroutineScope.coroutineContext

    /** Guards [initialized] and [jobs] during cleanup. */
    internal val txMutex = Mutex()

    /**
     * When false, cleanup returns at once, so a second cleanup does nothing.
     */
    internal var initialized = false

    /**
     * Must be assigned before cleanup runs with initialized true; a slot may hold null.
     */
    internal lateinit var jobs: Array<Job?>

    internal lateinit var defaultRxState: RxStateListener

    @Keep
    enum class Error(val code : Int, @StringRes val stringRes: Int) {
        ChannelNameExists(1, R.string.error_channel_name_exists),
        CannotRemoveChannel(2, R.string.error_cant_remove_channel),
        ToggleRxWhileOffline(3, R.string.error_cant_toggle_rx_while_offline);
    }

    @Keep
    enum class TxSelectionType {
        APP,
        USER,
        USER_CSM;

        fun isUserDriven(): Boolean = this == USER || this == USER_CSM
    }

    /**
     * dwellTimer collects the stateFlow of this pair's timer; when the pair is null, it returns
     * immediately.
     */
    internal var dwellPair : Pair<GroupList.Entry, DwellTimer>? = null
}
