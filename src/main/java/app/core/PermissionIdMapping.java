/*
 * Builds a lookup from PermissionIdEnum ordinals to case numbers for switches over that enum: 1
 * for LOCATION, 2 for LOCATION_FINE, 3 for BG_LOCATION, and 0 for every other constant. Each entry
 * is set in its own try, so a constant absent at run time leaves its slot at 0 instead of failing
 * class initialisation.
 */
package app.core;

import com.milalia.eptt.android.permissions.PermissionIdEnum;

public abstract class PermissionIdMapping {
  public static final int[] $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum;

  static {
    int[] ordinals = new int[PermissionIdEnum.values().length];
    try {
      ordinals[PermissionIdEnum.LOCATION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PermissionIdEnum.LOCATION_FINE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[PermissionIdEnum.BG_LOCATION.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum = ordinals;
  }
}
