/*
 * Exposes a MutableSharedFlow as a Flow. Its collect wraps the downstream collector in a
 * KindFilteringCollector tagged 11 for kind 0 and 12 for any other kind, and collects the shared
 * flow through that wrapper.
 */
package app.channel.core;

import app.dispatch.KindFilteringCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ChannelFlowAdapter implements kotlinx.coroutines.flow.Flow {
    public final int kind;
    /**
     * The shared source flow; each collect call subscribes to it again through a new wrapper.
     */
    public final MutableSharedFlow arg;

    public ChannelFlowAdapter(MutableSharedFlow flow, int i) {
        this.kind = i;
        this.arg = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                KindFilteringCollector kindFilteringCollector = new KindFilteringCollector(flowCollector, 11);
                this.arg.collect(kindFilteringCollector, continuation);
                // A shared flow's collect does not complete normally, so the result of that call
                // is dropped and the suspended marker is returned to the coroutine machinery.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                KindFilteringCollector kindFilteringCollector2 = new KindFilteringCollector(flowCollector, 12);
                this.arg.collect(kindFilteringCollector2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
