/*
 * Marker interface that only extends DelegateFunction and declares no further members.
 */
package app.callbacks;

import app.core.types.DelegateFunction;

public interface EventListener extends DelegateFunction {
}
