package app.events;

/**
 * A collector that receives every value of an event flow through emit(value, continuation).
 */
public interface ValueCollector extends kotlinx.coroutines.flow.FlowCollector<Object> {
}
