/*
 * Append-only store that ReplaySubject and SerializedRelay use as a growable queue. add fills the
 * tail chunk and links a new chunk when it is full, and forEach and contains walk from head along
 * the links. The first null slot in a chunk marks the end of the data, so a stored null would hide
 * every item after it. The callers shown detach a buffer under a lock before they walk it.
 */
package app.replay;

import io.reactivex.internal.util.NotificationLite;

// Items are stored in chunks of four; slot 4 of each chunk links to the next chunk.
public final class ReplayBuffer {
    /**
     * The first chunk is never replaced, so every walk starts here.
     */
    public final Object[] head;
    public final int kind;
    /**
     * The chunk being filled. count is how many of its four data slots are used.
     */
    public Object[] tail;
    public int count;

    public ReplayBuffer(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                head = new Object[5];
                tail = head;
                break;
            }
            default:
                head = new Object[5];
                tail = head;
        }
    }

    public final void add(Object object) {
        switch (this.kind) {
            case 0:
                int count = this.count;
                // Example: after four adds count is 4, so the fifth add allocates a new chunk,
                // links it from slot 4 of the old tail, stores the item at index 0 and sets count
                // to 1.
                if (count == 4) {
                    Object[] new_tail = new Object[5];
                    tail[4] = new_tail;
                    tail = new_tail;
                    count = 0;
                }
                tail[count] = object;
                this.count = count + 1;
                break;
            default:
                count = this.count;
                if (count == 4) {
                    Object[] new_tail = new Object[5];
                    tail[4] = new_tail;
                    tail = new_tail;
                    count = 0;
                }
                tail[count] = object;
                this.count = count + 1;
        }
    }

    public void forEach(io.reactivex.internal.util.AppendOnlyLinkedArrayList.NonThrowingPredicate action) {
        Object[] head = this.head;
        while (head != null) {
            // The whole walk stops at the first item for which the predicate returns true.
            for (int i = 0; i < 4; i++) {
                Object item = head[i];
                // A null slot marks where the last chunk's data ends. That chunk's link slot is
                // also null, so the outer loop ends next.
                if (item == null) {
                    break;
                }
                if (action.test(item)) {
                    return;
                }
            }
            head = (Object[]) head[4];
        }
    }

    public boolean contains(org.reactivestreams.Subscriber subscription) {
        Object[] head = this.head;
        while (head != null) {
            for (int i = 0; i < 4; i++) {
                Object item = head[i];
                if (item == null) break;
                // Each item goes to the subscriber through RxJava's NotificationLite.acceptFull.
                // The walk returns true at the first item for which that call returns true, and
                // false after the last item.
                if (NotificationLite.acceptFull(item, subscription)) {
                    return true;
                }
            }
            head = (Object[]) head[4];
        }
        return false;
    }
}
