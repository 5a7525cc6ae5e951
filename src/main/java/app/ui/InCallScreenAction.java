/*
 * No-argument actions for the in-call screen, where the kind chosen at construction picks one of
 * three behaviours. Kind 0 supplies the fragment's default view-model factory. Kind 1 ends the
 * current call and flips its group's blocked flag through the common use case, and any other kind
 * just ends the call. Except for kind 0, invoke returns the unit object.
 */
package app.ui;

import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.viewmodel.InCallScreenViewModel;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import app.callbacks.Function0;
import app.core.CommonUseCase;
import app.core.types.UnitObject;
import app.injection.TextHelpers;

public final class InCallScreenAction implements Function0 {
    public final int kind;
    public final InCallScreenFragment fragment;

    public InCallScreenAction(InCallScreenFragment inCallScreenFragment, int kind) {
        this.kind = kind;
        this.fragment = inCallScreenFragment;
    }

    @Override // app.callbacks.Function0
    public final Object invoke() {
        UnitObject unit = UnitObject.INSTANCE;
        switch (this.kind) {
            case 0:
                // The activityViewModels factory producer: returns the fragment's default factory, not the unit value.
                return this.fragment.getDefaultViewModelProviderFactory();
            case 1:
                InCallScreenViewModel inCallViewModel = this.fragment.getInCallViewModel();
                ActiveCall activeCall = this.fragment.currentCall;
                // With no active call the entry is null, and kind 1 only ends the call.
                GroupList.Entry entry = activeCall != null ? activeCall.getEntry() : null;
                inCallViewModel.getClass();
                Debugger.i("ICVM", " blockGroupCall : blocking group in call.");
                // The call is ended with reason 10 before the block state is changed; the default
                // branch uses reason 2 instead.
                inCallViewModel.endCall(10);
                if (entry != null) {
                    // The new value is the inverse of the entry's current blocked flag, so each
                    // run toggles it; the logged value reads the flag again after setDndState.
                    boolean blocked = !entry.blocked;
                    inCallViewModel.commonUseCase.getClass();
                    CommonUseCase.setDndState(entry, blocked);
                    TextHelpers.debugInfoBoolean("blockGroupCall: current value of call is ", "ICVM", !entry.blocked);
                    break;
                }
                break;
            default:
                InCallScreenViewModel inCallViewModel2 = this.fragment.getInCallViewModel();
                inCallViewModel2.endCall(2);
                break;
        }
        return unit;
    }
}
