/*
 * Observer for the in-call screen, where the kind given at construction decides what the emitted
 * value is. Kind 0 receives the available audio paths and sets the audio-path icon to the resource
 * that AudioPathViewModel picks. Any other kind receives a CallDetailState, logs it together with
 * the fragment's current call, and acts on its call state. On the first state it processes the
 * event and rebuilds the option menu; on the second it tears down the screen if the ended call is
 * the one shown; the third is ignored. Each call returns the unit object.
 */
package app.ui;

import android.view.Menu;

import com.milalia.eptt.android.fragment.BaseInCallScreenFragment;
import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.viewmodel.AudioPathViewModel;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import app.binding.InCallScreenBinding;
import app.callbacks.Consumer2;
import app.callwidget.AudioPaths;
import app.checks.NullChecks;
import app.contacts.CallDetailState;
import app.core.CallManagerUseCase;
import app.core.types.UnitObject;
import app.viewstate.CallDetailViewState;
import kotlin.NoWhenBranchMatchedException;
import ui.menu.InCallNavigator;

public final class InCallStateObserver implements Consumer2 {
    public final int kind;
    public final InCallScreenFragment fragment;

    public InCallStateObserver(InCallScreenFragment inCallScreenFragment, int kind) {
        this.kind = kind;
        this.fragment = inCallScreenFragment;
    }

    @Override // app.callbacks.Consumer2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AudioPaths audioPaths = (AudioPaths) obj;
                // A null path set throws here, before any UI is touched.
                NullChecks.checkNotNull(audioPaths);
                BaseInCallScreenFragment inCallScreenFragment = this.fragment;
                InCallScreenBinding binding = inCallScreenFragment.getScreenBinding();
                Debugger.i("ICSF", "setAudioPathIconResId");
                ((AudioPathViewModel) inCallScreenFragment.callStateViewModel.getValue()).getClass();
                int activePathIconRes = AudioPathViewModel.getActivePathIconRes(audioPaths);
                binding.audioPathIcon.setImageResource(activePathIconRes);
                break;
            default:
                CallDetailState callDetailState = (CallDetailState) obj;
                InCallScreenFragment inCallScreenFragment2 = this.fragment;
                ActiveCall activeCall = inCallScreenFragment2.currentCall;
                // Id and title are read from the fragment's current call, which may differ from
                // the call in the emitted state; the title passes through PlatformLog.beSensitive
                // before it reaches the log.
                Integer callId = activeCall != null ? Integer.valueOf(activeCall.callSession.id) : null;
                ActiveCall activeCall2 = inCallScreenFragment2.currentCall;
                String title = PlatformLog.beSensitive(activeCall2 != null ? activeCall2.getTitle() : null);
                String name = callDetailState.callState.name();
                inCallScreenFragment2.getInCallViewModel().callManagerUseCase.getClass();
                boolean inCall = CallManagerUseCase.isMediaActive();
                Debugger.i("ICSF", "observeInCallScreenState currentCall=" + callId + "," + title + ",callState=" + name + " inCall=" + inCall);
                ActiveCall call = callDetailState.call;
                // The branch depends on the enum ordinal, so reordering the call-state enum
                // changes which branch runs; an ordinal above 2 throws
                // NoWhenBranchMatchedException.
                switch (callDetailState.callState.ordinal()) {
                    case 0:
                        inCallScreenFragment2.processCallEvent(callDetailState);
                        inCallScreenFragment2.setUpCallOptionMenu(call);
                        break;
                    case 1:
                        ActiveCall currentCall = inCallScreenFragment2.currentCall;
                        if (currentCall == null) {
                            Debugger.w("ICSF", "observeInCallScreenState current call is null");
                        } else if (NullChecks.areEqual(call, currentCall) || currentCall.getTitle().equals("Unknown")) {
                            InCallNavigator inCallScreenNav = inCallScreenFragment2.getInCallScreenNav();
                            // The end reason is handled against the call-detail view state before
                            // the current call is reset and the user is marked as having left the
                            // screen.
                            inCallScreenNav.processEndCallReason(callDetailState.endReason, CallDetailViewState.instance);
                            inCallScreenFragment2.resetCurrentCall();
                            inCallScreenFragment2.setUserAtInCallScreen(false);
                            Menu menu = inCallScreenFragment2.menu;
                            if (menu != null) {
                                // When a menu exists, the optionsMenu property must have been
                                // initialized, or this throws before the menu is cleared and
                                // closed.
                                if (inCallScreenFragment2.optionsMenu == null) {
                                    NullChecks.throwUninitialized("optionsMenu");
                                    throw null;
                                }
                                menu.clear();
                                menu.close();
                            }
                        }
                        break;
                    case 2:
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
        }
        return UnitObject.INSTANCE;
    }
}
