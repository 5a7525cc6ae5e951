/*
 * Runs when the timer for one uid expires. It clears that uid's pin location in the
 * CURRENT_SELECTED_TX_CALL context, and, while the context is enabled and the chat service is
 * bound, cancels and removes the pending timer stored for that uid. Finally it tells the map view
 * that pins were cleared.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ServiceBase;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;
import aging.InitContext;
import app.map.state.MapStateHolder;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class UidExpiryTask extends ServiceBase {
  public final InitContext context;
  public final int uid;

  public UidExpiryTask(InitContext initContext, int i) {
    this.context = initContext;
    this.uid = i;
  }

  @Override // com.milalia.eptt.android.service.ServiceBase
  public final void expired() {
    // Changes the pin in that context's own map, not in a copy; a uid with no pin is passed over.
    ConcurrentHashMap pins = MapContextEnum.CURRENT_SELECTED_TX_CALL.getContext().pins;
    int i = this.uid;
    MapPin mapPin = (MapPin) pins.get(i);
    if (mapPin != null) {
      mapPin.location = null;
      mapPin.alocation = null;
    }
    InitContext initContext = this.context;
    if (initContext.enabled && ServiceBinder.bound) {
      ChatServiceBinder chatService = ServiceBinder.service;
      if (chatService != null) {
        ESChatManager eSChatManager = chatService.service.chatManager;
        if (eSChatManager != null) {
          HashMap timers = (HashMap) initContext.pendingTimers;
          ServiceBase timer = (ServiceBase) timers.get(i);
          boolean cleared = false;
          if (timer != null) {
            eSChatManager.timerManager.cancelTimer(timer);
            // cleared is true only when a timer was found and its removal returned the entry;
            // every other case logs a skip warning.
            cleared = (ServiceBase) timers.remove(Integer.valueOf(i)) != null;
          }
          if (!cleared) {
            Debugger.w("MUC", "clear uid=" + i + " skip");
          }
        }
      }
    }
    // The view is told even when the context is disabled or the service is unbound, since only the
    // timer cleanup depends on those checks.
    MapStateHolder mapStateHolder = ((MapUseCase) initContext.mapUseCase).mapView;
    if (mapStateHolder != null) {
      mapStateHolder.onPinsCleared();
    }
  }
}
