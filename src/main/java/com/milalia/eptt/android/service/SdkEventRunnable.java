/*
 * Carries an int code to an ESChatEventListener so it can be dispatched when the runnable is run,
 * for example after being posted to a handler. The kind, fixed at construction, picks the event
 * type that wraps the code: 0 a transaction processor state change, 1 a voice call state, 2 a
 * supported feature, 3 a session state, and any other value a group member presence failure. Each
 * branch builds exactly one event and passes it to dispatchEvent.
 */
package com.milalia.eptt.android.service;

import app.core.CommonUseCase;
import app.events2.FeatureSupportedEvent;
import app.events2.GroupMemberPresenceFailureEvent;
import app.events2.SessionStateEvent;
import app.events2.TransactionProcessorStateChangeEvent;
import app.events2.VoiceCallStateEvent;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.jcommon.Debugger;

public final class SdkEventRunnable implements Runnable {

    public final ESChatEventListener eventDispatcher;
    public final int code;
    public final int kind;

    public SdkEventRunnable(final ESChatEventListener eventDispatcher, final int code, final int kind) {
        this.kind = kind;
        this.eventDispatcher = eventDispatcher;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                final ESChatEventListener eventDispatcher0 = this.eventDispatcher;
                // getClass is used as a null check: a null dispatcher throws NullPointerException
                // before the event is built.
                eventDispatcher0.getClass();
                eventDispatcher0.dispatchEvent(new TransactionProcessorStateChangeEvent(this.code));
            }
            case 1 -> {
                final ESChatEventListener eventDispatcher1 = this.eventDispatcher;
                eventDispatcher1.getClass();
                eventDispatcher1.dispatchEvent(new VoiceCallStateEvent(this.code));
            }
            case 2 -> {
                final ESChatEventListener eventDispatcher2 = this.eventDispatcher;
                eventDispatcher2.getClass();
                eventDispatcher2.dispatchEvent(new FeatureSupportedEvent(this.code));
            }
            case 3 -> {
                final ESChatEventListener eventDispatcher3 = this.eventDispatcher;
                final int code = this.code;
                // Session state code 4 recomputes commonUseCase.signedOut before the event is
                // dispatched; every other code dispatches without touching it.
                if (code == 4) {
                    final CommonUseCase commonUseCase = eventDispatcher3.commonUseCase;
                    commonUseCase.getClass();
                    commonUseCase.signedOut = CommonUseCase.computeSignedOut();
                } else {
                    eventDispatcher3.getClass();
                }
                eventDispatcher3.dispatchEvent(new SessionStateEvent(code));
            }
            // Any kind other than 0 to 3, negative values included, ends up here and is also
            // logged.
            default -> {
                final ESChatEventListener eventDispatcher4 = this.eventDispatcher;
                eventDispatcher4.getClass();
                final int code2 = this.code;
                Debugger.i("EVL", "groupMemberPresenceFailure " + code2);
                eventDispatcher4.dispatchEvent(new GroupMemberPresenceFailureEvent(code2));
            }
        }
    }
}
