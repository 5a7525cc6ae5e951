package app.events;

/**
 * A collector of flow values: emit(value, continuation) is called for each value. It is a
 * kotlinx.coroutines collector, so it can be passed to any Flow's collect.
 */
public interface FlowCollector<T> extends kotlinx.coroutines.flow.FlowCollector<T> {
}
