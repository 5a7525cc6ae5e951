package collectors

/**
 * The indexed flow collector the view models hand their event flows to: app.dispatch.ActionDispatcher
 * (kind, target), e.g. kind 8 = the recents' ESChat events (deregistering clears the list).
 */
typealias IndexedCollector = app.dispatch.ActionDispatcher
