/*
 * Flow collector that refreshes the wake lock when certain call events arrive, with eventKind
 * choosing how items are read. Kind 0 treats items as call manager events and reacts only to
 * CallStartedEvent. Every other kind treats items as call events and reacts to floor granted,
 * denied, revoked or taken events.
 */
package app.core;

import app.events2.CallStartedEvent;
import app.events2.FloorDenyEvent;
import app.events2.FloorGrantedEvent;
import app.events2.FloorRevokeEvent;
import app.events2.FloorTakenEvent;
import com.milalia.eptt.android.domain.WakeLockUseCase;
import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

public final class CallEventCollector implements kotlinx.coroutines.flow.FlowCollector {
  public final int eventKind;
  public final WakeLockUseCase callStateUseCase;

  public CallEventCollector(WakeLockUseCase callStateUseCase, int eventKind) {
    this.eventKind = eventKind;
    this.callStateUseCase = callStateUseCase;
  }

  @Override
  public final Object emit(Object it, kotlin.coroutines.Continuation continuation) {
    switch (eventKind) {
      case 0: {
        if ((CallManagerEvent)it instanceof CallStartedEvent) {
          this.callStateUseCase.updateWakeLock();
        }
        break;
      }
      default: {
        // Items that are not CallEvent instances fail this cast with a ClassCastException.
        CallEvent callEvent = (CallEvent)it;
        WakeLockUseCase useCase = this.callStateUseCase;
        if (callEvent instanceof FloorGrantedEvent ||
            callEvent instanceof FloorDenyEvent ||
            callEvent instanceof FloorRevokeEvent ||
            callEvent instanceof FloorTakenEvent) {
          useCase.updateWakeLock();
        }
        break;
      }
    }
    // Unit is returned for every item, so collection continues; all other events are simply
    // ignored.
    return kotlin.Unit.INSTANCE;
  }
}
