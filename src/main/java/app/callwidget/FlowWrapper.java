package app.callwidget;

import app.dispatch.KindFilteringCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * kind 0 filters the upstream values through KindFilteringCollector, and any other kind passes the
 * upstream through as it is.
 */
public final class FlowWrapper implements j7.b_2, j7.j_2, k7.f_2 {
    public final int kind;
    public final j7.f_2 upstream;

    public FlowWrapper(j7.f_2 sourceFlow, int i) {
        this.kind = i;
        this.upstream = sourceFlow;
    }

    @Override
    public j7.b_2 j(M6.g coroutineContext, int i, BufferOverflow bufferOverflow) {
        // Passes this flow on together with the given context, capacity and overflow policy.
        return j7.l_2.e(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object k(j7.c_2 flowCollector, M6.b_2 continuation) {
        switch (this.kind) {
            case 0:
                {
                    KindFilteringCollector collector = new KindFilteringCollector(flowCollector, 4);
                    Object objCollect = this.upstream.k(collector, continuation);
                    // The suspension marker is passed back unchanged so the caller suspends; every
                    // other result is reported as J6.d_2.a.
                    return objCollect != CoroutineSingletons.COROUTINE_SUSPENDED ? J6.d_2.a : objCollect;
                }
            default:
                return this.upstream.k(flowCollector, continuation);
        }
    }
}
