/*
 * Kotlin one-argument callback that takes a string, reports it to the owner's listener as the
 * selected thread, then stores it as the owner's imageData; both kinds do the same.
 */
package app.channellist.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StringCallbackFunction implements Function1 {

    public final int kind;

    public final ThreadAdapter owner;

    public StringCallbackFunction(final ThreadAdapter owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object data) {
        final String s = (String) data;

        switch (kind) {
            case 0 -> {
                // The listener runs before imageData changes, so it still sees the previous value.
                owner.getListener().onThreadSelected(s);
                owner.imageData = s;

                return Unit.INSTANCE;
            }
            default -> {
                owner.getListener().onThreadSelected(s);
                owner.imageData = s;

                return Unit.INSTANCE;
            }
        }
    }
}
