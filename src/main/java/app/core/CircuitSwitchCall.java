/*
 * Immutable value pairing a contact entry with a startCsCall flag; equals, hashCode and toString
 * are all built from these two fields.
 */
package app.core;

import com.milalia.eptt.core.common.ContactList;

public final class CircuitSwitchCall {
  public final boolean startCsCall;
  public final ContactList.Entry entry;

  public CircuitSwitchCall(ContactList.Entry entry, boolean startCsCall) {
    this.startCsCall = startCsCall;
    this.entry = entry;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (!(other instanceof CircuitSwitchCall)) {
        return false;
      }

      CircuitSwitchCall otherCall = (CircuitSwitchCall)other;
      // Two instances are equal when the flags match and the entries are equal, and two null
      // entries also count as equal.
      if (this.startCsCall != otherCall.startCsCall) {
        return false;
      }

      if (!kotlin.jvm.internal.Intrinsics.areEqual(this.entry, otherCall.entry)) {
        return false;
      }

    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Multiplies the flag's hash by 31 and adds the entry's hash, or 0 for a null entry, so equal
    // instances hash alike.
    int result = Boolean.hashCode(startCsCall);
    ContactList.Entry entry = this.entry;
    result = result * 31 + (entry == null ? 0 : entry.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    return "CircuitSwitchCall(startCsCall=" + startCsCall + ", entry=" + entry + ")";
  }
}
