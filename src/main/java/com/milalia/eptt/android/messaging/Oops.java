package com.milalia.eptt.android.messaging;

/**
 * A failure the message repository hands to the compose screen (ComposeState.OnError /
 * SendFailure): the throwable the send flow reported.
 */
public final class Oops {
    public final Throwable throwable;

    public Oops(Throwable throwable) {
        this.throwable = throwable;
    }
}
