/*
 * Five boolean MutableStateFlows for loading, error, done, ready and busy, each starting false.
 * Nothing in the class ties them together, so any combination can be set at once and callers must
 * keep them consistent.
 */
package app.core;

public final class ViewState2 {
  public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> isLoading;
  public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> isError;
  public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> isDone;
  public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> isReady;
  public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> isBusy;

  public ViewState2() {
    super();
    this.isLoading = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
    this.isError = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
    this.isDone = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
    this.isReady = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
    this.isBusy = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
  }
}
