package di;

/**
 * Supplies an instance on each call to {@link #get}.
 */
public interface Provider extends javax.inject.Provider
{

  /**
   * May return a new or the same instance per call, and callers must not assume either.
   */
  Object get();
}
