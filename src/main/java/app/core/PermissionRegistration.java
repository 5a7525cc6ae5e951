/*
 * Holds a PermissionController and a PermissionComponent together. The constructor rejects null
 * for either through Kotlin's parameter checks, and both fields are final, so the pair cannot
 * change after construction.
 */
package app.core;

import app.permission.PermissionComponent;
import app.permission.PermissionController;

public final class PermissionRegistration {
  public final PermissionController permissionFactory;
  public final PermissionComponent permissionReceivers;

  public PermissionRegistration(PermissionController permissionFactory, PermissionComponent permissionReceivers) {
    super();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionFactory, "permissionFactory");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionReceivers, "permissionReceivers");
    this.permissionFactory = permissionFactory;
    this.permissionReceivers = permissionReceivers;
  }
}
