package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.backpress.ViewActionLambda;
import app.channel.core.ChannelSelectionManager;
import app.contacts.CallMessageEvent;
import app.core.CommonUseCase;
import app.core.ConfigurationHolder;
import app.core.StatusWidgetManager;
import app.di.actions.ClearableViewModel;
import app.dispatch.Dispatcher;
import app.injection.ServiceBinder;
import app.ui.snackbar.SingleLiveEvent;
import amr.AmrEmergencyEvent;
import app.util.StringUtils;

import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.intents.IntentEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.Job;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Activity-level view model that starts listener jobs on creation and stops them when cleared.
 * listenersRegistered keeps registration from happening twice.
 */
public final class PttActivityViewModel extends ClearableViewModel implements kotlinx.coroutines.CoroutineScope {

    public final DefaultCalleeUseCase defaultCallee;
    public final CommonUseCase commonUseCase;
    public final ConfigurationHolder configurationUseCase;
    public final ESChatEventListener eschatEventListener;
    public final CallManagerEventListener callManagerEventListener;
    public final ListManagerEventListener listManagerEventListener;
    public final IntentEventListener intentEventListener;
    public final StatusWidgetManager showWidgetManager;
    public final FatalCrashUseCase fatalCrashUseCase;
    public final ChannelSelectionManager inCallScreenCsmToggle;

    public final MutableLiveData callStateLiveData = new MutableLiveData<>();
    /** True while the screen shown is off the tab navigation (set by the activity, observed by the fragments). */
    public final MutableLiveData<Boolean> offTabNavigation = new MutableLiveData<>();
    public final MutableLiveData contactStateLiveData = new MutableLiveData<>();
    public final MutableLiveData groupStateLiveData = new MutableLiveData<>();
    public final MutableLiveData channelStateLiveData = new MutableLiveData<>();
    public final MutableLiveData recentStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isBusy = new MutableLiveData<>();

    public final SingleLiveEvent pendingEvents = new SingleLiveEvent();
    public final SingleLiveEvent<AmrEmergencyEvent> pendingUpdates = new SingleLiveEvent<>();
    public final SingleLiveEvent pendingResults = new SingleLiveEvent();

    public final MutableLiveData errorLiveData = new MutableLiveData<>();
    /** Tab ids the activity asks for (intents, messages, map); TabFragment navigates to each. */
    public final MutableLiveData<Integer> navigateToTab = new MutableLiveData<>();
    /** Send-message request from an ended call (participants, or the group id); TabFragment opens compose for it. */
    public final MutableLiveData<CallMessageEvent> sendMessage = new MutableLiveData<>();

    public boolean isInCall;
    /** Set by ViewModelEventCollector when a call is canceled; TabFragment reads and clears it on resume. */
    public boolean callWasCanceled;
    /** Set by the activity when it resumes a non-main landscape screen; TabFragment skips one resume navigation and clears it. */
    public boolean resumingNonMainLandScapeFrag;
    /** Set by the activity before an intent's tab navigation; TabFragment skips one resume navigation and clears it. */
    public boolean intentNavEvent;
    public boolean listenersRegistered;
    public boolean wasStarted;
    public boolean wasStopped;

    public GroupList.Entry selectedGroupEntry;

    public final HashSet<Job> activeJobs = new HashSet<>();

