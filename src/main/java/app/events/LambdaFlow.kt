package app.events

/**
 * The stored lambda is this class's only member.
 */
class LambdaFlow(val lambda: suspend FlowCollector<Any?>.() -> Unit) : kotlinx.coroutines.flow.a_2() {
}
