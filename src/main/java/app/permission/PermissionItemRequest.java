/*
 * Value object for a queued permission request: a numeric id, a mutable requestType flag, its
 * PermissionItemData and a scope. equals and hashCode cover all four, including the mutable flag,
 * and delegate to data's own equals and hashCode.
 */
package app.permission;

import com.milalia.eptt.android.permissions.PermissionScopeEnum;

import app.injection.TextHelpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * A queued permission request with its data and scope.
 */
public final class PermissionItemRequest {


    public final int requestId;
    public boolean requestType;
    public final PermissionItemData data;
    public final PermissionScopeEnum requestScope;

    public PermissionItemRequest(int requestId, PermissionItemData data, PermissionScopeEnum scope) {
        // Only the scope is null-checked; a null data makes equals and hashCode throw
        // NullPointerException.
        Intrinsics.checkNotNullParameter(scope, "requestScope");
        this.requestId = requestId;
        // Every request starts with requestType false.
        this.requestType = false;
        this.data = data;
        this.requestScope = scope;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionItemRequest)) {
            return false;
        }
        PermissionItemRequest that = (PermissionItemRequest) o;
        if (this.requestId != that.requestId) {
            return false;
        }
        if (this.requestType != that.requestType) {
            return false;
        }
        if (!this.data.equals(that.data)) {
            return false;
        }
        return this.requestScope == that.requestScope;

    }

    @Override
    public int hashCode() {
        int result = TextHelpers.hashStepBoolean(Integer.hashCode(requestId) * 31, 31, requestType);

        // data's hash is added before the final multiply by 31, and the scope's hash is added
        // last.
        result = (data.hashCode() + result) * 31;

        return requestScope.hashCode() + result;
    }

    @Override
    public String toString() {
        return "PermissionItemRequest(requestId=" + requestId + ", requestType=" + requestType + ", data=" + data
                + ", requestScope=" + requestScope + ")";
    }
}
