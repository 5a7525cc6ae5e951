package ui.menu;

import app.core.CommonUseCase;
import app.messaging.model.CloseMessageActors;
import com.milalia.eptt.android.managers.ViewPagerManagerImpl;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

import dispatch.task.q_2;
import dispatch.task.x_2;

/**
 * Holds the state and event flows. fragmentManager stays null until something outside assigns it.
 */
public final class EschatStateHolder implements q_2 {
   public final CommonUseCase cuc;
   public final MessageManager messageIconManager;
   public final ESChatEventListener eschatEventListener;
   public final kotlinx.coroutines.flow.f_2 stateFlow;
   public final kotlinx.coroutines.flow.f_2 state;
   public final kotlinx.coroutines.flow.e_2 events;
   public ViewPagerManagerImpl fragmentManager;

   public EschatStateHolder(
            CommonUseCase cuc,
            MessageManager messageIconManager,
            ESChatEventListener eschatEventListener
         ) {
      super();
      this.cuc = cuc;
      this.messageIconManager = messageIconManager;
      this.eschatEventListener = eschatEventListener;
      this.stateFlow = j7.l_2.c(new CloseMessageActors(false));
      // state is the same object as stateFlow, whose initial value is a CloseMessageActors built
      // with false.
      this.state = this.stateFlow;
      this.events = j7.l_2.b(0, 7, null);
   }

   @Override
   public final M6.g getCoroutineContext() {
      return x_2.a;
   }
}
