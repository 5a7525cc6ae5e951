package com.milalia.eptt.android

import androidx.lifecycle.MutableLiveData
import app.core.CommonUseCase
import app.injection.ServiceBinder
import com.milalia.eptt.android.domain.channels.ChannelCallUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.managers.ViewPagerManager
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent
import com.milalia.eptt.android.viewmodel.ActivationViewModel
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.jcommon.Debugger

/*
 * What PttActivity2 (start-up, sign-out, quit) and PttAppBase ask of their collaborators, written
 * from the collaborators' own state.
 */

/**
 * The channel call coordinator PttAppBase resets when the channel-core listeners go (feature 23
 * off): the channel list use case registerListeners sets up, whose reset() drops the channels and
 * builds them again from the group list.
 */
internal val ChannelCallUseCase.callCoordinator: ChannelListUseCase
    get() = channelListUseCase

/**
 * An emergency state change reported to the activity (collectEmergencyEvents): currentStateStart is
 * when the current emergency state began (ms). Nothing in the tree emits it yet.
 */
class EmergencyEvent(@JvmField val currentStateStart: Long) : ESChatEvent(null) {
    override fun toString(): String = "EmergencyEvent(currentStateStart=$currentStateStart)"
}

/**
 * Sign-out and quit (PttActivity2.signOut / quitApp): with false the service is disabled, i.e. the
 * core of the bound service is stopped and its configuration saved (CommonUseCase.shutdown); true
 * leaves a running core as it is.
 */
fun CommonUseCase.setServiceEnabled(enabled: Boolean) {
    Debugger.i("CUC", "setServiceEnabled $enabled")
    if (!enabled) {
        CommonUseCase.shutdown()
    }
}

/**
 * The d-pad activity's sign-out (DpadPttActivity2.signOutUser; the drawer's Sign out, feature key
 * 2, FK_ALLOW_USER_DEACTIVATE): with false the handset is no longer activated: the service signs
 * out (signOut: the core stops and its configuration goes, so a new activation starts afresh) and
 * the activation code it was activated with is forgotten, so the activation check that follows
 * (InitViewModel.checkActivation: a new code, else the stored one) starts nothing and the
 * activation screen stays; true leaves the activation as it is.
 */
fun CommonUseCase.setActivated(activated: Boolean) {
    Debugger.i("CUC", "setActivated $activated")
    if (!activated) {
        signOut(false)
        if (ServiceBinder.bound) {
            ServiceBinder.service?.service?.chatManager?.statesPrefs?.setActivationCode(null)
        }
    }
}

/**
 * Sign-out turns the tab pager off: its tabs are dropped (built anew by the next refresh after a
 * sign-in) and it is no longer ready; turning it on leaves the tabs to that refresh.
 */
fun ViewPagerManager.setEnabled(enabled: Boolean) {
    Debugger.i("VPM", "setEnabled $enabled")
    if (!enabled) {
        resetFragments()
        isReady = false
    }
}

/**
 * setupInitState (on create and on sign-out): the activation in progress is forgotten before the
 * init state is observed again.
 */
fun ActivationViewModel.resetInitState() {
    Debugger.i("AVM", "resetInitState activating=$activating activated=$activated")
    activating = false
    activated = false
}

/** Posts [value] to the live data's observers from any thread (MutableLiveData.postValue). */
fun <T> MutableLiveData<T>.post(value: T?) {
    @Suppress("UNCHECKED_CAST")
    postValue(value as T)
}

/**
 * Sign-out clears the messaging state the activity shares with the message screens: no thread is
 * selected and messaging is no longer initialized; with [clearDestination] the messaging
 * destination the screens were headed for goes too.
 */
fun SharedMessagingViewModel.reset(clearDestination: Boolean) {
    Debugger.i("SharedMessVM", "reset clearDestination=$clearDestination")
    messagingThreadId = -1L
    setMessagingInitialized(false)
    if (clearDestination) {
        destination.postValue(null)
    }
}

/**
 * The activity's view models start (startViewModelsInner): the call widget starts collapsed and
 * the call mode is worked out again (as a call that ends collapses it: CallEventSink).
 */
fun CallViewModel.resetState() {
    callWidgetExpanded = false
    updateMode("resetState")
}
