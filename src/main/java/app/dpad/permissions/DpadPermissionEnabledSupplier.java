package app.dpad.permissions;

import app.tunables.UiTunables;
import util.Utils;

import app.permission.PermissionItemRequest;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;

/**
 * Kinds 0 and 1 perform an action and return J6.d_2.a. Kind 2 and other kinds return a Boolean
 * enabled flag.
 */
public final class DpadPermissionEnabledSupplier implements V6.a_2 {
    public final int kind;
    public final DpadPermissionFragment fragment;

    public DpadPermissionEnabledSupplier(DpadPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        boolean enabled = false;
        switch (this.kind) {
            case 0:
                ESChatToolbarController eSChatToolbarController = this.fragment.toolBarCtrl;
                if (eSChatToolbarController != null) {
                    eSChatToolbarController.setDrawerOpen("", true);
                    break;
                } else {
                    // A missing toolBarCtrl ends in an exception instead of a silent no-op.
                    W6.f_2.k("toolBarCtrl");
                    throw null;
                }
            case 1:
                PermissionFragment permissionFragment = this.fragment;
                PermissionItemRequest permissionItemRequest = permissionFragment.currentState;
                // With no current request, nothing is requested.
                if (permissionItemRequest != null) {
                    permissionFragment.requestPermission(permissionItemRequest.data.permissionId);
                    break;
                }
                break;
            case 2:
                DpadPermissionFragment dpadPermissionFragment = this.fragment;
                UiTunables uiTunables = dpadPermissionFragment.uiTunables;
                if (uiTunables == null) {
                    W6.f_2.k("uiTunables");
                    throw null;
                }
                // Enabled only when actions are not disabled and the device is not restricted.
                if (!uiTunables.actionsDisabled && !Utils.isRestrictedDevice()) {
                    enabled = true;
                }
                return Boolean.valueOf(enabled);
            default:
                PermissionFragment permissionFragment2 = this.fragment;
                // Also requires a pending permission, so with nothing pending the result is false
                // without reading uiTunables.
                if (permissionFragment2.isPermissionPending()) {
                    UiTunables uiTunables2 = permissionFragment2.uiTunables;
                    if (uiTunables2 == null) {
                        W6.f_2.k("uiTunables");
                        throw null;
                    }
                    if (!uiTunables2.actionsDisabled && !Utils.isRestrictedDevice()) {
                        enabled = true;
                    }
                }
                return Boolean.valueOf(enabled);
        }
        return J6.d_2.a;
    }
}
