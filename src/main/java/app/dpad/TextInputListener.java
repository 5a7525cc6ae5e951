/*
 * Holders call this with a string; it passes the string to the adapter listener's
 * onThreadSelected, stores it in the adapter's imageData, and returns Unit.
 */
package app.dpad;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextInputListener implements Function1 {
    /**
     * Set to 0 for sent rows and 1 for received rows; invoke takes the same steps for both.
     */
    public final int Kind;
    public final MessageAdapter adapter;


    public TextInputListener(MessageAdapter adapter, int i) {
        this.Kind = i;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object data) {
        switch (this.Kind) {
            case 0:
                // The argument must be a String, otherwise the cast throws ClassCastException.
                String data2 = (String) data;
                MessageAdapter adapter = this.adapter;
                adapter.getListener().onThreadSelected(data2);
                adapter.imageData = data2;
                return Unit.INSTANCE;
            default:
                String data3 = (String) data;
                MessageAdapter adapter2 = this.adapter;
                adapter2.getListener().onThreadSelected(data3);
                adapter2.imageData = data3;
                return Unit.INSTANCE;
        }
    }
}
