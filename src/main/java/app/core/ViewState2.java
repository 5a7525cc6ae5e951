package app.core;

public final class ViewState2 {
  public final kotlinx.coroutines.flow.MutableStateFlow isLoading;
  public final kotlinx.coroutines.flow.MutableStateFlow isError;
  public final kotlinx.coroutines.flow.MutableStateFlow isDone;
  public final kotlinx.coroutines.flow.MutableStateFlow isReady;
  public final kotlinx.coroutines.flow.MutableStateFlow isBusy;

  /**
   * All five flags are created from false.
   */
  public ViewState2() {
    super();
    this.isLoading = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
    this.isError = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
    this.isDone = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
    this.isReady = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
    this.isBusy = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
  }
}
