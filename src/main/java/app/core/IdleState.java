package app.core;

/** Idle state - Not doing anything */
public final class IdleState extends NamedState {
  /**
   * Shared instance named Idle. The public constructor still allows others.
   */
  public static final IdleState IDLE = new IdleState("Idle");

  public IdleState(String name) {
    super(name);
  }
}
