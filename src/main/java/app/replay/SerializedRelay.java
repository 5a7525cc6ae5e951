/*
 * Wraps an RxRelay Relay so that calls to accept reach it one at a time. The first caller becomes
 * the emitter. Callers that arrive while it is emitting, including reentrant calls from the
 * relay's own observers, add their values to a ReplayBuffer queue, and the emitter drains that
 * queue before it stops. Subscribing and hasObservers go straight to the wrapped relay.
 */
package app.replay;

import io.reactivex.Observer;

public final class SerializedRelay extends SubjectBase {
    public final com.jakewharton.rxrelay2.Relay relay;

    public boolean emitting;

    public ReplayBuffer queue;

    public SerializedRelay(com.jakewharton.rxrelay2.Relay relay) {
        this.relay = relay;
    }

    @Override
    public final void accept(Object t) {
        ReplayBuffer local;
        synchronized (this) {
            // Decided under the monitor, so only one thread owns emission at a time.
            if (!emitting) {
                this.emitting = true;
            } else {
                local = queue;
                if (local == null) {
                    local = new ReplayBuffer(0);
                    queue = local;
                }
                local.add(t);
                return;
            }
        }
        // Emission runs outside the monitor so that other callers can queue values meanwhile.
        this.relay.accept(t);
        while (true) {
            ReplayBuffer buffer;
            synchronized (this) {
                // Each pass takes the whole queue and clears it. emitting is reset only in the
                // same block that finds the queue empty, so no value queued in between is left
                // behind.
                buffer = queue;
                if (buffer == null) {
                    this.emitting = false;
                    return;
                }
                queue = null;
            }
            com.jakewharton.rxrelay2.Relay relay = this.relay;
            Object[] head = buffer.head;
            while (head != null) {
                for (int i = 0; i < 4; i++) {
                    Object item = head[i];
                    if (item == null) break;
                    relay.accept(item);
                }
                head = (Object[]) head[4];
            }
        }
    }

    @Override
    public final boolean hasObservers() {
        return this.relay.hasObservers();
    }

    @Override
    public final void subscribeActual(Observer observer) {
        this.relay.subscribe(observer);
    }
}
