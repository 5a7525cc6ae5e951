/*
 * Wraps a two-argument Kotlin function as a java.util.Comparator by calling it with both objects
 * and unboxing its Number result to an int.
 */
package app.callwidget;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {

    public final kotlin.jvm.functions.Function2 delegate;


    @Override
    public final int compare(Object child1, Object child2) {
        // All four branches do the same thing, so switching_field does not change the outcome. The
        // delegate must be a SortComparators returning a Number, or the casts throw
        // ClassCastException.
        switch (this.switching_field) {
			case 0: {
                return ((Number) ((SortComparators) this.delegate).invoke(child1, child2)).intValue();
            }
			case 1: {
                return ((Number) ((SortComparators) this.delegate).invoke(child1, child2)).intValue();
            }
			case 2: {
                return ((Number) ((SortComparators) this.delegate).invoke(child1, child2)).intValue();
            }
			default: {
				return ((Number) ((SortComparators) this.delegate).invoke(child1, child2)).intValue();
            }
        }
    }


    public ComparatorAdapter(kotlin.jvm.functions.Function2 function2, int i) {
        this.switching_field = i;
        this.delegate = function2;
    }

    public final int switching_field;
}
