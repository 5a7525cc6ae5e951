package app.core;

/** In progress state - Busy with something */
public final class InProgressState extends NamedState {
  /**
   * Shared instance named InProgress. The public constructor still allows others.
   */
  public static final InProgressState IN_PROGRESS = new InProgressState("InProgress");

  public InProgressState(String name) {
    super(name);
  }
}
