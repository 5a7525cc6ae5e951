package app.core;

public final class IdleStateHolder {
  public final kotlinx.coroutines.flow.f_2 state;

  /**
   * The state starts from the shared IDLE instance.
   */
  public IdleStateHolder() {
    super();
    this.state = j7.l_2.c(IdleState.IDLE);
  }
}
