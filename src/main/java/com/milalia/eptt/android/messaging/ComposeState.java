package com.milalia.eptt.android.messaging;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public abstract class ComposeState {
    private final String name;

    /**
     * This is the only public way in, so every subclass sets its name once, here, through the
     * private constructor.
     */
    public ComposeState(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    public final String getName() {
        return name;
    }

    private ComposeState(String name) {
        this.name = name;
    }

    /** A send failed before a message id was known. */
    public static final class OnError extends ComposeState {
        public final Oops error;

        public OnError(Oops error) {
            super("OnError", null);
            this.error = error;
        }
    }

    /** The send of a listed message failed (its copy is marked SEND_FAILED). */
    public static final class SendFailure extends ComposeState {
        public final Oops error;

        public SendFailure(Oops error) {
            super("SendFailure", null);
            this.error = error;
        }
    }

    /** A message was delivered, or a new message list was emitted. */
    public static final class MessageDelivered extends ComposeState {
        public final IOMessage item;

        public MessageDelivered(IOMessage item) {
            super("MessageDelivered", null);
            this.item = item;
        }
    }

    /** A message is being sent (wi: the id of the message in flight). */
    public static final class SendInProgress extends ComposeState {
        public final long wi;

        public SendInProgress(long wi) {
            super("SendInProgress", null);
            this.wi = wi;
        }
    }

    /** New incoming messages were put in front of the list: offset = the first visible item's shift. */
    public static final class LoadNewIncomingMessage extends ComposeState {
        public final int offset;

        public LoadNewIncomingMessage(int offset) {
            super("LoadNewIncomingMessage", null);
            this.offset = offset;
        }
    }
}
