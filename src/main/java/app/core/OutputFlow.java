package app.core;

/**
 * Base of what the permission logic hands to the UI (a request or denial to show, a result, busy,
 * dismissed). Screens receive these on the permission event flow and pick the subclass.
 */
public abstract class OutputFlow {
}
