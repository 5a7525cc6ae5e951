/*
 * Permission request action bundling a context, a permission id, a scope and a
 * PermissionController. Instances are compared and hashed over all four fields in the same order.
 */
package app.core;

import android.content.Context;

import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionScopeEnum;
import app.permission.PermissionController;

public final class RequestPermission extends PermissionAction {
  public final Context context;
  public final PermissionIdEnum id;
  public final PermissionScopeEnum scope;
  public final PermissionController permissionFactory;

  public RequestPermission(Context context, PermissionIdEnum id,
                            PermissionScopeEnum scope, PermissionController permissionFactory) {
    super();
    // Only id and scope are null-checked; context and permissionFactory are stored as passed.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "scope");
    this.context = context;
    this.id = id;
    this.scope = scope;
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

    if (!(obj instanceof RequestPermission)) {
      return false;
    }

    RequestPermission other = (RequestPermission) obj;
    // Context and permissionFactory compare through null-tolerant areEqual, and id and scope by
    // identity since they are enum constants; the first mismatch returns false.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.context, other.context)) {
      return false;
    }

    if (this.id != other.id) {
      return false;
    }

    if (this.scope != other.scope) {
      return false;
    }

    return kotlin.jvm.internal.Intrinsics.areEqual(this.permissionFactory, other.permissionFactory);
  }

  @Override
  public int hashCode() {
    // Each field's hash is folded in with a factor of 31. With hashes c, i, s and f for context,
    // id, scope and factory, the result is ((c*31 + i)*31 + s)*31 + f.
    int result = this.context.hashCode();
    result = result * 31 + this.id.hashCode();
    result = result * 31 + this.scope.hashCode();
    result = result * 31 + this.permissionFactory.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "RequestPermission(context=" + this.context + ", id=" + this.id + ", scope=" + this.scope + ", permissionFactory=" + this.permissionFactory + ")";
  }
}
