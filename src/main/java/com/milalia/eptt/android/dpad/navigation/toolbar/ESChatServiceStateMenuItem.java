/*
 * Three toggleable menu items backed by the chat service's saved state. Each constant carries an
 * id, a ServiceStateValues holding title and state numbers for on and off, and fk. isChecked turns
 * a stored preference into 0 or 1 and compares it with the on state. updateSdk sends the on or off
 * state for the new checked value to the matching service-state callback. Both need ServiceBinder
 * bound, with a binder and a manager present; otherwise isChecked returns false and updateSdk
 * returns without effect.
 */
package com.milalia.eptt.android.dpad.navigation.toolbar;

import androidx.annotation.Keep;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ServiceStatesSharedPreferences;

import kotlin.enums.EnumEntries;

import app.injection.ServiceBinder;

import app.dpad.menu.ServiceStateValues;

/**
 * Defines the service state menu items, their titles, state values and
 * feature keys, and how they read and update the SDK state.
 */
@Keep
public enum ESChatServiceStateMenuItem {

  DnD(
      2131296545,
      new ServiceStateValues(
          2131886290, 2131886567, 0, 1
      ),
      18
  ) {
    @Override
    public final boolean isChecked() {
      Boolean value = null;
      if (ServiceBinder.bound) {
        ChatServiceBinder binder = ServiceBinder.service;
        if (binder != null) {
          ESChatManager esChatManager = binder.service.chatManager;
          if (esChatManager != null) {
            ServiceStatesSharedPreferences statesPrefs =
                esChatManager.statesPrefs;
            // dnd true maps to 1 and false to 0; the item is checked only when that number equals
            // onState.
            value = (statesPrefs.dnd ? 1 : 0) == getServiceStateValues().onState;
          }
        }
      }

      // value stays null when any link to the manager is missing, and null counts as unchecked.
      return (value != null) && value;
    }

    @Override
    public final void updateSdk(boolean checked) {
      if (ServiceBinder.bound) {
        ChatServiceBinder binder = ServiceBinder.service;
        if (binder != null) {
          ESChatManager esChatManager = binder.service.chatManager;
          if (esChatManager != null) {
            // getStateValue picks onState for checked and offState for unchecked; that number is
            // what the service receives.
            esChatManager.serviceStates.onDndChanged(getStateValue(checked));
          }
        }
      }
    }
  },

  Duty(
      2131296567,
      new ServiceStateValues(
          2131887093, 2131887089, 1, 0
      ),
      10
  ) {
    @Override
    public final boolean isChecked() {
      Boolean value = null;
      if (ServiceBinder.bound) {
        ChatServiceBinder binder = ServiceBinder.service;
        if (binder != null) {
          ESChatManager esChatManager = binder.service.chatManager;
          if (esChatManager != null) {
            ServiceStatesSharedPreferences statesPrefs =
                esChatManager.statesPrefs;
            // A locationMode of 3 maps to 0 and any other mode maps to 1; for example, mode 3
            // makes the item checked only if onState is 0.
            value = (statesPrefs.locationMode == 3 ? 0 : 1) == getServiceStateValues().onState;
          }
        }
      }

      return (value != null) && value;
    }

    @Override
    public final void updateSdk(boolean checked) {
      if (ServiceBinder.bound) {
        ChatServiceBinder binder = ServiceBinder.service;
        if (binder != null) {
          ESChatManager esChatManager = binder.service.chatManager;
          if (esChatManager != null) {
            esChatManager.serviceStates.onDutyModeChanged(getStateValue(checked));
          }
        }
      }
    }
  },

  Location(
      2131296779,
      new ServiceStateValues(
          2131886858, 2131886857, 1, 0
      ),
      9
  ) {
    @Override
    public final boolean isChecked() {
      Boolean value = null;
      if (ServiceBinder.bound) {
        ChatServiceBinder binder = ServiceBinder.service;
        if (binder != null) {
          ESChatManager esChatManager = binder.service.chatManager;
          if (esChatManager != null) {
            ServiceStatesSharedPreferences statesPrefs =
                esChatManager.statesPrefs;
            // Works like Duty but keyed on locationMode 2, so mode 2 gives 0 and every other mode
            // gives 1.
            value = (statesPrefs.locationMode == 2 ? 0 : 1) == getServiceStateValues().onState;
          }
        }
      }

      return (value != null) && value;
    }

    @Override
    public final void updateSdk(boolean checked) {
      if (ServiceBinder.bound) {
        ChatServiceBinder binder = ServiceBinder.service;
        if (binder != null) {
          ESChatManager esChatManager = binder.service.chatManager;
          if (esChatManager != null) {
            esChatManager.serviceStates.onLocationStateChanged(getStateValue(checked));
          }
        }
      }
    }
  };

  public abstract boolean isChecked();

  public abstract void updateSdk(boolean checked);

  /**
   * Supplies the on and off numbers that getTitle and getStateValue choose between.
   */
  private final ServiceStateValues serviceStateValues;
  private final int fk;
  private final int id;

  public static EnumEntries<ESChatServiceStateMenuItem> getEntries() {
    return entries;
  }

  private ESChatServiceStateMenuItem(int id, ServiceStateValues serviceStateValues, int fk) {
    this.id = id;
    this.serviceStateValues = serviceStateValues;
    this.fk = fk;
  }

  public final ServiceStateValues getServiceStateValues() {
    return serviceStateValues;
  }

  public final int getFk() {
    return fk;
  }

  public final int getTitle(boolean checked) {
    ServiceStateValues stateValues = serviceStateValues;
    // Returns onText when checked and offText otherwise; the caller gets an int, not a string.
    return checked ? stateValues.onText : stateValues.offText;
  }

  public final int getId() {
    return id;
  }

  public final int getStateValue(boolean checked) {
    ServiceStateValues stateValues = serviceStateValues;
    // All three updateSdk implementations use this to turn a checked flag into the number passed
    // to the service.
    return checked ? stateValues.onState : stateValues.offState;
  }

  /**
   * Built from values() during class initialisation, after the constants exist; getEntries returns
   * this same instance.
   */
  private static final EnumEntries entries =
      kotlin.enums.EnumEntriesKt.enumEntries(values());
}
