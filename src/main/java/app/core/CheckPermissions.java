/*
 * A value object for a request to check permissions as a whole in one scope and context, passed on
 * as a PermissionAction. Equality and hashing use context, scope and the rescan flag together.
 */
package app.core;

import android.content.Context;

import com.milalia.eptt.android.permissions.PermissionCheckKt;
import com.milalia.eptt.android.permissions.PermissionScopeEnum;

public final class CheckPermissions extends PermissionAction {
    public final Context context;
    public final boolean rescan;
    public final PermissionScopeEnum scope;

    /**
     * Bit value 2 in i means the scope was left out. For example, i = 2 ignores
     * permissionScopeEnum and uses the default scope, while i = 0 keeps the argument.
     */
    public CheckPermissions(Context context, PermissionScopeEnum permissionScopeEnum, int i) {

        // The default is put in before the null check. So null with bit 2 set is accepted, while
        // null with i = 0 fails the scope check below.
        permissionScopeEnum = (i & 2) != 0 ? PermissionCheckKt.getPermissionScope() : permissionScopeEnum;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionScopeEnum, "scope");
        this.context = context;
        this.scope = permissionScopeEnum;
        // Every instance built here has rescan true, so in practice equality depends only on
        // context and scope.
        this.rescan = true;
    }

    /** The check in the default permission scope. */
    public CheckPermissions(Context context) {
        this(context, null, 2);
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof CheckPermissions)) {
            return false;
        } else {
            CheckPermissions checkPermissions = (CheckPermissions) object;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.context, checkPermissions.context)) {
                return false;
            }
            if (this.scope != checkPermissions.scope) {
                return false;
            }
            return this.rescan == checkPermissions.rescan;
        }
    }

    @Override
    public final int hashCode() {
        // Same folding with 31 as in CheckPermission, with the rescan boolean's hash added last.
        return Boolean.hashCode(this.rescan) + ((this.scope.hashCode() + (this.context.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "CheckPermissions(context=" + this.context + ", scope=" + this.scope + ", rescan=" + this.rescan + ")";
    }
}
