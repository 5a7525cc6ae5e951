/*
 * Flow collector for a DpadPermissionFragment that turns two event streams into permission
 * actions. Kind 0 receives ScreenAction clicks and the default kind receives KeyEventData key
 * presses. Both routes end in the fragment's requestPermission or showSettings for the
 * permissionId of currentState, and key events can also call goBack. A null currentState makes
 * clicks and the two device buttons do nothing, and emit returns Unit at once without suspending.
 */
package app.dpad.permissions;

import input.KeyEventData;

import app.permission.PermissionItemData;
import app.permission.PermissionItemRequest;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import com.milalia.eptt.jcommon.Debugger;

public final class DpadPermissionKeyCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final DpadPermissionFragment fragment;

    public DpadPermissionKeyCollector(DpadPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ScreenAction screenAction = (ScreenAction) obj;
                DpadPermissionFragment dpadPermissionFragment = this.fragment;
                // A click that arrives with no current request is dropped without being logged.
                PermissionItemRequest permissionItemRequest = dpadPermissionFragment.currentState;
                if (permissionItemRequest != null) {
                    PermissionItemData permissionItemData = permissionItemRequest.data;
                    PermissionIdEnum permissionIdEnum = permissionItemData.permissionId;
                    Debugger.i("DPRF", "screenActionClicked=" + screenAction + " id=" + permissionIdEnum);
                    // Dispatch uses the raw ordinal: 28 requests the permission and 29 opens
                    // settings. Any other ordinal is logged and then ignored. The numbers follow
                    // the declaration order of ScreenAction, so reordering that enum changes which
                    // action runs.
                    int ordinal = screenAction.ordinal();
                    PermissionIdEnum permissionIdEnum2 = permissionItemData.permissionId;
                    switch (ordinal) {
                        case 28:
                            dpadPermissionFragment.requestPermission(permissionIdEnum2);
                            break;
                        case 29:
                            dpadPermissionFragment.showSettings(permissionIdEnum2);
                            break;
                    }
                }
                break;
            default:
                int keyCode = ((KeyEventData) obj).keyCode;
                DpadPermissionFragment dpadPermissionFragment2 = this.fragment;
                DpadDevice dpadDevice = dpadPermissionFragment2.dpadDevice;
                // Each comparison reads dpadDevice again and throws
                // UninitializedPropertyAccessException if it is unset. A key event that arrives
                // before the device is assigned therefore fails instead of being ignored.
                if (dpadDevice == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                    throw null;
                }
                // Button 1 requests the permission and button 2 opens settings. They are tested in
                // that order, so if both buttons share a key code, only the request runs.
                if (keyCode == dpadDevice.button1KeyCode()) {
                    PermissionItemRequest permissionItemRequest2 = dpadPermissionFragment2.currentState;
                    if (permissionItemRequest2 != null) {
                        dpadPermissionFragment2.requestPermission(permissionItemRequest2.data.permissionId);
                    }
                } else {
                    DpadDevice dpadDevice2 = this.fragment.dpadDevice;
                    if (dpadDevice2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                        throw null;
                    }
                    if (keyCode == dpadDevice2.button2KeyCode()) {
                        PermissionItemRequest permissionItemRequest3 = dpadPermissionFragment2.currentState;
                        if (permissionItemRequest3 != null) {
                            dpadPermissionFragment2.showSettings(permissionItemRequest3.data.permissionId);
                        }
                    } else {
                        DpadDevice dpadDevice3 = this.fragment.dpadDevice;
                        if (dpadDevice3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                            throw null;
                        }
                        // Key code 4 calls goBack with "backKey" and true. It is tested only after
                        // neither device button matched, so a device button mapped to 4 never goes
                        // back.
                        if (keyCode == 4) {
                            PermissionSourceEnum permissionSourceEnum = PermissionSourceEnum.UI;
                            this.fragment.goBack("backKey", true);
                        }
                    }
                }
        }
        return unit;
    }
}
