package channelcore;

import com.milalia.eptt.android.sdklisteners.CallEventListener;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Follows the focused call ("FAC"): while its job runs, the call the call events mark as focused
 * becomes the selected call for TX and RX. ChannelListUseCase starts the job in init and cancels it
 * in cleanup.
 */
public final class FocusedActiveChannel {
    public final CoroutineScope scope;
    public final CallEventListener callEventListener;
    public Job job;

    public FocusedActiveChannel(CoroutineScope scope, CallEventListener callEventListener) {
        this.scope = scope;
        this.callEventListener = callEventListener;
    }

    /** Follows the focused call in the coordinator's app scope, with its call event listener. */
    public FocusedActiveChannel(app.channel.core.ChannelCoordinator coordinator) {
        this(coordinator.appScope, coordinator.callEventListener);
    }
}
