package callbacks;

import app.events.EventScope;
import app.events2.PttButtonPressEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Hands one event to each subscriber of an ESChatEventListener and collects whether any of them
 * took it. Kind 13: a PTT press; a subscriber (an EventScope) that handled the press sets the
 * result to true, and it stays true for the later subscribers.
 */
public final class ResultCallback implements Function1<Object, Unit> {
    public final Object event;
    public final int kind;
    public final Ref.BooleanRef result;

    public ResultCallback(Object event, int kind, Ref.BooleanRef result) {
        this.event = event;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public Unit invoke(Object subscriber) {
        if (kind == 13) {
            if (((EventScope) subscriber).onPttButtonPress((PttButtonPressEvent) event)) {
                result.element = true;
            }
        }
        return Unit.INSTANCE;
    }
}
