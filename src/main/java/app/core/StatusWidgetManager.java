package app.core;

import app.dispatch.ScreenConfigLambda;
import listeners.ListenerList;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Exposes dynamic access to the current status widget
 */
public final class StatusWidgetManager {
  public final ListenerList<app.injection.ActivityHolder> widgetRegistry = new ListenerList<>();

  /**
   * Initiates a status widget change to the audio path widget
   */
  public final void showAudioPathWidget() {
    Debugger.i("SWM", "show audio path widget");
    // The value 13 is what every registered listener receives for this change, so it must match
    // what they expect.
    ScreenConfigLambda action = new ScreenConfigLambda(13);
    widgetRegistry.notifyListeners(action);
  }

}
