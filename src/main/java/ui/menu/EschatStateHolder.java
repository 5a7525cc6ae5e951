/*
 * Holds state shared by the messaging screens: a state flow whose starting value is
 * CloseMessageActors(false), an events shared flow, and the injected use case, message manager and
 * event listener. It acts as its own coroutine scope on the default dispatcher.
 */
package ui.menu;

import app.core.CommonUseCase;
import app.messaging.model.CloseMessageActors;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class EschatStateHolder implements CoroutineScope {
   public final CommonUseCase cuc;
   public final MessageManager messageIconManager;
   public final ESChatEventListener eschatEventListener;
   public final kotlinx.coroutines.flow.MutableStateFlow stateFlow;
   public final kotlinx.coroutines.flow.MutableStateFlow state;
   public final kotlinx.coroutines.flow.MutableSharedFlow events;
   /**
    * Not set by the constructor, so it stays null until assigned from outside.
    */
   public com.milalia.eptt.android.managers.ViewPagerManager fragmentManager;

   public EschatStateHolder(
            CommonUseCase cuc,
            MessageManager messageIconManager,
            ESChatEventListener eschatEventListener
         ) {
      super();
      this.cuc = cuc;
      this.messageIconManager = messageIconManager;
      this.eschatEventListener = eschatEventListener;
      this.stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new CloseMessageActors(false));
      // state and stateFlow are one flow instance, so a value set through either is seen by
      // collectors of both.
      this.state = this.stateFlow;
      // Zero replay and zero extra buffer with SUSPEND: emit suspends until every current
      // subscriber has taken the value, and a value emitted while nobody collects is lost.
      this.events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
   }

   /**
    * The close-actors state (stateFlow, a CloseMessageActors from the start): the messaging view
    * models collect it and close their actors when it says so.
    */
   @SuppressWarnings("unchecked")
   public final kotlinx.coroutines.flow.MutableStateFlow<CloseMessageActors> getCloseActorsFlow() {
      return (kotlinx.coroutines.flow.MutableStateFlow<CloseMessageActors>) stateFlow;
   }

   @Override
   public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
      // The context is only the default dispatcher, with no Job, so coroutines launched here run
      // on the shared background pool and have no common parent that cancels them together.
      return Dispatchers.getDefault();
   }
}
