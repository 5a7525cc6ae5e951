/*
 * Collects upstream through a wrapping collector that also receives this flow and a fresh
 * previous-value holder, seeded with NoValue.marker on every collect call.
 */
package app.events

import app.internal.NoValue
import kotlin.jvm.internal.Ref

class DistinctFlow(val upstream: Flow<Any?>, val transform: (Any?) -> Any?, val block: (Any?, Any?) -> Boolean) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val prev: Ref.ObjectRef<Any?> = Ref.ObjectRef<Any?>()
        prev.element = NoValue.marker
        val collectorImpl = kotlinx.coroutines.flow.c_2(this, prev, collector)
        this.upstream.collect(collectorImpl)
    }
}
