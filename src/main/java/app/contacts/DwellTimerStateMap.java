/*
 * Builds a table once, at class load, from each dwell timer state's ordinal to the case numbers 1
 * to 4. It uses the same sizing, per-constant error catch and 0 default as the channel state
 * tables.
 */
package app.contacts;

import com.milalia.eptt.android.model.DwellTimer$State;

// Switch indices for DwellTimer states.
public abstract class DwellTimerStateMap {
   public static final int[] $SwitchMap$com$milalia$eptt$android$model$DwellTimer$State;

   static {
      int[] indices = new int[DwellTimer$State.values().length];
      try {
         indices[DwellTimer$State.PAUSE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         indices[DwellTimer$State.EXPIRED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         indices[DwellTimer$State.CREATED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         indices[DwellTimer$State.DWELLING.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$milalia$eptt$android$model$DwellTimer$State = indices;
   }
}
