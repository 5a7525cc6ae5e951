package app.callbacks;

/**
 * Applies window insets to a view: it receives the view, the insets and the view's initial
 * padding, and returns what the caller passes on (the insets or Unit).
 */
public interface TripleArgFunction {
    Object applyInsets(Object view, Object insets, Object initialPadding);
}
