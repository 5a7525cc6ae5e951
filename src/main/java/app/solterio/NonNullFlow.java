package app.solterio;

import app.dispatch.KindFilteringCollector;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * The wrapped flow without its null values (the message export states and images the export
 * view models collect): the collector sees only the non-null values.
 */
public final class NonNullFlow implements kotlinx.coroutines.flow.Flow {
    public final Object target;

    public NonNullFlow(kotlinx.coroutines.flow.Flow flow) {
        this.target = flow;
    }

    @Override
    public Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        KindFilteringCollector kindFilteringCollector = new KindFilteringCollector(collector, 10);
        Object result = ((kotlinx.coroutines.flow.Flow) this.target).collect(kindFilteringCollector, continuation);
        // COROUTINE_SUSPENDED must be passed up unchanged so the caller suspends. Any completed
        // result is replaced by kotlin.Unit.INSTANCE.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}
