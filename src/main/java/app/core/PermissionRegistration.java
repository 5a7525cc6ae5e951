package app.core;

import app.permission.PermissionComponent;
import app.permission.PermissionController;

/**
 * Pairs a PermissionController with a PermissionComponent. Both references are final once set.
 */
public final class PermissionRegistration {
  public final PermissionController permissionFactory;
  public final PermissionComponent permissionReceivers;

  public PermissionRegistration(PermissionController permissionFactory, PermissionComponent permissionReceivers) {
    super();
    W6.f_2.f("permissionFactory", permissionFactory);
    W6.f_2.f("permissionReceivers", permissionReceivers);
    this.permissionFactory = permissionFactory;
    this.permissionReceivers = permissionReceivers;
  }
}
