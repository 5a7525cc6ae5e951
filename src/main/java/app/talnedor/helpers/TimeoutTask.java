/*
 * Runs one of several delayed actions on a target whose class must match the type code, either
 * when the timer machinery calls expired or when posted as a Runnable. Types 0 to 8 each handle
 * one component: a ringing alert call, app initialisation, the audio path list, the map, a
 * deferred action, an in-call screen, a dwell timer, recorded playback and the app restart. Any
 * other type starts or cancels an emergency call. Branches that need the chat manager reach it
 * through the bound service and skip their call-control step when any link is missing.
 */
package app.talnedor.helpers;

import app.callwidget.InitStateHolder;

import app.ui.DeferredAction;

import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapUseCase;
import com.milalia.eptt.android.model.DwellTimer$State;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ServiceBase;
import com.milalia.eptt.android.viewmodel.AudioPathViewModel;
import com.milalia.eptt.android.viewmodel.CallPlaybackViewModel;
import com.milalia.eptt.android.viewmodel.InitViewModel;
import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import app.injection.ServiceBinder;

import app.channellist.adapter.AudioPathAdapter;

import ui.menu.InCallNavigator;

import app.contacts.DwellTimer;

import app.core.CallManagerUseCase;
import app.core.FatalErrorHandler;

import v2.OrientationStrategy;

import app.map2.MapController;

// Timer task whose action on expiry is chosen by its type
public final class TimeoutTask extends ServiceBase implements Runnable {
    /**
     * Chooses the branch in expired; every value outside 0 to 8 falls through to the emergency
     * branch.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen branch casts to, or expired throws
     * ClassCastException.
     */
    public final Object target;

    public TimeoutTask(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    /** Posted on a Handler (e.g. the audio path list's swipe timeout) it does what it does when due as a timer. */
    @Override
    public final void run() {
        expired();
    }

    @Override
    public final void expired() {
        switch (this.type) {
            case 0:
                // The orientation update runs whether or not the service is bound; only the
                // priority change depends on the chat manager being reachable.
                OrientationStrategy.update();
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        ESChatManager manager = binder.service.chatManager;
                        if (manager != null) {
                            Debugger.s("ESCCallExt", "alert call ring timeout, voice=" + target);
                            ((ActiveCall) target).setPriority(16);
                        }
                    }
                }
                return;
            case 1:
                ((InitViewModel) target).stateLiveData.postValue(new InitStateHolder(InitViewModelInitStateState.FAILED));
                return;
            case 2:
                {
                    AudioPathWidgetFragment fragment = (AudioPathWidgetFragment) target;
                    AudioPathViewModel viewModel = fragment.getViewModel();
                    AudioPathAdapter adapter = fragment.viewAdapter;
                    // The adapter's current items are handed to the view model as the active paths
                    // once the timeout passes.
                    viewModel.updateActivePaths(adapter.getItems());
                    return;
                }
            case 3:
                {
                    MapUseCase mapUseCase = ((MapController) target).presenter;
                    if (mapUseCase != null) {
                        MapContextEnum mapContext = mapUseCase.currentContext;
                        // The map context is re-applied with its own current value, except when it
                        // is CURRENT_SELECTED_TX_CALL, where the map is left untouched.
                        if (mapContext != MapContextEnum.CURRENT_SELECTED_TX_CALL) {
                            mapUseCase.setMapContext(mapContext);
                        }
                    }
                    return;
                }
            case 4:
                {
                    Debugger.v("ESC", "execute");
                    ((DeferredAction) target).invoke();
                    return;
                }
            case 5:
                {
                    InCallNavigator navigator = (InCallNavigator) target;
                    // While media is active the expiry has no effect; the call is ended only when
                    // media has stopped.
                    if (!CallManagerUseCase.isMediaActive()) {
                        Debugger.i("ICSN", "overrideCallTimer endCall");
                        navigator.endCall();
                    }
                    return;
                }
            case 6:
                {
                    DwellTimer$State state = DwellTimer$State.EXPIRED;
                    DwellTimer timer = (DwellTimer) target;
                    // The state is set to EXPIRED before the scope callback runs, so the callback
                    // sees the timer as expired.
                    timer.setState(state);
                    timer.scope.invoke(timer);
                    return;
                }
            case 7:
                {
                    Debugger.i("CPBUC", "playBackTimer expired");
                    CallPlaybackUseCase playbackUseCase = (CallPlaybackUseCase) target;
                    CallPlaybackViewModel listener = playbackUseCase.playbackViewModel;
                    if (listener != null) {
                        RecordedTalkBurst talkBurst = playbackUseCase.talkBurst;
                        if (talkBurst != null) {
                            listener.playBurst(talkBurst);
                        } else {
                            Debugger.w("CPBUC", "playBackTimer: no active talk burst");
                        }
                        // The queued burst is cleared whenever a listener exists, even if none was
                        // queued, so a later expiry cannot replay it; with no listener the burst
                        // is kept.
                        playbackUseCase.talkBurst = null;
                    } else {
                        Debugger.w("CPBUC", "Skip playBackTimer: PlaybackListener is null");
                    }
                    return;
                }
            case 8:
                Debugger.i("RAP", "autoRestartTimer expired");
                ((FatalErrorHandler) target).restartApp();
                // restartApp() does not return
                throw null;
            default:
                {
                    EmergencyUseCase emergencyUseCase = (EmergencyUseCase) target;
                    boolean emergencyActive = CallManagerUseCase.isEmergencyCall();
                    kotlinx.coroutines.flow.MutableStateFlow stopRequested = emergencyUseCase.stopRequested;
                    // Example: with no emergency call active and no stop requested, an emergency
                    // call is started; if one is already active or a stop was requested, the
                    // pending emergency call is cancelled with false instead.
                    if (!emergencyActive && !(Boolean) stopRequested.getValue()) {
                        if (ServiceBinder.bound) {
                            ChatServiceBinder binder = ServiceBinder.service;
                            if (binder != null) {
                                ESChatManager manager = binder.service.chatManager;
                                if (manager != null) {
                                    Debugger.i("CMUC", "startEmergencyCall");
                                    manager.callManager.startEmergencyCall();
                                }
                            }
                        }
                    } else {
                        if (ServiceBinder.bound) {
                            ChatServiceBinder binder = ServiceBinder.service;
                            if (binder != null) {
                                ESChatManager manager = binder.service.chatManager;
                                if (manager != null) {
                                    manager.callManager.cancelEmergencyCall(false);
                                }
                            }
                        }
                    }
                    // The stop flag is cleared on both paths, so a stop request affects only this
                    // one expiry.
                    stopRequested.setValue(Boolean.FALSE);
                    return;
                }
        }
    }
}
