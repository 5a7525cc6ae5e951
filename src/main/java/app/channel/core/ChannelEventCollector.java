/*
 * One collector class serves two flows, chosen by kind. Kind 0 receives dwell timer states and
 * forwards each one to every listener in the use case's secondary list. Any other kind receives
 * foreground status values and, on BackgroundState only, asks the use case to select the default
 * TX group. Both paths return Unit at once.
 */
package app.channel.core;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.model.DwellTimer$State;
import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.BackgroundState;
import app.injection.ForegroundStatus;
import listeners.DwellStateListener;
import listeners.ListenerList;

import java.util.ArrayList;

public final class ChannelEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Fixed at construction, so a single instance always handles only one of the two event types.
     */
    public final int kind;
    public final ChannelListUseCase collector;

    public ChannelEventCollector(ChannelListUseCase channelListUseCase, int i) {
        this.kind = i;
        this.collector = channelListUseCase;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                DwellTimer$State state = (DwellTimer$State) obj;
                // Iteration holds this list's monitor, so it does not interleave with other code
                // that locks the same list.
                ListenerList secondaryListeners = this.collector.secondaryListeners;
                synchronized (secondaryListeners) {
                    for (DwellStateListener listener : (ArrayList<DwellStateListener>) secondaryListeners.items) {
                        ((CallWidgetViewModel) listener).onDwellStateChanged(state);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                ForegroundStatus foregroundStatus = (ForegroundStatus) obj;
                ChannelListUseCase channelListUseCase2 = this.collector;
                ESChatChannel$RxState rxState = ChannelListUseCase.defaultRxState;
                // getClass() only fails fast when the use case reference is null.
                channelListUseCase2.getClass();
                Debugger.i("CHLUC", "Received event " + foregroundStatus);
                // Any status other than BackgroundState is only logged.
                if (kotlin.jvm.internal.Intrinsics.areEqual(foregroundStatus, BackgroundState.INSTANCE)) {
                    channelListUseCase2.selectDefaultGroupForTx("onBackgroundEvent");
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
