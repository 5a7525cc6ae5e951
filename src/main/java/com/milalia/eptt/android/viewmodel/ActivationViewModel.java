package com.milalia.eptt.android.viewmodel;

import app.callwidget.InitStateHolder;
import app.callwidget.EnableState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;

import app.core.CommonUseCase;
import app.core.OauthStateChecker;

import app.ui.snackbar.SingleLiveEvent;

import kotlinx.coroutines.Job;

public final class ActivationViewModel extends ViewModel {
    public boolean activating;
    public boolean activated;
    public String activationCode;
    public boolean activationReady;
    public kotlinx.coroutines.Job collectJob;
    public final CommonUseCase commonUseCase;
    public final OauthStateChecker oauthUseCase;
    public final ESChatEventListener eschatEventListener;
    public final SingleLiveEvent activationStateHolder;
    public final SingleLiveEvent activationEvents;
    public final MutableLiveData activationStateLive;
    public final MutableLiveData activationLive;
    public final MutableLiveData statusLive;

    /** Set while an activation waits for the screen to resume (SignOutNavigator then keeps the activation screen). */
    public boolean pendingActivation;
    /** Set on an OAuth failure while OAuth is on, so the OAuth screen is not reopened after it. */
    public boolean oauthFailure;
    /**
     * The OAuth sign-in's pending event for the OAuth screen; PttActivity2.signOut posts null so no
     * event of the ended session reaches the next one.
     */
    public final SingleLiveEvent oauthEvents = new SingleLiveEvent();
    /** Cleared by the activation screen before each new attempt. */
    public boolean activationHandled;

    public ActivationViewModel(CommonUseCase commonUseCase, OauthStateChecker oauthStateChecker, ESChatEventListener eSChatEventListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oauthStateChecker, "oauthUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eSChatEventListener, "eschatEventListener");
        this.commonUseCase = commonUseCase;
        this.oauthUseCase = oauthStateChecker;
        this.eschatEventListener = eSChatEventListener;
        // activationStateHolder and activationEvents are one SingleLiveEvent, and
        // activationStateLive and activationLive are one MutableLiveData; posting through either
        // name reaches the same observers.
        SingleLiveEvent singleLiveEvent = new SingleLiveEvent();
        this.activationStateHolder = singleLiveEvent;
        this.activationEvents = singleLiveEvent;
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.activationStateLive = mutableLiveData;
        this.activationLive = mutableLiveData;
        this.statusLive = new MutableLiveData();
        Debugger.i("AVM", "init");
        // Collection begins during construction, and the null check in onStarted keeps later calls
        // from starting a second collector.
        onStarted();
    }

    public final void onStarted() {
        Debugger.i("AVM", "onStarted");
        if (this.collectJob == null) {
            Debugger.i("EVL", "collect AVM");
            this.collectJob = kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ActivationViewModel$onStarted$1(this, null));
        }
    }

    @Override
    public final void onCleared() {
        // Cancels the collector and nulls the field.
        Job job = this.collectJob;
        if (job != null) {
            job.cancel(null);
        }
        this.collectJob = null;
    }

    /**
     * Yields "" when the service is unbound, there is no chat manager, or the stored code is null
     * or the literal "UNKNOWN".
     */
    public static String getActivationCode() {
        String debugInfo = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager eSChatManager = binder.service.chatManager;
                if (eSChatManager != null) {
                    debugInfo = eSChatManager.getValidActivationCode();
                }
            }
        }
        return debugInfo == null || debugInfo.equals("UNKNOWN") ? "" : debugInfo;
    }

    /** The activation errors (ChatMessage) the activation screen shows; the same event as activationEvents. */
    public final SingleLiveEvent getActivationState() {
        return this.activationEvents;
    }

    /** The code the core holds (getActivationCode), for the activation screen's field. */
    public final String getSavedActivationCode() {
        return getActivationCode();
    }

    /** Starts collecting the SDK events once (see onStarted); the activation screen calls it when shown. */
    public final void observeActivation() {
        onStarted();
    }

    public final Object activate(String str, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getDefault(), new ActivationViewModel$activate$2(str, this, null), continuation);
    }

    public final void enableActivationButton(InitStateHolder initStateHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initStateHolder, "initState");
        Debugger.i("AVM", "enableActivationButton initState=" + initStateHolder);
        // postValue lets this be called from any thread; observers receive an EnableState wrapping
        // initState.
        this.activationStateLive.postValue(new EnableState(initStateHolder));
    }

    /**
     * Whether the activity hosting the activation is in front: PttActivity2 sets it on resume and
     * clears it while it signs out or hands a code to the activation.
     */
    public boolean active;

    public final void setActive(boolean active) {
        Debugger.i("AVM", "setActive " + this.active + " -> " + active);
        this.active = active;
    }
}
