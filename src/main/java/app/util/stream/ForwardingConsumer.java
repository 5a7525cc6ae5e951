/*
 * Consumer that, for kind 0, appends each TextTranslator to an ArrayList target. For any other
 * kind it splits each Map.Entry into key and value and passes both to a BiConsumer target. The
 * target's type must match kind, or accept() fails with ClassCastException.
 */
package app.util.stream;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class ForwardingConsumer implements Consumer {

    @Override public final void accept(Object t) {
        switch(kind) {
            case 0:
                TextTranslator translator = (TextTranslator)t;
                ((ArrayList)target).add(translator);
                break;

            default:
                Map.Entry entry = (Map.Entry)t;
                Object o1 = entry.getKey();
                Object o2 = entry.getValue();
                ((BiConsumer)target).accept(o1, o2);
                break;
        }
    }
    public final int kind;
    public final Object target;

    public ForwardingConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

}
