/*
 * Turns intent callbacks into IntentEvent objects and hands each one, together with this listener,
 * to its own coroutine. The constructor creates eventFlow, registers this object as the
 * IntentProcessor's listener so later callbacks land here, and launches a startup coroutine. Each
 * callback builds an event from its arguments, or reuses a shared instance for the no-argument
 * ones, and passes it to dispatchEvent, which returns without waiting for the event to be handled.
 */
package com.milalia.eptt.android.intents;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.Dispatcher;

import app.intent.ActivateEvent;
import app.intent.ComposeMessageEvent;
import app.intent.IntentCallbacks;
import app.intent.IntentMessageData;
import app.intent.IntentProcessor;
import app.intent.LaunchServiceEvent;
import app.intent.RequestPermissionsEvent;
import app.intent.BareEventOne;
import app.intent.BareEventTwo;
import app.intent.BareEventThree;
import app.intent.BareEventFour;
import app.intent.BareEventFive;
import app.intent.StartCallEvent;
import app.intent.ViewMessageByMidEvent;

import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class IntentEventListener implements CoroutineScope, IntentCallbacks {
    public final Dispatcher dispatchers;

    /**
     * Created with no replay and no extra buffer under SUSPEND. An emit therefore waits until the
     * current subscribers take the value, and a value emitted while nobody collects is lost.
     */
    public final MutableSharedFlow eventFlow;

    public IntentEventListener(IntentProcessor intentProcessor, Dispatcher dispatchers) {
        Intrinsics.checkNotNullParameter(intentProcessor, "intentProcessor");
        Intrinsics.checkNotNullParameter(dispatchers, "dispatchers");
        this.dispatchers = dispatchers;
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        Debugger.i("IEL", "register IntentEventListener");
        // Registration happens before the startup coroutine is launched, so a callback can arrive
        // while that coroutine has not yet run.
        intentProcessor.listener = this;
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new IntentEventListener$1(this, null));
    }

    public final void dispatchEvent(IntentEvent intentEvent) {
        Intrinsics.checkNotNullParameter(intentEvent, "event");
        // Launching instead of suspending lets callers on any thread return at once. The event is
        // handled later on the Default dispatcher, so the order in which two quick dispatches are
        // handled is not guaranteed here.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new IntentEventListener$dispatchEvent$1(this, intentEvent, null));
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        this.dispatchers.getClass();
        // A new SupervisorJob is built on every call, so each launch gets its own parent job and
        // coroutines of this listener are not tied together.
        return Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null));
    }

    @Override
    public void requestPermissions(String[] permissions, int permissionCode) {
        dispatchEvent(new RequestPermissionsEvent(permissions, permissionCode));
    }

    @Override
    public void startCall(IntentMessageData messageData) {
        dispatchEvent(new StartCallEvent(messageData));
    }

    @Override
    public void viewMessageByMid(long mid) {
        dispatchEvent(new ViewMessageByMidEvent(mid));
    }

    @Override
    public void launchService(boolean finishActivity) {
        dispatchEvent(new LaunchServiceEvent(finishActivity));
    }

    @Override
    public void activate(String activationCode) {
        // activationCode is the only callback argument checked for null; the others are passed on
        // as given.
        Intrinsics.checkNotNullParameter(activationCode, "activationCode");
        dispatchEvent(new ActivateEvent(activationCode));
    }

    @Override
    public void sendMessage(IntentMessageData messageData) {
        dispatchEvent(new ComposeMessageEvent(messageData));
    }

    /**
     * The five show callbacks carry no data, so each dispatches one shared event instance rather
     * than a new object.
     */
    @Override
    public void showContacts() {
        dispatchEvent(BareEventOne.instance);
    }

    @Override
    public void showGroups() {
        dispatchEvent(BareEventTwo.instance);
    }

    @Override
    public void showMap() {
        dispatchEvent(BareEventThree.instance);
    }

    @Override
    public void showMessages() {
        dispatchEvent(BareEventFour.instance);
    }

    @Override
    public void showRecents() {
        dispatchEvent(BareEventFive.instance);
    }
}
