/*
 * Holds the message event listener passed in at construction, a listener list created empty for
 * each manager, and a message session job that starts unset.
 */
package ui.menu;

import listeners.ListenerList;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

import kotlinx.coroutines.Job;

public final class MessageManager {

  public final MessageManagerEventListener messageManagerEventListener;

  /**
   * Not set by the constructor, so it is null until a session job is assigned.
   */
  public Job messageSession;

  public final ListenerList messageStore;

  public MessageManager(
        MessageManagerEventListener messageManagerEventListener
     ) {
      super();
      this.messageManagerEventListener = messageManagerEventListener;
      this.messageStore = new ListenerList();
   }

   /** The new-message icon's listeners (messageStore): the message list screen registers here. */
   @SuppressWarnings("unchecked")
   public final ListenerList<Object> getListeners() {
      // The cast is unchecked; it only widens the raw list created in the constructor.
      return (ListenerList<Object>) messageStore;
   }
}
