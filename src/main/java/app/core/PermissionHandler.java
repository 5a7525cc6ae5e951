/*
 * Declares the operations of a permission flow handler: checking whether a permission is allowed,
 * requesting it, reacting when it is allowed, dismissed or failed, opening settings, reporting a
 * busy state and hiding the permission fragment. process takes a PermissionAction, such as the
 * CheckPermission and CheckPermissions values, and init receives the coroutine scope the handler
 * works in.
 */
package app.core;

import android.content.Context;

import app.permission.PermissionController;
import app.permission.PermissionItemRequest;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionResultEnum;
import com.milalia.eptt.android.permissions.PermissionScopeEnum;
import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import com.milalia.eptt.android.permissions.PermissionStateEnum;

public interface PermissionHandler {
    /**
     * Fills in defaults from the bit mask i. Bit 2 set forces z to true, bit 4 set forces z2 to
     * false, and the last argument is always false. For example, i = 6 hides with true and false
     * whatever z and z2 were.
     */
    public static void hidePermissionFragmentWithDefaults(PermissionStateEnum permissionStateEnum, PermissionIdEnum id, boolean z, boolean z2, int i) {
        permissionStateEnum.hidePermissionFragment(id, (i & 2) != 0 ? true : z, (i & 4) != 0 ? false : z2, false);
    }

    void allowed(Context context, PermissionIdEnum permissionIdEnum);

    PermissionResultEnum checkPermissionAllowed(Context context, PermissionScopeEnum permissionScopeEnum, PermissionIdEnum permissionIdEnum);

    void dismissed(Context context, PermissionIdEnum permissionIdEnum, PermissionSourceEnum permissionSourceEnum);

    void emitBusy(PermissionIdEnum permissionIdEnum, boolean z, boolean z2, boolean z3);

    void enter(Context context);

    void failed(Context context, PermissionIdEnum permissionIdEnum, PermissionSourceEnum permissionSourceEnum, boolean z);

    PermissionItemRequest getCurrentPermissionItemRequest();

    String getTag();

    void hidePermissionFragment(PermissionIdEnum id, boolean z, boolean z2, boolean z3);

    void init(Context context, kotlinx.coroutines.CoroutineScope coroutineScope);

    void process(Context context, PermissionAction permissionAction);

    void requestPermission(Context context, PermissionIdEnum permissionIdEnum, PermissionScopeEnum permissionScopeEnum, PermissionController permissionController);

    void showSettings(PermissionIdEnum permissionIdEnum, PermissionController permissionController);
}
