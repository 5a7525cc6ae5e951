/*
 * Permission event holding the PermissionItemData of a result. Equality depends on the data alone,
 * and the source that toString reports and hashCode mixes in is fixed at PermissionSourceEnum.UI.
 */
package app.core;

import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import app.permission.PermissionItemData;

public final class PermissionResult extends PermissionEvent {
  public final PermissionItemData data;

  public PermissionResult(PermissionItemData data) {
    super();
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof PermissionResult)) {
      return false;
    }

    PermissionResult other = (PermissionResult) obj;
    if (!this.data.equals(other.data)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Adding the constant UI hash shifts every hash equally, so equal data still produce equal
    // hashes.
    int result = this.data.hashCode();
    result = result * 31 + PermissionSourceEnum.UI.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "PermissionResult(data=" + this.data + ", source=" + PermissionSourceEnum.UI + ")";
  }
}
