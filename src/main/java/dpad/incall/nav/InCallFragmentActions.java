/*
 * No-argument callbacks bound to one in-call screen fragment and chosen by kind. Kind 0 opens the
 * toolbar drawer, and kind 1 refreshes call navigation only while the soft key shows send-message.
 * Kinds 2 and 3 return Boolean visibility answers for the in-call-message and end-call actions
 * built in InCallStateHandler. Kinds 0 and 1 throw if the fragment's late-set toolbar controller
 * or soft-key manager is still unset, so they must run after the fragment assigns those.
 */
package dpad.incall.nav;

import app.callbacks.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.dispatch.SoftKeyManager;
import app.core.types.UnitObject;

import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

public final class InCallFragmentActions implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int $r8$classId;
    public final DpadInCallScreenFragment $this_disclosed;

    public InCallFragmentActions(DpadInCallScreenFragment dpadInCallScreenFragment, int i) {
        this.$r8$classId = i;
        this.$this_disclosed = dpadInCallScreenFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                DpadInCallScreenFragment dpadInCallScreenFragment = this.$this_disclosed;
                ESChatToolbarController eSChatToolbarController = dpadInCallScreenFragment.toolBarCtrl;
                if (eSChatToolbarController == null) {
                    // throwUninitializedPropertyAccessException always throws; the throw null
                    // after it only marks the branch as ending.
                    Intrinsics.throwUninitializedPropertyAccessException("toolBarCtrl");
                    throw null;
                }
                eSChatToolbarController.setDrawerOpen("", true);
                return UnitObject.INSTANCE;
            case 1:
                DpadInCallScreenFragment dpadInCallScreenFragment2 = this.$this_disclosed;
                SoftKeyManager softKeyManager = dpadInCallScreenFragment2.viewModel;
                if (softKeyManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dpadSoftKeyMng");
                    throw null;
                }
                if (softKeyManager.softKeyState.getValue() == SoftKeyStates.SEND_MESSAGE) {
                    dpadInCallScreenFragment2.updateCallNavigation();
                }
                return UnitObject.INSTANCE;
            case 2:
                DpadInCallScreenFragment dpadInCallScreenFragment3 = this.$this_disclosed;
                // Visible only when userIdsLiveData holds exactly TRUE and the tunables do not
                // hide the in-call message. A null or false value yields false, because areEqual
                // compares against TRUE.
                return Boolean.valueOf(Intrinsics.areEqual(dpadInCallScreenFragment3.getInCallViewModel().userIdsLiveData.getValue(), Boolean.TRUE) && !dpadInCallScreenFragment3.getUiTunables().hideInCallMessage);
            default:
                // Visible unless the use case reports capability 23, so holding that capability
                // hides the action.
                return Boolean.valueOf(!this.$this_disclosed.getCuc().hasCapability(23));
        }
    }
}
