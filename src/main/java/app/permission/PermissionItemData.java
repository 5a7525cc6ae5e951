/*
 * Value object pairing a PermissionIdEnum with its allowed, dismissed and status-icon state.
 * equals and hashCode cover permissionId, allowed, dismissed and statusImageResId, so changing the
 * mutable dismissed flag changes both. An instance held in a HashSet or as a map key then sits in
 * the wrong bucket.
 */
package app.permission;

import com.milalia.eptt.android.permissions.PermissionIdEnum;

import app.injection.TextHelpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Couples a permission id with its UI state.
 */
public final class PermissionItemData {


    public final PermissionIdEnum permissionId;
    /** The same id as permissionId (PermissionResultHandler reads it as data.id). */
    public final PermissionIdEnum id;
    public final boolean allowed;
    public boolean dismissed;
    public final int statusImageResId;

    public PermissionItemData(PermissionIdEnum id, boolean allowed, boolean dismissed,
                              int statusImageResId) {
        // Null is rejected, so permissionId and id are never null.
        Intrinsics.checkNotNullParameter(id, "id");
        this.permissionId = id;
        this.id = id;
        this.allowed = allowed;
        this.dismissed = dismissed;
        this.statusImageResId = statusImageResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionItemData)) {
            return false;
        }
        PermissionItemData that = (PermissionItemData) o;
        // Enum ids are compared by identity.
        if (this.permissionId != that.permissionId) {
            return false;
        }
        if (this.allowed != that.allowed) {
            return false;
        }
        if (this.dismissed != that.dismissed) {
            return false;
        }
        return this.statusImageResId == that.statusImageResId;
    }

    @Override
    public int hashCode() {
        // Folds id, allowed and dismissed through hashStepBoolean with multiplier 31, then adds
        // the icon id's hash.
        int result = TextHelpers.hashStepBoolean(
                TextHelpers.hashStepBoolean(permissionId.hashCode() * 31, 31, allowed), 31, dismissed);

        return Integer.hashCode(statusImageResId) + result;
    }

    @Override
    public String toString() {
        return "PermissionItemData(id=" + permissionId + ", allowed=" + allowed + ", dismissed=" + dismissed
                + ", statusImageResId=" + statusImageResId + ")";
    }

    /** Whether the permission is granted: the allowed flag, under the name the screens read. */
    public final boolean isGranted() {
        return allowed;
    }
}
