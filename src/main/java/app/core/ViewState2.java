package app.core;

public final class ViewState2 {
  public final kotlinx.coroutines.flow.f_2 isLoading;
  public final kotlinx.coroutines.flow.f_2 isError;
  public final kotlinx.coroutines.flow.f_2 isDone;
  public final kotlinx.coroutines.flow.f_2 isReady;
  public final kotlinx.coroutines.flow.f_2 isBusy;

  /**
   * All five flags are created from false.
   */
  public ViewState2() {
    super();
    this.isLoading = j7.l_2.c(false);
    this.isError = j7.l_2.c(false);
    this.isDone = j7.l_2.c(false);
    this.isReady = j7.l_2.c(false);
    this.isBusy = j7.l_2.c(false);
  }
}
