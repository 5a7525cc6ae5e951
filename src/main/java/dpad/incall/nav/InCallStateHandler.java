/*
 * Single-argument callbacks bound to one in-call screen fragment, which can also serve as LiveData
 * observers through onChanged. Kind 0 switches the window's soft key between send-message and
 * default from a Boolean. Kind 1 handles call-state changes: it processes in-call events, and when
 * the ended call is the fragment's current one it clears it and navigates back. Kinds 2 and 3 fill
 * in the in-call-message and end-call screen actions and delegate their visibility to
 * InCallFragmentActions kinds 2 and 3.
 */
package dpad.incall.nav;

import actions.ScreenActionBuilder;
import app.call.CallInstance;
import app.callbacks.Consumer2;
import app.contacts.CallDetailState;
import kotlin.jvm.internal.Intrinsics;
import app.dispatch.SoftKeyManager;
import app.core.types.UnitObject;
import app.core.CallManagerUseCase;

import android.app.Activity;
import android.view.Window;

import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.NoWhenBranchMatchedException;

public final class InCallStateHandler implements Consumer2, androidx.lifecycle.Observer<Object> {
    // Selects which of the merged lambda bodies runs
    public final int $r8$classId;
    public final DpadInCallScreenFragment $this_disclosed;

    public InCallStateHandler(DpadInCallScreenFragment dpadInCallScreenFragment, int i) {
        this.$r8$classId = i;
        this.$this_disclosed = dpadInCallScreenFragment;
    }

    /** As a LiveData observer (kinds 0 and 1 observe the in-call screen's state), each value runs invoke. */
    @Override
    public final void onChanged(Object value) {
        invoke(value);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                Boolean bool = (Boolean) obj;
                Debugger.i("DICSF", "showSendMessageSoftKey inCallMessIcon=" + bool);
                DpadInCallScreenFragment dpadInCallScreenFragment = this.$this_disclosed;
                Activity activity = dpadInCallScreenFragment.getActivity();
                // With no attached activity or no window, the update is skipped rather than
                // failing, and the soft-key manager is only checked once a window exists.
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        SoftKeyManager softKeyManager = dpadInCallScreenFragment.viewModel;
                        if (softKeyManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dpadSoftKeyMng");
                            throw null;
                        }
                        // True selects SEND_MESSAGE and false selects DEFAULT; the window is
                        // handed along with the chosen state.
                        softKeyManager.setDefaultOrUiSoftKey(bool.booleanValue() ? SoftKeyStates.SEND_MESSAGE : SoftKeyStates.DEFAULT, window);
                    }
                }
                return UnitObject.INSTANCE;
            case 1:
                CallDetailState callDetailState = (CallDetailState) obj;
                String name = callDetailState.callState.name();
                DpadInCallScreenFragment dpadInCallScreenFragment2 = this.$this_disclosed;
                // getClass throws if the use case is null; isMediaActive itself is static and is
                // read only for the log line.
                dpadInCallScreenFragment2.getInCallViewModel().callManagerUseCase.getClass();
                Debugger.i("DICSF", "observeDpadInCallState callState=" + name + " inCall=" + CallManagerUseCase.isMediaActive());
                // InCall hands the whole state to processCallEvent, Default does nothing, and any
                // state outside these three throws NoWhenBranchMatchedException.
                switch (callDetailState.callState) {
                    case InCall:
                        dpadInCallScreenFragment2.processCallEvent(callDetailState);
                        break;
                    case CallEnded:
                        Debugger.i("DICSF", "handle end");
                        ActiveCall activeCall = dpadInCallScreenFragment2.currentCall;
                        // With no current call there is nothing to close, so an ended event is
                        // ignored.
                        if (activeCall != null) {
                            CallInstance endedHolder = callDetailState.call.callSession;
                            CallInstance currentHolder = activeCall.callSession;
                            // Compares the session ids of the ended call and the current call. For
                            // example, ended id 7 against current id 7 resets the call and
                            // navigates back, while ended id 7 against current id 8 leaves the
                            // screen as it is.
                            if (endedHolder.id == currentHolder.id) {
                                // The current call is cleared before the navigator is checked, so
                                // an unset navigator throws after the reset has already happened.
                                dpadInCallScreenFragment2.resetCurrentCall();
                                ESChatNavigation eSChatNavigation = dpadInCallScreenFragment2.navigator2;
                                if (eSChatNavigation == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("navigation");
                                    throw null;
                                }
                                eSChatNavigation.navigateBack();
                            }
                        }
                        break;
                    case Default:
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return UnitObject.INSTANCE;
            case 2:
                // Both action kinds set an id and title from their ScreenAction but no order,
                // unlike the call-screen action.
                ScreenActionBuilder screenActionBuilder = (ScreenActionBuilder) obj;
                Intrinsics.checkNotNullParameter(screenActionBuilder, "$this$action");
                ScreenAction inCallMessage = ScreenAction.InCallMessage;
                screenActionBuilder.id = inCallMessage.getId();
                screenActionBuilder.title = inCallMessage.getTitle();
                // Visibility is deferred to InCallFragmentActions kind 2, which reads the
                // fragment's current user-id and tunable state.
                screenActionBuilder.isVisible = new InCallFragmentActions(this.$this_disclosed, 2);
                return UnitObject.INSTANCE;
            // Any kind other than 0, 1 or 2 builds the end-call action.
            default:
                ScreenActionBuilder screenActionBuilder2 = (ScreenActionBuilder) obj;
                Intrinsics.checkNotNullParameter(screenActionBuilder2, "$this$action");
                ScreenAction endCall = ScreenAction.EndCall;
                screenActionBuilder2.id = endCall.getId();
                screenActionBuilder2.title = endCall.getTitle();
                // Kind 3 hides end-call whenever capability 23 is present.
                screenActionBuilder2.isVisible = new InCallFragmentActions(this.$this_disclosed, 3);
                return UnitObject.INSTANCE;
        }
    }
}
