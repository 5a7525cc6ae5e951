/*
 * Maybe built over a source whose type depends on kind; each subscription goes through a fresh
 * adapter. Kind 0 uses a kind 0 InnerObserver with op, kind 1 uses a u_2, and any other kind uses
 * a kind 1 MapObserver.
 */
package rx.operators;

import i6.c_2;
import i6.o_2;
import i6.q_2;

import io.reactivex.B_2;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.p_2;

import rx.operators2.u_2;

// kind selects the kind of source and the observer that bridges it to the MaybeObserver.
public final class SubscribeOperator extends Maybe {
    public final int kind;
    public final Object op;
    public final Object source;

    /**
     * source and op are stored untyped and cast only at subscription, so a type that does not
     * match kind surfaces as ClassCastException on subscribe.
     */
    public SubscribeOperator(Object obj, int i, Object obj2) {
        super();
        this.kind = i;
        this.source = obj;
        this.op = obj2;
    }

    @Override
    public final void subscribeActual(MaybeObserver observer) {
        switch (this.kind) {
            case 0:
                ((B_2) this.source).subscribe(new InnerObserver(observer, 0, (q_2) this.op));
                return;
            case 1:
                ((p_2) this.source).subscribe(new u_2(observer, (c_2) this.op));
                return;
            default:
                ((B_2) this.source).subscribe(new MapObserver(observer, (o_2) this.op, 1));
                return;
        }
    }
}
