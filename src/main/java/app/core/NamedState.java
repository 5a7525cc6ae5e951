/*
 * Base for states told apart by a fixed name, like IdleState and InProgressState.
 */
package app.core;

public abstract class NamedState {
  public final String name;

  public NamedState(String name) {
    super();
    this.name = name;
  }
}
