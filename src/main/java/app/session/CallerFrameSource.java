/*
 * Interface for objects that return another of their own type through getCallerFrame().
 */
package app.session;

public interface CallerFrameSource {
    CallerFrameSource getCallerFrame();
}
