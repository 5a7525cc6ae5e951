/*
 * Predicate that, for kind 0, keeps non-null TextTranslators. For any other kind it rejects only
 * the BLUETOOTH_CONNECT and BLUETOOTH_SCAN permission strings and keeps every other string, null
 * included, since the equals test against null is false.
 */
package app.util.stream;

import java.util.Objects;
import java.util.function.Predicate;

public final class PredicateFilter implements Predicate {

    public final int kind;
    public PredicateFilter(int kind) {
        this.kind = kind;
    }


    @Override public final boolean test(Object obj) {
        switch(this.kind) {
            case 0:
                return Objects.nonNull((TextTranslator)obj);

            case 1:
                String perm = (String)obj;
                return !"android.permission.BLUETOOTH_CONNECT".equals(perm) && !"android.permission.BLUETOOTH_SCAN".equals(perm);

            default:
                String perm2 = (String)obj;
                return !"android.permission.BLUETOOTH_CONNECT".equals(perm2) && !"android.permission.BLUETOOTH_SCAN".equals(perm2);
        }
    }
}
