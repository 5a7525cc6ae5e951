/*
 * Immutable value for a dismiss request, holding a context, a permission id and a source, and
 * compared and hashed over all three fields.
 */
package app.core;

import android.content.Context;

import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionSourceEnum;

/**
 * Action that dismisses a permission.
 */
public final class DismissPermission extends PermissionAction {
  public final Context context;
  public final PermissionIdEnum id;
  public final PermissionSourceEnum source;

  public DismissPermission(Context context, PermissionIdEnum id, PermissionSourceEnum source) {
    super();
    // Only id is checked for null; context and source are stored as passed.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
    this.context = context;
    this.id = id;
    this.source = source;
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

    if (!(obj instanceof DismissPermission)) {
      return false;
    }

    DismissPermission other = (DismissPermission) obj;
    // Context goes through the null-tolerant areEqual, while id and source are enum constants
    // compared by identity; the first mismatch returns false.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.context, other.context)) {
      return false;
    }

    if (this.id != other.id) {
      return false;
    }

    return this.source == other.source;
  }

  @Override
  public int hashCode() {
    // Fields are combined in the same order equals checks them, multiplying by 31 at each step.
    int result = this.context.hashCode();
    result = result * 31 + this.id.hashCode();
    result = result * 31 + this.source.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "DismissPermission(context=" + this.context + ", id=" + this.id + ", source=" + this.source + ")";
  }
}
