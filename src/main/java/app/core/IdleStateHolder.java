/*
 * Holds a single state flow whose initial value is the shared IdleState.IDLE instance.
 */
package app.core;

public final class IdleStateHolder {
  public final kotlinx.coroutines.flow.MutableStateFlow state;

  public IdleStateHolder() {
    super();
    this.state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(IdleState.IDLE);
  }
}
