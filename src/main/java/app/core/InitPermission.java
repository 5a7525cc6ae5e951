/*
 * Permission action carrying a context and a scope, with equality and hashing over both.
 */
package app.core;

import android.content.Context;

import com.milalia.eptt.android.permissions.PermissionScopeEnum;

public final class InitPermission extends PermissionAction {
  public final Context context;
  public final PermissionScopeEnum scope;

  public InitPermission(Context context) {
    super();
    // The scope is not a parameter: every instance gets PermissionScopeEnum.NECESSARY, so two
    // instances differ only by context.
    PermissionScopeEnum scope = PermissionScopeEnum.NECESSARY;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "scope");
    this.context = context;
    this.scope = scope;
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

    if (!(obj instanceof InitPermission)) {
      return false;
    }

    InitPermission other = (InitPermission) obj;
    // Context compares through null-tolerant areEqual; the scope enum compares by identity.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.context, other.context)) {
      return false;
    }

    return this.scope == other.scope;
  }

  @Override
  public int hashCode() {
    int result = this.context.hashCode();
    result = result * 31 + this.scope.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // toString prints the label Init rather than the class name.
    return "Init(context=" + this.context + ", scope=" + this.scope + ")";
  }
}
