/*
 * Flow over a SharedFlow whose collection depends on kind. Kind 0 wraps the downstream collector
 * in a KindFilteringCollector created with 4 and collects the upstream through it. Other kinds
 * hand the collector straight to the upstream. When fused, this flow is wrapped in a
 * ChannelFlowOperatorImpl that carries the requested context, buffer capacity and overflow policy.
 */
package app.callwidget;

import app.dispatch.KindFilteringCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;

public final class FlowWrapper implements kotlinx.coroutines.flow.Flow, kotlinx.coroutines.flow.CancellableFlow, kotlinx.coroutines.flow.internal.FusibleFlow {
    public final int kind;
    public final kotlinx.coroutines.flow.SharedFlow upstream;

    public FlowWrapper(kotlinx.coroutines.flow.SharedFlow sourceFlow, int i) {
        this.kind = i;
        this.upstream = sourceFlow;
    }

    @Override
    public kotlinx.coroutines.flow.Flow fuse(kotlin.coroutines.CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return new kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    KindFilteringCollector collector = new KindFilteringCollector(flowCollector, 4);
                    // The caller's continuation is passed along, so this call suspends exactly
                    // when the upstream collect suspends.
                    Object objCollect = this.upstream.collect(collector, continuation);
                    // The suspension marker is passed back unchanged so the caller suspends; every
                    // other result is reported as kotlin.Unit.INSTANCE.
                    return objCollect != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : objCollect;
                }
            default:
                // The upstream result is returned as is, whether it is the suspension marker or a
                // finished value.
                return this.upstream.collect(flowCollector, continuation);
        }
    }
}
