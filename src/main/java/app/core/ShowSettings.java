/*
 * Action that carries a context, a permission id and a PermissionController; equality and hashing
 * cover all three fields.
 */
package app.core;

import android.content.Context;

import com.milalia.eptt.android.permissions.PermissionIdEnum;
import app.permission.PermissionController;

public final class ShowSettings extends PermissionAction {
  public final Context context;
  public final PermissionIdEnum id;
  public final PermissionController permissionFactory;

  public ShowSettings(Context context, PermissionIdEnum id,
                       PermissionController permissionFactory) {
    super();
    // Only id is null-checked; context and permissionFactory are kept as given.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
    this.context = context;
    this.id = id;
    this.permissionFactory = permissionFactory;
  }

  @Override
  public Context getContext() {
    return this.context;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof ShowSettings)) {
      return false;
    }

    ShowSettings other = (ShowSettings) obj;
    // Checks run context, then id, then factory, returning false at the first difference; context
    // and factory use null-tolerant areEqual, and the enum id compares by identity.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.context, other.context)) {
      return false;
    }

    if (this.id != other.id) {
      return false;
    }

    return kotlin.jvm.internal.Intrinsics.areEqual(this.permissionFactory, other.permissionFactory);
  }

  @Override
  public int hashCode() {
    // The hash is (contextHash*31 + idHash)*31 + factoryHash, covering the same fields equals
    // uses.
    int result = this.context.hashCode();
    result = result * 31 + this.id.hashCode();
    result = result * 31 + this.permissionFactory.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ShowSettings(context=" + this.context + ", id=" + this.id + ", permissionFactory=" + this.permissionFactory + ")";
  }
}
