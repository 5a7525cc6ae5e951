/*
 * A value object for a request to check one permission, named by its id, in a given scope and
 * context, passed on as a PermissionAction. The constructors reject null arguments, so every field
 * is non-null after construction. Equality and hashing combine all three fields, so two checks
 * with the same context, id and scope compare equal.
 */
package app.core;

import android.content.Context;

import com.milalia.eptt.android.permissions.PermissionCheckKt;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionScopeEnum;

public final class CheckPermission extends PermissionAction {
    public final Context context;
    public final PermissionIdEnum id;
    public final PermissionScopeEnum scope;

    /**
     * The parameters arrive as scope, then id, but the null checks and the assignments below run
     * as context, id, scope.
     */
    public CheckPermission(Context context, PermissionScopeEnum permissionScopeEnum, PermissionIdEnum permissionIdEnum) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionIdEnum, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionScopeEnum, "scope");
        this.context = context;
        this.id = permissionIdEnum;
        this.scope = permissionScopeEnum;
    }

    public CheckPermission(Context context, PermissionIdEnum permissionIdEnum) {
        // If no scope is passed, it comes from PermissionCheckKt.getPermissionScope() when the
        // object is built, not when it is used.
        this(context, PermissionCheckKt.getPermissionScope(), permissionIdEnum);
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof CheckPermission)) {
            return false;
        } else {
            CheckPermission checkPermission = (CheckPermission) object;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.context, checkPermission.context)) {
                return false;
            }
            if (this.id != checkPermission.id) {
                return false;
            }
            return this.scope == checkPermission.scope;
        }
    }

    @Override
    public final int hashCode() {
        // Folds context, id and scope with multiplier 31. The constructor checks make all three
        // non-null, so no null guard is needed here.
        return this.scope.hashCode() + ((this.id.hashCode() + (this.context.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "CheckPermission(context=" + this.context + ", id=" + this.id + ", scope=" + this.scope + ")";
    }
}
