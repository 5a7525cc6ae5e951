/*
 * Permission event that carries one PermissionItemData. Two Busy events are equal exactly when
 * their data are equal, and the source shown and hashed is always PermissionSourceEnum.UI.
 */
package app.core;

import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import app.permission.PermissionItemData;

public final class Busy extends PermissionEvent {
  public final PermissionItemData data;

  public Busy(PermissionItemData data) {
    super();
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof Busy)) {
      return false;
    }

    Busy other = (Busy) obj;
    if (!this.data.equals(other.data)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The UI source is a constant, so adding its hash shifts every hash the same way and equal
    // data still hash equally.
    int result = this.data.hashCode();
    result = result * 31 + PermissionSourceEnum.UI.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "Busy(data=" + this.data + ", source=" + PermissionSourceEnum.UI + ")";
  }
}