    public PttActivityViewModel(
            final DefaultCalleeUseCase defaultCallee,
            final CommonUseCase commonUseCase,
            final ConfigurationHolder configurationUseCase,
            final ESChatEventListener eschatEventListener,
            final CallManagerEventListener callManagerEventListener,
            final ListManagerEventListener listManagerEventListener,
            final IntentEventListener intentEventListener,
            final StatusWidgetManager showWidgetManager,
            final Dispatcher dispatcher,
            final FatalCrashUseCase fatalCrashUseCase,
            final ChannelSelectionManager inCallScreenCsmToggle) {
        this.defaultCallee = defaultCallee;
        this.commonUseCase = commonUseCase;
        this.configurationUseCase = configurationUseCase;
        this.eschatEventListener = eschatEventListener;
        this.callManagerEventListener = callManagerEventListener;
        this.listManagerEventListener = listManagerEventListener;
        this.intentEventListener = intentEventListener;
        this.showWidgetManager = showWidgetManager;
        this.dispatcher = dispatcher;
        this.fatalCrashUseCase = fatalCrashUseCase;
        this.inCallScreenCsmToggle = inCallScreenCsmToggle;

        // postValue sets the value later on the main thread, so getValue may still return null
        // right after construction.
        isBusy.postValue(Boolean.FALSE);

        Debugger.i("PAVM", "init");
        Debugger.i("PAVM", "onStarted");
        // Listeners are live from construction until onCleared.
        setListenersEnabled(true);
    }

    public final Dispatcher dispatcher;

    // Main dispatcher with a new supervisor job on every call
    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        return kotlinx.coroutines.Dispatchers.getMain().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }

    // LIFECYCLE METHODS

    public final void setListenersEnabled(boolean enabled) {
        StringUtils.logValues("registerListeners=", enabled, " initialized=", listenersRegistered, "PAVM");
        // Both branches check the flag, so repeated calls with the same value do nothing.
        if (enabled && !listenersRegistered) {
            // The callback is keyed by this.hashCode(). removeCallbacks below must use the same
            // key to drop it.
            ServiceBinder.instance.registerBoundCallback(this.hashCode(), Integer.MAX_VALUE, new ViewActionLambda(5, this));
            // Every job handle goes into activeJobs so the disable branch can reach it. A handle
            // not stored here is never passed to b.
            activeJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PttActivityViewModel$registerListeners$2(this, null)));
            activeJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PttActivityViewModel$registerListeners$3(this, null)));
            activeJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PttActivityViewModel$registerListeners$4(this, null)));
            activeJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PttActivityViewModel$registerListeners$5(this, null)));
            activeJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PttActivityViewModel$registerListeners$6(this, null)));
            // Paired with registerObserver(false) in the disable branch.
            inCallScreenCsmToggle.registerObserver(true);
            listenersRegistered = true;
        } else if (!enabled && listenersRegistered) {
            // Each stored handle gets b(null), then the set is emptied so a later enable starts
            // from an empty set.
            Iterator it = activeJobs.iterator();
            while (it.hasNext()) ((Job) it.next()).cancel(null);
            activeJobs.clear();
            inCallScreenCsmToggle.registerObserver(false);
            ServiceBinder.instance.removeCallbacks(PttActivityViewModel.this.hashCode());
            listenersRegistered = false;
        }
    }

    @Override
    public final void onCleared() {
        Debugger.i("PAVM", "onCleared");

        // Runs the disable branch, which drops the jobs, the observer and the bound callback
        // registered in the constructor.
        setListenersEnabled(false);
    }

    /** A call that dropped or got no answer (PttActivity2.showCallDroppedOrNotRespondingState). */
    public final SingleLiveEvent<app.contacts.CallEndedEvent> callDroppedEvent = new SingleLiveEvent<>();

    /**
     * The call screen the activity shows (PttActivity2.showScreen): a CallScreen while a call is up,
     * a CallEndedScreen once it ended; null before any call.
     */
    public final MutableLiveData<y5.Screen> screen = new MutableLiveData<>();

    /** Call widget requests: true shows (refreshes) the call widget, false hides it (PttActivity2.onCallWidgetEvent). */
    public final SingleLiveEvent<Boolean> callWidgetEvent = new SingleLiveEvent<>();

    /** A feature the service reports as supported (PttActivity2.onFeatureEvent: BaseActivity.onFeatureSupported). */
    public final SingleLiveEvent<Integer> featureEvent = new SingleLiveEvent<>();
}
