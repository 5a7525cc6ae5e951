/*
 * Function returning the value of a Map.Entry for kind 0 and for any kind other than 1 or 2, and
 * the key for kinds 1 and 2. Kinds 0 and 1 also cast the result to CharSequence and fail with
 * ClassCastException on other types.
 */
package app.util.stream;

import java.util.Map;
import java.util.function.Function;

public final class EntryMapper implements Function {

    @Override public final Object apply(Object obj) {
        int kindSnapshot = kind;
        Map.Entry entry = (Map.Entry)obj;
        switch(kindSnapshot) {
            case 0:
                return (CharSequence)entry.getValue();
            case 1:
                return (CharSequence)entry.getKey();
            case 2:
                return entry.getKey();
            default:
                return entry.getValue();
        }
    }
    public final int kind;

    public EntryMapper(int kind) {
        this.kind = kind;
    }

}
