/*
 * Runs a dwell countdown through the timer manager of the bound chat service and publishes every
 * state change both in the state field and in a MutableStateFlow that observers collect. start
 * moves a PAUSE, EXPIRED or CREATED timer to DWELLING once the timer is scheduled. cancel moves
 * any timer that is not EXPIRED to PAUSE. Both reach the timer manager only when ServiceBinder
 * reports bound and both the binder and its chat manager are non-null.
 */
package app.contacts;

import com.milalia.eptt.android.model.DwellTimer$State;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;

import app.callbacks.Consumer2;
import app.talnedor.helpers.TimeoutTask;
import app.events.FlowFactory;

import kotlin.NoWhenBranchMatchedException;

public final class DwellTimer {
   public DwellTimer$State state;
   /**
    * Passed unchanged to scheduleTimer and stays 0 unless it is set before start.
    */
   public long dwellDuration;
   /**
    * Wall-clock milliseconds, recorded only when a schedule actually happens.
    */
   public long startedAt;
   public final kotlinx.coroutines.flow.MutableStateFlow stateFlow;
   public final Consumer2 scope;
   /**
    * The same instance is both scheduled and cancelled, which lets cancelTimer find the pending
    * timer.
    */
   public final TimeoutTask timerCallback;

   public DwellTimer(Consumer2 scope) {
      this.scope = scope;
      // The flow is seeded with CREATED, so collectors see that as their first value.
      this.stateFlow = FlowFactory.createStateFlow(this.state = DwellTimer$State.CREATED);
      this.timerCallback = new TimeoutTask(6, this);
   }

   /**
    * The expiry callback given as a plain Kotlin one-argument function (a merged lambda such as
    * DispatchLambda's dwell-timer branch); it is called as the Consumer2 would be.
    */
   public DwellTimer(kotlin.jvm.functions.Function1 scope) {
      this((Consumer2) scope::invoke);
   }

   public final void start() {
      Debugger.v("DT", "start " + this.state.name());
      switch (this.state) {
         case PAUSE:
         case EXPIRED:
         case CREATED:
            // If the service is unbound or its binder or manager is missing, start returns with
            // the state unchanged and no timer set, so the caller must call start again later.
            if (ServiceBinder.bound) {
               ChatServiceBinder binder = ServiceBinder.service;
               if (binder != null) {
                  ESChatManager manager = binder.service.chatManager;
                  if (manager != null) {
                     this.startedAt = System.currentTimeMillis();
                     manager.timerManager.scheduleTimer(this.timerCallback, this.dwellDuration);
                     Debugger.v("DT", "start state=" + this.state.name());
                     this.setState(DwellTimer$State.DWELLING);
                  }
               }
            }
            break;
         // Already dwelling: doing nothing avoids scheduling a second timer and leaves startedAt
         // unchanged.
         case DWELLING:
            break;
         default:
            // Any state outside the four handled cases throws.
            throw new NoWhenBranchMatchedException();
      }

   }

   public final void cancel() {
      Debugger.v("DT", "cancel state=" + this.state.name());
      // EXPIRED stays as it is, while CREATED and DWELLING both end in PAUSE.
      if (this.state != DwellTimer$State.EXPIRED) {
         if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
               ESChatManager manager = binder.service.chatManager;
               if (manager != null) {
                  manager.timerManager.cancelTimer(this.timerCallback);
               }
            }
         }

         // Runs even when the service could not be reached, so the state becomes PAUSE whether or
         // not a timer was cancelled.
         this.setState(DwellTimer$State.PAUSE);
      }

   }

   /**
    * Every transition goes through this method so that the field and the flow never disagree.
    */
   public final void setState(DwellTimer$State newState) {
      Debugger.v("DT", this.state + " -> " + newState);
      this.state = newState;
      this.stateFlow.setValue(newState);
   }

   @Override
   public String toString() {
      return "state=" + this.state + ",started=" + this.startedAt + ",remaining=0";
   }
}
