/*
 * Builds two lookup tables once, at class load. Each table turns the ordinal of a transmit or
 * receive channel state into a small case number from 1 to 5, so a switch over those states can
 * branch on a plain int. Each table is sized by its enum's values() length, so every ordinal
 * indexes it safely. Any constant not listed, or not resolvable at run time, keeps the value 0.
 */
package app.contacts;

import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.model.ESChatChannel$TxState;

// Switch indices for ESChatChannel transmit and receive states.
public abstract class ChannelStateMap {
   public static final int[] $SwitchMap$com$milalia$eptt$android$model$ESChatChannel$TxState;
   public static final int[] $SwitchMap$com$milalia$eptt$android$model$ESChatChannel$RxState;

   static {
      int[] txIndices = new int[ESChatChannel$TxState.values().length];
      // Catching NoSuchFieldError per constant means a state that cannot be resolved leaves only
      // its own slot at 0, and the remaining entries still get filled.
      try {
         // The case number is fixed by listing order, not by the ordinal: NOT_SELECTED maps to 1
         // wherever it sits in the enum.
         txIndices[ESChatChannel$TxState.NOT_SELECTED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         txIndices[ESChatChannel$TxState.DWELL_TIMER_ACTIVE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         txIndices[ESChatChannel$TxState.MONITOR_ONLY_SELECTED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         txIndices[ESChatChannel$TxState.SELECTED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         txIndices[ESChatChannel$TxState.MONITOR_ONLY.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$milalia$eptt$android$model$ESChatChannel$TxState = txIndices;
      // The receive table is built the same way, with its own size taken from the RxState values.
      int[] rxIndices = new int[ESChatChannel$RxState.values().length];
      try {
         rxIndices[ESChatChannel$RxState.SINGLE_CHANNEL_MODE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         rxIndices[ESChatChannel$RxState.INITIATE_ONLY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         rxIndices[ESChatChannel$RxState.DISABLED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         rxIndices[ESChatChannel$RxState.ENABLED_UNPRESSABLE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         rxIndices[ESChatChannel$RxState.ENABLED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$milalia$eptt$android$model$ESChatChannel$RxState = rxIndices;
   }
}
