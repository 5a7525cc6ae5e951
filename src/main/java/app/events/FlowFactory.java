package app.events;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Creates the hot flows the use cases and view models emit on.
 *
 * <p>The shared-flow factories take (replay, defaultsMask, overflow) as the callers pass them:
 * a mask bit that is set keeps that parameter at its default (bit 1 replay = 0, bit 2 extra
 * buffer = 0, bit 4 overflow = SUSPEND). So (0, 7, null) is a flow with no replay and no buffer,
 * and (1, 6, null) replays the latest value to new collectors.
 */
public final class FlowFactory {
    private FlowFactory() {
    }

    public static <T> MutableSharedFlow<T> createSharedFlow(int replay, int defaultsMask, BufferOverflow overflow) {
        int replayCount = (defaultsMask & 1) != 0 ? 0 : replay;
        BufferOverflow onOverflow = (defaultsMask & 4) != 0 || overflow == null ? BufferOverflow.SUSPEND : overflow;
        return SharedFlowKt.MutableSharedFlow(replayCount, 0, onOverflow);
    }

    public static <T> MutableSharedFlow<T> create(int replay, int defaultsMask, BufferOverflow overflow) {
        return createSharedFlow(replay, defaultsMask, overflow);
    }

    public static <T> MutableSharedFlow<T> createChannel(int replay, int defaultsMask, BufferOverflow overflow) {
        return createSharedFlow(replay, defaultsMask, overflow);
    }

    public static <T> MutableSharedFlow<T> createFlow(int replay, int defaultsMask, BufferOverflow overflow) {
        return createSharedFlow(replay, defaultsMask, overflow);
    }

    public static <T> MutableSharedFlow<T> newSharedFlow(int replay, int defaultsMask, BufferOverflow overflow) {
        return createSharedFlow(replay, defaultsMask, overflow);
    }

    /** A state flow that starts at the given value. */
    public static <T> MutableStateFlow<T> createStateFlow(T initial) {
        return StateFlowKt.MutableStateFlow(initial);
    }

    public static <T> MutableStateFlow<T> create(T initial) {
        return createStateFlow(initial);
    }

    public static <T> MutableStateFlow<T> stateFlowOf(T initial) {
        return createStateFlow(initial);
    }
}
