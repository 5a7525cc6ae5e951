/*
 * Flow collector for a DpadPermissionListFragment. Kind 0 handles ScreenAction clicks and the
 * default kind handles KeyEventData. Clicks reach refreshPermissionList, openSettings or the
 * permission help dialog, while keys reach only the first two. emit returns Unit at once without
 * suspending.
 */
package app.dpad.permissions;

import input.KeyEventData;

import app.dialog.DialogHelper;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.jcommon.Debugger;

public final class DpadPermissionListKeyCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final DpadPermissionListFragment fragment;

    public DpadPermissionListKeyCollector(DpadPermissionListFragment dpadPermissionListFragment, int kind) {
        this.kind = kind;
        this.fragment = dpadPermissionListFragment;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                ScreenAction screenAction = (ScreenAction) obj;
                DpadPermissionListFragment dpadPermissionListFragment = this.fragment;
                // The log line pairs the action with the fragment's getId(), not with a permission
                // id.
                int fragmentId = dpadPermissionListFragment.getId();
                Debugger.i("DPLF", "screenActionClicked=" + screenAction + " id=" + fragmentId);
                // Actions other than these three fall through with no effect.
                switch (screenAction) {
                    case RefreshPermissions:
                        dpadPermissionListFragment.refreshPermissionList();
                        break;
                    case ShowPermissionSettings:
                        dpadPermissionListFragment.openSettings();
                        break;
                    case Help:
                        // Help needs settingsProvider. If it is unset, an
                        // UninitializedPropertyAccessException naming "dialogFactory" is thrown.
                        DialogHelper dialogHelper = dpadPermissionListFragment.settingsProvider;
                        if (dialogHelper != null) {
                            DialogHelper.showPermissionHelp(dialogHelper);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
                            throw null;
                        }
                }
                break;
            default:
                int keyCode = ((KeyEventData) obj).keyCode;
                DpadPermissionListFragment dpadPermissionListFragment2 = this.fragment;
                DpadDevice dpadDevice = dpadPermissionListFragment2.dpadDevice;
                // dpadDevice is read before any comparison, so a key event that arrives before it
                // is assigned throws. Button 1 is tested first, and keys that match neither button
                // are ignored, including key code 4, which the single-permission screen uses for
                // goBack.
                if (dpadDevice == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                    throw null;
                }
                if (keyCode == dpadDevice.button1KeyCode()) {
                    dpadPermissionListFragment2.refreshPermissionList();
                } else {
                    DpadDevice dpadDevice2 = this.fragment.dpadDevice;
                    if (dpadDevice2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                        throw null;
                    }
                    if (keyCode == dpadDevice2.button2KeyCode()) {
                        dpadPermissionListFragment2.openSettings();
                    }
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
