/*
 * Decides whether a message may be sent to a group by combining two checks. The group list entry
 * must allow initiating, and the chat service's message cache must report receive status 0 for
 * that group. The service is reached through the static ServiceBinder fields, so the answer
 * depends on the binding state at call time.
 */
package app.messaging.state;

import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.MessageUseCaseImpl;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.GroupList;

import app.core.StateProbe;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class GroupMessagePolicy {
   public final StateProbe messageUseCase;
   public final GroupListUseCase groupListUseCase;

   public GroupMessagePolicy(StateProbe msguc, GroupListUseCase grplucq) {
      Intrinsics.checkNotNullParameter(msguc, "messageUseCase");
      Intrinsics.checkNotNullParameter(grplucq, "grpLstUsc");
      this.messageUseCase = msguc;
      this.groupListUseCase = grplucq;
   }

   /**
    * Returns false for an unknown group id, while the service is unbound, or when any link from
    * binder to cache is null. The result is logged before it is returned. messageUseCase must be a
    * MessageUseCaseImpl, because the method casts it to one.
    */
   public final boolean canSendMessageToGroup(int groupId) {
      GroupList.Entry entryForGid = this.groupListUseCase.getGroupEntryByGid(groupId);
      boolean dest = false;
      boolean canInitiate;
      if (entryForGid != null) {
         canInitiate = entryForGid.canInitiate;
      } else {
         canInitiate = false;
      }

      ((MessageUseCaseImpl)this.messageUseCase).getClass();
      // The group's status is only known while the service is bound; a status of 0 allows sending
      boolean bound = ServiceBinder.bound;
      // Stays null when the status can't be read, and the check below treats null as not ready.
      Boolean rxReady = null;
      if (bound) {
         ChatServiceBinder connector = ServiceBinder.service;
         if (connector != null) {
            ESChatManager core = connector.service.chatManager;
            if (core != null) {
               MessageCache tracker = core.messageCache;
               if (tracker != null) {
                  rxReady = tracker.getGroupRxStatus(groupId) == 0;
               }
            }
         }
      }

      if ((rxReady != null ? rxReady.booleanValue() : false) && canInitiate) {
         dest = true;
      }

      TextHelpers.appendAndDebugInfo((new StringBuilder("canSendMessageToGroup canSendMess=")).append(dest).append(" groupId=").append(groupId).append(" grpCanInitiate="), canInitiate, "BGM");
      return dest;
   }
}
