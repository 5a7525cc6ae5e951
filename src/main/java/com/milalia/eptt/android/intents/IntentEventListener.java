package com.milalia.eptt.android.intents;

import M6.g;

import W6.f_2;

import app.dispatch.Dispatcher;

import app.intent.ActivateEvent;
import app.intent.ComposeMessageEvent;
import app.intent.IntentCallbacks;
import app.intent.IntentMessageData;
import app.intent.IntentProcessor;
import app.intent.LaunchServiceEvent;
import app.intent.RequestPermissionsEvent;
import intent.ShowContactsEvent;
import intent.ShowGroupsEvent;
import intent.ShowMapEvent;
import intent.ShowMessagesEvent;
import intent.ShowRecentsEvent;
import app.intent.StartCallEvent;
import app.intent.ViewMessageByMidEvent;

import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;

import app.events.l_2;

import kotlinx.coroutines.flow.e_2;

/**
 * Turns each IntentCallbacks call into an IntentEvent and delivers it from a coroutine on this
 * listener's own scope.
 */
public final class IntentEventListener implements CoroutineScope, IntentCallbacks {
    public final Dispatcher dispatchers;

    public final e_2 eventFlow;

    public IntentEventListener(IntentProcessor intentProcessor, Dispatcher dispatchers) {
        f_2.f("intentProcessor", intentProcessor);
        f_2.f("dispatchers", dispatchers);
        this.dispatchers = dispatchers;
        this.eventFlow = l_2.b(0, 7, null);
        Debugger.i("IEL", "register IntentEventListener");
        // From here on the processor sends its callbacks to this instance. Assigning another
        // listener later replaces this one.
        intentProcessor.listener = this;
        kotlinx.coroutines.a_2.g(this, null, null, new IntentEventListener$1(this, null), 3);
    }

    public final void dispatchEvent(IntentEvent intentEvent) {
        f_2.f("event", intentEvent);
        // Delivery runs in a coroutine started on this scope, so callers do not wait for the event
        // to be handled.
        kotlinx.coroutines.a_2.g(this, null, null, new IntentEventListener$dispatchEvent$1(this, intentEvent, null), 3);
    }

    @Override
    public g getCoroutineContext() {
        // Throws NullPointerException when dispatchers is null. The returned context does not
        // otherwise use it.
        this.dispatchers.getClass();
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
        // Only activationCode is null-checked here. The other callbacks pass their arguments on
        // unchecked.
        f_2.f("activationCode", activationCode);
        dispatchEvent(new ActivateEvent(activationCode));
    }

    @Override
    public void sendMessage(IntentMessageData messageData) {
        dispatchEvent(new ComposeMessageEvent(messageData));
    }

    @Override
    public void showContacts() {
        dispatchEvent(ShowContactsEvent.INSTANCE);
    }

    @Override
    public void showGroups() {
        dispatchEvent(ShowGroupsEvent.INSTANCE);
    }

    @Override
    public void showMap() {
        dispatchEvent(ShowMapEvent.INSTANCE);
    }

    @Override
    public void showMessages() {
        dispatchEvent(ShowMessagesEvent.INSTANCE);
    }

    @Override
    public void showRecents() {
        dispatchEvent(ShowRecentsEvent.INSTANCE);
    }
}
