package app.events

/**
 * The stored lambda is this class's only member.
 */
class LambdaFlow(val lambda: suspend FlowCollector<Any?>.() -> Unit) : kotlinx.coroutines.flow.AbstractFlow<Any?>() {

    /** Runs the lambda with the collector as its receiver; each emit in it reaches the collector. */
    override suspend fun collectSafely(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        val target = collector as? FlowCollector<Any?> ?: object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) = collector.emit(value)
        }
        target.lambda()
    }
}
