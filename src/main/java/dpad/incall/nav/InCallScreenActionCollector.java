/*
 * Flow collectors bound to one in-call screen fragment. Kind 0 reacts to emitted screen actions by
 * refreshing call navigation or ending the call. Every other kind watches key events and refreshes
 * call navigation when the device's second button is pressed while the soft key shows
 * send-message. Both branches return Unit at once without suspending, so the continuation is never
 * used.
 */
package dpad.incall.nav;

import kotlin.coroutines.Continuation;
import app.events.FlowCollector;
import input.KeyEventData;
import kotlin.jvm.internal.Intrinsics;
import app.dispatch.SoftKeyManager;
import app.core.types.UnitObject;

import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.fragment.BaseInCallScreenFragment;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.jcommon.Debugger;

public final class InCallScreenActionCollector implements FlowCollector {
    // Selects which of the merged lambda bodies runs
    public final int $r8$classId;
    public final DpadInCallScreenFragment $this_disclosed;

    public InCallScreenActionCollector(DpadInCallScreenFragment dpadInCallScreenFragment, int i) {
        this.$r8$classId = i;
        this.$this_disclosed = dpadInCallScreenFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                ScreenAction screenAction = (ScreenAction) obj;
                Debugger.i("DICSF", " observeScreenAction screenAction = " + screenAction);
                // Actions are matched by ordinal position, so reordering the ScreenAction
                // constants changes which actions reach these branches.
                int ordinal = screenAction.ordinal();
                BaseInCallScreenFragment baseInCallScreenFragment = this.$this_disclosed;
                // Ordinal 9 refreshes navigation, ordinal 10 ends the call with argument 2, and
                // any other action is only logged.
                if (ordinal != 9) {
                    if (ordinal == 10) {
                        baseInCallScreenFragment.getInCallViewModel().endCall(2);
                    }
                } else {
                    baseInCallScreenFragment.updateCallNavigation();
                }
                return UnitObject.INSTANCE;
            default:
                KeyEventData keyEventData = (KeyEventData) obj;
                DpadInCallScreenFragment dpadInCallScreenFragment = this.$this_disclosed;
                DpadDevice dpadDevice = dpadInCallScreenFragment.dpadDevice;
                if (dpadDevice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                    throw null;
                }
                // The dpadDevice check runs before the key is compared, so any key event throws
                // while the device is unset; only the second button's key code goes further.
                if (keyEventData.keyCode == dpadDevice.button2KeyCode()) {
                    SoftKeyManager softKeyManager = dpadInCallScreenFragment.viewModel;
                    // Unlike the device, the soft-key manager is checked only after a matching
                    // key, so a missing manager throws only on that button.
                    if (softKeyManager != null) {
                        if (softKeyManager.softKeyState.getValue() == SoftKeyStates.SEND_MESSAGE) {
                            dpadInCallScreenFragment.updateCallNavigation();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dpadSoftKeyMng");
                        throw null;
                    }
                }
                return UnitObject.INSTANCE;
        }
    }
}
